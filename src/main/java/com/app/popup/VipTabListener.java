package com.app.popup;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Opens the VIP tab (4). The clicked view must be a CompoundButton.
 */
class VipTabListener implements View.OnClickListener {
	final ShopPopup owner;

	VipTabListener(ShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openTab((CompoundButton) v, 4);
	}
}
