package com.app.ui.friends;

import android.view.View;

/**
 * The right arrow of the friends panel scrolls the friend strip by one avatar.
 */
class ArrowRightListener implements View.OnClickListener {

	final FriendsPanel panel;

	ArrowRightListener(FriendsPanel friendsPanel) {
		this.panel=friendsPanel;
	}
	
	@Override
	public void onClick(View v) {
		panel.friendScroll.scrollByItems(1);
	}

}
