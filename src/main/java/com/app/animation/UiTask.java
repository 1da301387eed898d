package com.app.animation;

class UiTask implements Runnable {

	final GameScreenTask parent;

	UiTask(GameScreenTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.cancel();
	}
}
