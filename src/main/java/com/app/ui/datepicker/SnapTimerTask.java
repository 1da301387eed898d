package com.app.ui.datepicker;

import java.util.TimerTask;

/**
 * Snap tick of a wheel. It runs on the Timer thread, so it only posts the snap step to the UI
 * thread.
 */
class SnapTimerTask extends TimerTask {

	final WheelView wheel;

	SnapTimerTask(WheelView wheelview){
		this.wheel=wheelview;
	}

	@Override
	public void run() {
		wheel.scheduleSnap();
	}
}
