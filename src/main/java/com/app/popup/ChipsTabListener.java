package com.app.popup;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Opens the chips tab (1). The clicked view must be a CompoundButton.
 */
class ChipsTabListener implements View.OnClickListener {
	final ShopPopup owner;

	ChipsTabListener(ShopPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.openTab((CompoundButton) v, 1);
	}
}
