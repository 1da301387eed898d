/*
 * Click handler for the reset button; it delegates to ResetPasswordPopup.sendResetRequest, which
 * validates the mail and sends the request.
 */
package com.app.popup;

import android.view.View;

/**
 * Слушатель кнопки восстановления пароля
 */
class ResetRequestListener implements View.OnClickListener {
	
	final ResetPasswordPopup popup;
	
	ResetRequestListener(ResetPasswordPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View view) {
		popup.sendResetRequest();
	}
}
