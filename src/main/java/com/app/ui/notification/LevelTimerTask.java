package com.app.ui.notification;

import java.util.TimerTask;

/**
 * Progress tick of the level notice. It runs on the Timer thread, so it only posts the update to
 * the notice's thread.
 */
class LevelTimerTask extends TimerTask {
	final LevelNotice notice;
	LevelTimerTask(LevelNotice notice){this.notice = notice;}

	@Override
	public void run() {
		notice.postUpdate();
	}
}
