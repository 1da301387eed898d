package com.app.popup;

import android.view.View;

/**
 * Takes the taps on the captcha's loading overlay while the image loads.
 */
class CaptchaOverlayClickListener implements View.OnClickListener {

	final CaptchaPopup popup;

	CaptchaOverlayClickListener(CaptchaPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
	}
}
