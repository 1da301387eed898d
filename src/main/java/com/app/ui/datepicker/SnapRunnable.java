/*
 * Runs one snap step on the UI thread when posted by WheelView.scheduleSnap. While the wheel has a
 * velocity in either direction, it takes the scroll's remainder within one item and compares it
 * with the remainder at which an item sits centred. Once the two are within 6 pixels, it sets the
 * offset exactly onto that position, stops the wheel and settles the selection. Each step then
 * invalidates the view, so onDraw applies any remaining velocity.
 */
package com.app.ui.datepicker;

class SnapRunnable implements Runnable {

	final WheelView wheel;

	SnapRunnable(WheelView wheelview){
		this.wheel=wheelview;
	}

	@Override
	public void run() {
		float currentScroll;
		if (wheel.velocity > 0) {
			currentScroll = wheel.scrollOffset - ( ((int)(wheel.scrollOffset/wheel.itemHeight)) * wheel.itemHeight );
			//determine midst offset
			float mid = wheel.itemHeight * (((wheel.getHeight()/wheel.itemHeight-1)/2) - (int)((wheel.getHeight()/wheel.itemHeight-1)/2));
			if (currentScroll < 0) {
				currentScroll *= -1;
				mid = (mid - wheel.itemHeight) * -1;
			}  
			if ((mid - currentScroll) <= 6 && (mid - currentScroll) >= -6) {
				wheel.scrollOffset = wheel.scrollOffset - currentScroll + mid;
				wheel.velocity = 0;
				wheel.settleOnSelection();
			}
		} if (wheel.velocity < 0) {
			currentScroll = wheel.scrollOffset - ( ((int)(wheel.scrollOffset/wheel.itemHeight)) * wheel.itemHeight );
			//determine midst offset
			float mid = wheel.itemHeight * (((wheel.getHeight()/wheel.itemHeight-1)/2) - (int)((wheel.getHeight()/wheel.itemHeight-1)/2));
			if (currentScroll < 0) {
				currentScroll *= -1;
				mid = (mid - wheel.itemHeight) * -1;
			}  
			if ((mid - currentScroll) <= 6 && (mid - currentScroll) >= -6) {
				wheel.scrollOffset = wheel.scrollOffset - currentScroll + mid;
				wheel.velocity = 0;
				wheel.settleOnSelection();
			}
		}
		
		
		
		wheel.invalidate();
	}
}
