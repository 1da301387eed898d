package com.app.popup;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Opens the talismans tab (3). The clicked view must be a CompoundButton.
 */
class TalismansTabListener implements View.OnClickListener {
	final ShopPopup owner;

	TalismansTabListener(ShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openTab((CompoundButton) v, 3);
	}
}
