/*
 * Acts as the OK button handler for PopupMessenger's send-error message: a click clears the open
 * popups, and the messenger is kept in owner.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class ErrorOkClickListener implements View.OnClickListener {

	ErrorOkClickListener(PopupMessenger popupMessenger) {
		owner = popupMessenger;
	}

	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
	}

	final PopupMessenger owner;
}
