package com.app.ui;

import android.app.Activity;
import android.widget.HorizontalScrollView;

public class ScrollViewFactory {

	/**
	 * A horizontal scroll view placed at b.
	 */
	public static HorizontalScrollView createScrollView(Activity a, Bounds b) {
		HorizontalScrollView res = new HorizontalScrollView(a);
		res.setLayoutParams(LayoutFactory.toLayoutParams(b));
		return res;
	}
}
