/*
 * Closes the popups on click by calling removePopups(false) on the context from ServerContext,
 * which must be a PopupActivity or the cast fails.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class ActivityCloseListener implements View.OnClickListener {
	final ShopPopup owner;

	ActivityCloseListener(ShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		((PopupActivity) ServerContext.getContext()).removePopups(false);
	}
}
