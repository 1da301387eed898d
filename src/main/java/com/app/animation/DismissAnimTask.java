package com.app.animation;

class DismissAnimTask implements Runnable {

	final AnimCards parent;

	DismissAnimTask(AnimCards parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.finish();
	}
}
