package com.app.ui;

import android.view.View;

public class VisibilityUtil {

	/**
	 * true gives VISIBLE; false gives INVISIBLE, so the hidden view keeps its place in the layout.
	 */
	public static int toVisibility(boolean visible) {
		return visible ? View.VISIBLE : View.INVISIBLE;
	}
}
