package com.app.animation;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer tick of a ChipView: the frame itself runs on the handler's thread.
 */
class ChipTimerTask extends TimerTask {

	final ChipView chipView;
	private final Handler handler;

	ChipTimerTask(ChipView chipView, Handler handler) {
		this.chipView = chipView;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new ChipFrameTask(this));
	}
}
