package com.app.popup;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

/**
 * The take button only closes popups; the chips were already credited during layout.
 */
class BonusButtonClickListener implements OnClickListener {
	
	final BonusPopup me;

	BonusButtonClickListener(BonusPopup me) {
		this.me = me;
	}

	@Override
	public void onClick(View v) {
		((PopupActivity) ServerContext.getContext()).removePopups(false);
	}

}
