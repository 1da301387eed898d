/*
 * Click handler for the reset form's login button: it removes popups from the current
 * PopupActivity, then opens an AuthPopup prefilled with the mail typed into the form's field.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

/**
 * Слушатель кнопки авторизации
 */
class LoginButtonListener implements View.OnClickListener {
	
	final ResetPasswordPopup popup;
	
	LoginButtonListener(ResetPasswordPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		((PopupActivity) ServerContext.getContext()).removePopups(false);
		((PopupActivity) ServerContext.getContext()).addPopup(new AuthPopup(popup.mailField.getMail()));
	}
}
