package com.app.ui.friends;

import android.view.View;

/**
 * The left arrow of the friends panel scrolls the friend strip by one avatar.
 */
class ArrowLeftListener implements View.OnClickListener {

	final FriendsPanel panel;

	ArrowLeftListener(FriendsPanel friendsPanel) {
		this.panel=friendsPanel;
	}
	
	@Override
	public void onClick(View v) {
		panel.friendScroll.scrollByItems(-1);
	}

}
