package com.app.popup;

import android.view.View;

/**
 * On the player menu panel. It takes the taps on the panel and does nothing with them, so they do
 * not reach the dim layer, whose listener closes the menu.
 */
class PlayerMenuContentClickListener implements View.OnClickListener {

	final PopupBase owner;

	PlayerMenuContentClickListener(PopupBase owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
