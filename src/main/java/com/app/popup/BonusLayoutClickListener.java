package com.app.popup;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

/**
 * A tap on the bonus backdrop closes the popups through the ServerContext activity.
 */
class BonusLayoutClickListener implements OnClickListener {
	
	final BonusPopup me;

	BonusLayoutClickListener(BonusPopup me) {
		this.me = me;
	}

	@Override
	public void onClick(View v) {
		((PopupActivity) ServerContext.getContext()).removePopups(false);
	}

}
