/*
 * Posted by stopAndSnap so that the selection update and popup notification run on the view's
 * thread.
 */
package com.app.ui.shootout;

class SnapToIndexTask implements Runnable {

	final int index;
	final RateSelectorView owner;
	
	SnapToIndexTask(RateSelectorView me, int i) {
		owner = me;
		index = i;
	}
	
	@Override
	public void run() {
		owner.setSelectedIndex(index);
	}

}
