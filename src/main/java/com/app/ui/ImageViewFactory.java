/*
 * Builds ImageViews placed by Bounds through LayoutFactory.toLayoutParams, and can add them to a
 * RelativeLayout. The ResourceEntry variants load the drawable with
 * ResourceLoader.loadPopupDrawable from the entry's imagePath. They do nothing when the entry, its
 * bounds or its imagePath is null; methods that return a view give null in that case. Scaled views
 * stretch the drawable to fill the bounds.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;

public class ImageViewFactory {
	
	/**
	 * Returns null instead of a view when r, r.bounds or r.imagePath is missing, so callers must
	 * check the result.
	 */
	public static ImageView createImageView(Activity a, ResourceEntry r) {
		ImageView res = null;
		if (r != null && r.bounds != null && r.imagePath != null) {
			res = createScaledImageView(a, r.bounds, ResourceLoader.loadPopupDrawable(a, r.imagePath));
		}		
		return res;
	}
	
	public static ImageView createImageView(Context c, final Bounds b, Drawable d) {
		return createScaledImageView(c, b, d);
	}

	public static ImageView createImageView(Activity a, final Bounds b) {
		return createEmptyImageView(a, b);
	}

	public static ImageView createScaledImageView(Context c, final Bounds b, Drawable d) {
		ImageView res = new ImageView(c);
		res.setLayoutParams(LayoutFactory.toLayoutParams(b));
		res.setImageDrawable(d);
		// FIT_XY stretches the drawable to the exact bounds and ignores its aspect ratio, so a
		// 100x50 image in 100x100 bounds is drawn twice as tall.
		res.setScaleType(ImageView.ScaleType.FIT_XY);
		return res;
	}
	
	public static ImageView createEmptyImageView(Context c, final Bounds b) {
		ImageView res = new ImageView(c);
		res.setLayoutParams(LayoutFactory.toLayoutParams(b));
		return res;
	}
	
	/**
	 * Same guards as createImageView; when any is null nothing is added and the caller is not
	 * told.
	 */
	public static void addImageTo(RelativeLayout l, Activity a, Context c, ResourceEntry r) {
		if (r != null && r.bounds != null && r.imagePath != null) {
			l.addView(createScaledImageView(c, r.bounds, ResourceLoader.loadPopupDrawable(a, r.imagePath)));
		}		
	}
	
	/**
	 * With setDrawable false the view is still sized and added but has no image, and it is
	 * returned so the caller can set the drawable later.
	 */
	public static ImageView addImageToOptional(RelativeLayout l, Activity a, Context c, ResourceEntry r, boolean setDrawable) {
		ImageView res = null;
		if (r != null && r.bounds != null && r.imagePath != null) {
			if (setDrawable) {
				res = createScaledImageView(c, r.bounds, ResourceLoader.loadPopupDrawable(a, r.imagePath));
			} else {
				res = createScaledImageView(c, r.bounds, null);
			}
			l.addView(res);
		}
		return res;
	}
	
	/**
	 * A null b adds nothing and returns null.
	 */
	public static ImageView addEmptyImageView(RelativeLayout l, Activity a, Context c, Bounds b) {
		ImageView res = null;
		if (b != null) {
			res = createEmptyImageView(c, b);
			l.addView(res);
		}
		return res;
	}
	
}
