package com.app.popup;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Opens the decks tab (2). The clicked view must be a CompoundButton.
 */
class DecksTabListener implements View.OnClickListener {
	final ShopPopup owner;

	DecksTabListener(ShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openTab((CompoundButton) v, 2);
	}
}
