/*
 * Moves work onto the UI thread: run() treats the current server context as an Activity and queues
 * a UiTask for this board there.
 */
package com.app.animation;

import android.app.Activity;

import com.app.server.ServerContext;

class GameScreenTask implements Runnable {
	final AnimCardBoard parent;
	
	GameScreenTask(AnimCardBoard parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		((Activity) ServerContext.getContext()).runOnUiThread(new UiTask(this));
	}
}
