package com.app.animation;

class LoaderTickTask implements Runnable {

	final CardLoaderAnimation parent;

	LoaderTickTask(CardLoaderAnimation parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.nextSuit();
	}
}
