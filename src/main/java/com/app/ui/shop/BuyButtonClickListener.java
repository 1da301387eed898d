package com.app.ui.shop;

import android.view.View;

/**
 * The buy button of a chips or VIP tile.
 */
class BuyButtonClickListener implements View.OnClickListener {
	final ChipItemView view;

	BuyButtonClickListener(ChipItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.buyChips();
	}
}
