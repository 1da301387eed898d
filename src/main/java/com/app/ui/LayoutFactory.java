/*
 * Converts Bounds to and from layout params and creates RelativeLayouts and LinearLayouts sized by
 * them. For RelativeLayout params, x and y become the left and top margins, so a child is
 * positioned absolutely from its parent's top-left corner. The Bounds-taking helpers other than
 * createLinearLayout dereference b without a null check.
 */
package com.app.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.resources.ResourceEntry;

public class LayoutFactory {

	public static RelativeLayout.LayoutParams toLayoutParams(Bounds b) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(b.width,
				b.height);
		lp.leftMargin = b.x;
		lp.topMargin = b.y;
		return lp;
	}
	
	/**
	 * Reverses toLayoutParams; if p holds WRAP_CONTENT or MATCH_PARENT, those negative constants
	 * are copied into the Bounds width and height.
	 */
	public static Bounds toBounds(RelativeLayout.LayoutParams p) {
		return new Bounds(p.leftMargin, p.topMargin, p.width, p.height);
	}
	
	public static RelativeLayout.LayoutParams wrapContentParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	public static LinearLayout.LayoutParams toLinearLayoutParams(Bounds b) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(b.width, b.height);
		// The same x and y are also used as the right and bottom margins, so Bounds(10, 20, w, h)
		// gets 10 px left and right and 20 px top and bottom.
		lp.setMargins(b.x, b.y, b.x, b.y);
		return lp;
	}
	
	/**
	 * A null entry or null bounds leaves the layout params unset, so the parent's defaults apply
	 * when it is added.
	 */
	public static RelativeLayout createLayout(Context c, ResourceEntry e) {
		RelativeLayout res = new RelativeLayout(c);
		if (e != null && e.bounds != null) {
			res.setLayoutParams(toLayoutParams(e.bounds));
		}
		return res;
	}
	
	public static RelativeLayout createLayoutAt(Context c, Bounds b) {
		RelativeLayout res = new RelativeLayout(c);
		res.setLayoutParams(toLayoutParams(b));
		return res;
	}
	
	public static RelativeLayout createWrapLayout(Context c) {
		RelativeLayout res = new RelativeLayout(c);
		res.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		return res;
	}
	
	public static LinearLayout createLinearLayout(Context c, Bounds b, boolean orientation) {
		LinearLayout res = new LinearLayout(c);
		// true selects HORIZONTAL and false selects VERTICAL.
		if (orientation) {
			res.setOrientation(LinearLayout.HORIZONTAL);
		} else {
			res.setOrientation(LinearLayout.VERTICAL);
		}
		if (b != null) {
			// These are RelativeLayout params, which suit a RelativeLayout parent, and they are
			// set only when b is not null.
			res.setLayoutParams(toLayoutParams(b));
		}
		return res;
	}
	
	public static LinearLayout createLinearLayoutWrap(Context c, boolean orientation) {
		LinearLayout res = new LinearLayout(c);
		if (orientation) {
			res.setOrientation(LinearLayout.HORIZONTAL);
		} else {
			res.setOrientation(LinearLayout.VERTICAL);
		}
		res.setLayoutParams(wrapContentParams());
		return res;
	}
}
