package com.app.animation;

class FadeEndTask implements Runnable {

	final FadeAnimator parent;

	FadeEndTask(FadeAnimator parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.advance();
	}
}
