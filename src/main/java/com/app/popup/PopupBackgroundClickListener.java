package com.app.popup;

import android.view.View;

/**
 * On the dim layer behind a popup. It takes the taps that miss the popup and does nothing with
 * them, so they do not reach the screen below; popups that close on such a tap set another listener.
 */
class PopupBackgroundClickListener implements View.OnClickListener {

	final PopupBase owner;

	PopupBackgroundClickListener(PopupBase owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
