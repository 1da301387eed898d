package com.app.popup;

import android.view.View;

/**
 * On the frame of a popup (a popup with an exit button, the player menu, the bonus ground). It
 * takes the taps on the frame and does nothing with them, so they do not reach the dim layer,
 * whose listener closes the popup.
 */
class PopupContentClickListener implements View.OnClickListener {

	final PopupBase owner;

	PopupContentClickListener(PopupBase owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
