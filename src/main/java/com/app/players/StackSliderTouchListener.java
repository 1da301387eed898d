/*
 * Maps presses and drags on the slider's touch overlay to a knob position for the owning
 * StackSlider.
 */
package com.app.players;

import android.view.MotionEvent;
import android.view.View;

class StackSliderTouchListener implements View.OnTouchListener {

	final StackSlider owner;

	StackSliderTouchListener(final StackSlider owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE: {

				int x = (int) event.getX();

				if (x < owner.sliderHalfWidth) {
					owner.scrollToPosition(0);

				} else if (x > owner.trackWidth + owner.sliderHalfWidth) {

					owner.scrollToPosition(owner.trackWidth);
				} else {
					// Centers the knob under the finger: half width 20 and x 250 give position
					// 230.
					owner.scrollToPosition(x - owner.sliderHalfWidth);
				}

				break;
			}
		}

		// Consumes every event, so the overlay keeps receiving the drag.
		return true;
	}
}
