/*
 * Click handler that closes the topmost popup and then shows the AuthPopup from getInstance;
 * PopupActivity puts it on the enter button after a failed email login.
 */
package com.app.server;

import android.view.View;

import com.app.popup.AuthPopup;

class ShowPopupListener implements View.OnClickListener {
	private final PopupActivity activity;
	ShowPopupListener(PopupActivity activity) {
		this.activity = activity;
	}
public void onClick(View arg0) {
		
		AuthPopup authPopup = AuthPopup.getInstance();		
		activity.removePopups(false);
		activity.addPopup(authPopup);
	}

}
