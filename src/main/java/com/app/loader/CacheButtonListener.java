package com.app.loader;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

/**
 * Button of the message popup that the cache step builds ahead of use: closes the popup.
 */
class CacheButtonListener implements View.OnClickListener {
	final CacheTask task;

	CacheButtonListener(CacheTask task) {
		this.task = task;
	}

	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
	}
}
