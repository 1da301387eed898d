package com.app.ui.lobby;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of the lobby chip buttons. Every scroll change shades the navigation spots.
 */
public class ChipScroller extends HorizontalScrollView {

	private CentralNavView bar;

	public ChipScroller(Context context) {
		super(context);
	}

	public void setBar(CentralNavView bar) {
		this.bar = bar;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (bar != null) {
			bar.updateSpots(l);
		}
	}
}
