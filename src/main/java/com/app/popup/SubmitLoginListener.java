package com.app.popup;

import android.view.View;

/**
 * "Enter" of the e-mail login: checks the form and sends the login.
 */
class SubmitLoginListener implements View.OnClickListener {

	final AuthPopup popup;

	SubmitLoginListener(AuthPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.submit();
	}
}
