package com.app.ui.friends;

/**
 * First load of the friend strip: creates the avatars of the slots visible at the current scroll
 * position.
 */
class LoadItemsRunnable implements Runnable {

	final FriendScrollView sv;

	LoadItemsRunnable(FriendScrollView friendScrollView) {
		this.sv=friendScrollView;
	}

	@Override
	public void run() {
		sv.loadItems(sv.getScrollX());
	}

}
