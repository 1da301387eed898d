package com.app.ui.datepicker;

/**
 * Applies the index a wheel settled on, on the UI thread.
 */
class ApplySelectionTask implements Runnable {

	final WheelView wheel;
	final int index;

	ApplySelectionTask(WheelView wheelview, int index){
		this.wheel=wheelview;
		this.index=index;
	}

	@Override
	public void run() {
		wheel.applySelection(index);
	}
}
