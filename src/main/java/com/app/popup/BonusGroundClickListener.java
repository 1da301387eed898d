package com.app.popup;

import android.view.View;

/**
 * Keeps taps on the bonus ground from reaching the backdrop, which closes the popup.
 */
class BonusGroundClickListener implements View.OnClickListener {

	final BonusPopup popup;

	BonusGroundClickListener(BonusPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
	}
}
