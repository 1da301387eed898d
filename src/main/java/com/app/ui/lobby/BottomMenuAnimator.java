package com.app.ui.lobby;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Slide animation step of the bottom menu
 */
class BottomMenuAnimator implements Runnable {
	final BottomMenu menu;
	
	BottomMenuAnimator(BottomMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void run() {
		// Outside MOVE this only invalidates.
		if (menu.state == SlideState.MOVE) {
			// slideOffset 0 means the menu is open and collapses. bodyHeight means it is closed
			// and expands.
			if (menu.slideOffset == 0) {
				// hide slide, 10 for every draw
				// (bodyHeight divide to 10 same offset to hide)
				menu.currentHeight -= menu.bodyHeight/10;
				// Clamping absorbs the remainder: body 305 moves 30 per step and lands exactly on
				// tabZoneHeight.
				if (menu.currentHeight <= menu.tabZoneHeight) {
					menu.slideOffset = menu.bodyHeight;
					menu.currentHeight = menu.tabZoneHeight;
					menu.state = SlideState.DOWN;
					menu.animTimer.cancel();
				}
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, menu.currentHeight);
				// Bottom alignment keeps the tab bar at the screen edge while the height changes.
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				menu.self.setLayoutParams(lp);
			} else {
				// rise slide, 10 for every draw
				// (bodyHeight divide to 10 same offset to hide)
				menu.currentHeight += menu.bodyHeight/10;
				if (menu.currentHeight >= menu.bodyHeight + menu.tabZoneHeight) {
					menu.slideOffset = 0;
					menu.currentHeight = menu.tabZoneHeight + menu.bodyHeight;
					menu.state = SlideState.UP;
					menu.animTimer.cancel();
				}
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, menu.currentHeight);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				menu.self.setLayoutParams(lp);
			}
		}
		menu.postInvalidate();
	}
};
