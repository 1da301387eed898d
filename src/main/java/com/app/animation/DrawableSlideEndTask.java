package com.app.animation;

class DrawableSlideEndTask implements Runnable {

	final DrawableSlideListener parent;

	DrawableSlideEndTask(DrawableSlideListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.finish();
	}
}
