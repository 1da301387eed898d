package com.app.animation;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer tick of an AnimNumberCounter: the step itself runs on the handler's thread.
 */
class TickTask extends TimerTask {

	final AnimNumberCounter counter;
	private final Handler handler;

	TickTask(AnimNumberCounter counter, Handler handler) {
		this.counter = counter;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new CounterTick(this));
	}
}
