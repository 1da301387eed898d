package com.app.popup;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Opens tab 2. The clicked view must be a CompoundButton.
 */
class ToggleOption2Listener implements View.OnClickListener {
	final ShopPopup owner;

	ToggleOption2Listener(ShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openTab((CompoundButton) v, 2);
	}
}
