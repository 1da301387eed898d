package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

/**
 * "Yes" on the close-the-game question: closes the message and the current screen.
 */
final class YesClickListener implements View.OnClickListener {
	public void onClick(View v) {
		PopupActivity activity = (PopupActivity)ServerContext.getContext();
		activity.removePopups(false);
		activity.finish();
	}
}
