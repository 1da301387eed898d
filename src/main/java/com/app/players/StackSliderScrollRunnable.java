package com.app.players;

/**
 * Runs after layout: scrolls the slider to the saved percent of its track.
 */
class StackSliderScrollRunnable implements Runnable {

	final StackSlider owner;

	StackSliderScrollRunnable(StackSlider owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.scrollToPosition(owner.getPercentValue() * owner.trackWidth / 100);
	}
}
