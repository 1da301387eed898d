/*
 * Secondary shop click handler whose onClick does nothing; it only holds its ShopPopup.
 */
package com.app.popup;

import android.view.View;

class NoOpSecondaryListener implements View.OnClickListener {
	final ShopPopup owner;

	NoOpSecondaryListener(ShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
