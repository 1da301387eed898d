package com.app.animation;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

/**
 * Moves to the UI thread; the current context must be a PopupActivity or the cast fails.
 */
class SlideFinishTask implements Runnable {

	final PositionSlideListener parent;

	SlideFinishTask(PositionSlideListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		((PopupActivity) ServerContext.getContext()).runOnUiThread(new SlideEndTask(this));
	}
}
