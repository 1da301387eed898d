package com.app.popup;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Opens the free tab (5). The clicked view must be a CompoundButton.
 */
class FreeTabListener implements View.OnClickListener {
	final ShopPopup owner;

	FreeTabListener(ShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openTab((CompoundButton) v, 5);
	}
}
