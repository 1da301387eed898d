/*
 * On click, removes popups through the PopupActivity from ServerContext, then opens a
 * ResetPasswordPopup given the mail from the AuthPopup's form; createBaseLayout copies that mail
 * into the new field.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

/**
 * Закрывает окна и открывает форму сброса пароля с введённой почтой
 */
class ResetMailListener implements View.OnClickListener {
	
	final AuthPopup popup;
	
	ResetMailListener(AuthPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		((PopupActivity) ServerContext.getContext()).removePopups(false);
		((PopupActivity) ServerContext.getContext()).addPopup(new ResetPasswordPopup(popup.form.getMail()));
	}
}
