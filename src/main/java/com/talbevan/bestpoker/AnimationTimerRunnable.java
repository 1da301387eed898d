package com.talbevan.bestpoker;

/**
 * Scheduled when my turn timer starts; fires five seconds before it runs out.
 */
class AnimationTimerRunnable implements Runnable {

	final GameTable table;

	AnimationTimerRunnable(GameTable table) {
		this.table = table;
	}

	@Override
	public void run() {
		table.onTimerLeftFiveSeconds();
	}
}
