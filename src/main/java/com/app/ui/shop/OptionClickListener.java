package com.app.ui.shop;

import android.view.View;

/**
 * A chosen row of a payment list: hands the row's values to the view.
 */
class OptionClickListener implements View.OnClickListener {
	final PaymentShopView owner;
	final String groupName;
	final String name;
	final String icon;
	final String price;
	final int id;
	final boolean altFormat;

	OptionClickListener(PaymentShopView owner, String groupName, String name, String icon, String price, int id, boolean altFormat) {
		this.owner = owner;
		this.groupName = groupName;
		this.name = name;
		this.icon = icon;
		this.price = price;
		this.id = id;
		this.altFormat = altFormat;
	}

	@Override
	public void onClick(View v) {
		owner.onOptionSelected(groupName, name, icon, price, id, altFormat);
	}
}
