package com.app.ui.shootout;

import java.util.TimerTask;

/**
 * Fling tick of the stake strip. It runs on the Timer thread, so it only asks the view to check
 * for a snap on its own thread.
 */
class ScrollTimerTask extends TimerTask {

	final RateSelectorView owner;

	ScrollTimerTask(RateSelectorView me) {
		owner = me;
	}

	@Override
	public void run() {
		owner.requestSnapCheck();
	}

}
