/*
 * Runs one frame for the parent's ChipView: it moves the chip until frameCount frames have passed,
 * then finishes it, and it skips chips already stopped.
 */
package com.app.animation;

class ChipFrameTask implements Runnable {
	final ChipTimerTask parent;

	ChipFrameTask(ChipTimerTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.chipView.stopped) {
			return;
		}

		if (parent.chipView.frame < parent.chipView.frameCount) {
			parent.chipView.move();
		} else {
			parent.chipView.onFinished();
		}

		parent.chipView.frame++;
	}
}
