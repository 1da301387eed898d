package com.app.animation;

class FinishCallback implements Runnable {

	final AnimChip parent;

	FinishCallback(AnimChip parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.finishAnimation();
	}
}
