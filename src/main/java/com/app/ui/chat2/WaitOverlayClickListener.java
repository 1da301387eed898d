package com.app.ui.chat2;

import android.view.View;

/**
 * Takes the taps on the wait overlay, so nothing under it reacts while the messenger waits.
 */
class WaitOverlayClickListener implements View.OnClickListener {
	final MessengerView owner;

	WaitOverlayClickListener(MessengerView messengerView) {
		owner = messengerView;
	}

	@Override
	public void onClick(View v) {
	}
}
