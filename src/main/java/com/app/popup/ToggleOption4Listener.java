package com.app.popup;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Opens tab 4. The clicked view must be a CompoundButton.
 */
class ToggleOption4Listener implements View.OnClickListener {
	final ShopPopup owner;

	ToggleOption4Listener(ShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openTab((CompoundButton) v, 4);
	}
}
