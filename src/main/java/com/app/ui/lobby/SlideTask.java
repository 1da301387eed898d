package com.app.ui.lobby;

import java.util.TimerTask;

/**
 * Timer step of the bottom menu slide. It runs on the Timer thread, so it only posts the step to
 * the view's thread.
 */
class SlideTask extends TimerTask {
	final BottomMenu menu;

	SlideTask(BottomMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.scheduleUpdate();
	}
}
