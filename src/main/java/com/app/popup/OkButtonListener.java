/*
 * Handles the OK button of messages shown by ResetPasswordPopup, removing popups through that
 * popup's stored activity.
 */
package com.app.popup;

import android.view.View;

/**
 * Слушатель нажатия на кнопку "ОК"
 */
class OkButtonListener implements View.OnClickListener {
	
	final ResetPasswordPopup popup;
	
	OkButtonListener(ResetPasswordPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.activity.removePopups(false);
	}
}
