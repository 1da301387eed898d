/*
 * Checks on the view's thread whether a gliding strip has reached item alignment, and if so stops
 * it and snaps the selection; it always requests a redraw.
 */
package com.app.ui.shootout;

class SnapCheckTask implements Runnable {

	final RateSelectorView owner;
	
	SnapCheckTask(RateSelectorView me) {
		owner = me;
	}

	@Override
	public void run() {
		if(owner.scrollStep > 0) {
			// xRel is the offset's remainder within an item. target is the centre slot's
			// fractional part: 0 for visibleCount 3, and half an item for 2.
			float xRel = owner.offset - ((int)(owner.offset / owner.itemWidth) * owner.itemWidth);
			if(xRel < 0) {xRel *= -1;}
			float target = (owner.itemWidth * ((((owner.visibleCount - 1) / 2) - (int)(((owner.visibleCount - 1) / 2)))));
			// The window spans ±itemWidth/25, one glide step either side of target.
			if((target - xRel) <= (owner.itemWidth / 25) && (target - xRel) >= (-owner.itemWidth / 25)) {
				owner.offset = target + (owner.offset - target);
				owner.scrollStep = 0;
				owner.stopAndSnap();
			}
		}
		if(owner.scrollStep < 0) {
			float xRel = owner.offset - ((int)(owner.offset / owner.itemWidth) * owner.itemWidth);
			if(xRel < 0) {xRel *= -1;}
			float target = (owner.itemWidth * ((((owner.visibleCount - 1) / 2) - (int)(((owner.visibleCount - 1) / 2)))));
			if((target - xRel) <= (owner.itemWidth / 25) && (target - xRel) >= (-owner.itemWidth / 25)) {
				owner.offset = target + (owner.offset - target);
				owner.scrollStep = 0;
				owner.stopAndSnap();
			}
		}
		owner.invalidate();
	}
	
}
