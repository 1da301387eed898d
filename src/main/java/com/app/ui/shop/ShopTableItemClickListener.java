package com.app.ui.shop;

import android.view.View;

/**
 * Click on a deck's button zone: buy or choose the deck, by the button's colour.
 */
class ShopTableItemClickListener implements View.OnClickListener {
	final ShopTableItem item;

	ShopTableItemClickListener(ShopTableItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.handlePress();
	}
}
