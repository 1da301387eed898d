/*
 * Clears the current PopupActivity's popups on click, passing false, and keeps no state.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

final class DismissClickListener implements View.OnClickListener {

	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
	}
}
