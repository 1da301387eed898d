/*
 * Builds a button from two overlapping ImageViews that share one id: a visible view at the given
 * bounds and a touch view whose bounds grow by the padding on every side. The visible view's
 * background is a StateListDrawable that shows pressed when selected, disabled when not enabled,
 * and def otherwise. The ButtonTouchListener goes on the touch view when padding is set, and on
 * the visible view otherwise. setEnabled and setVisible keep both views in step.
 */
package com.app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.resources.ResourceLoader;

public class TouchImageButton {
	
	/**
	 * Holds the padded touch bounds, or the original bounds when there is no padding.
	 */
	Bounds bounds;
	Context context;
	private ImageView touchView;
	ImageView imageView;
	private boolean enabled;
	private boolean touchPadded;
	
	private void setup(Context context, final Bounds b,
			int id, 
			Drawable def, Drawable pressed, Drawable disabled, 
			boolean enabled, int paddingX, int paddingY) {
		this.context = context;
		this.enabled = enabled;
		if (paddingX != 0 || paddingY != 0) {
			// Grows the bounds equally on both sides, for example (100, 50, 40, 40) with paddingX
			// 10 and paddingY 5 becomes (90, 45, 60, 50).
			bounds = new Bounds(b.x - paddingX, b.y - paddingY, b.width + 2*paddingX, b.height + 2*paddingY);
			touchPadded = true;
		} else {
			bounds = b;
			touchPadded = false;
		}
		
		imageView = new ImageView(this.context);
		// The visible view keeps the unpadded bounds b; only the touch view uses the enlarged
		// ones.
		imageView.setLayoutParams(LayoutFactory.toLayoutParams(b));
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setEnabled(this.enabled);
		imageView.setId(id);
		
		StateListDrawable sld = new StateListDrawable();
		// StateListDrawable uses the first matching state, so the empty default set, which matches
		// everything, must be added last; pressed is keyed on state_selected, not state_pressed.
		if (pressed != null) {
			sld.addState(new int[] {
					android.R.attr.state_selected
			}, pressed);
		}
		
		if (disabled != null) {
			sld.addState(new int[] {
					-android.R.attr.state_enabled
			}, disabled);
		}
		
		if (def != null) {
			sld.addState(new int[]{}, def);
		}
		
		
		ResourceLoader.applyBackground(imageView, sld);
		

		touchView = new ImageView(context);
		touchView.setLayoutParams(LayoutFactory.toLayoutParams(bounds));
		touchView.setEnabled(this.enabled);
		touchView.setId(id);
		
		// with padding, the larger invisible view receives the touches
		if (touchPadded) {
			attachTouchListener(touchView);
		} else {
			attachTouchListener(imageView);
		}
	}
	
	private void attachTouchListener(ImageView iv) {
		iv.setOnTouchListener(new ButtonTouchListener(this));
	}
	
	public boolean isTouchPadded() {
		return touchPadded;
	}
	
	public ImageView getImageView() {
		return imageView;
	}
	
	public ImageView getTouchView() {
		return touchView;
	}
	
	/**
	 * The touch view is added after the image view, so it sits on top and is hit-tested first.
	 */
	public void addToLayout(RelativeLayout l) {
		if (imageView != null) {
			l.addView(imageView);
		}
		if (touchView != null) {
			l.addView(touchView);
		}
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (imageView != null) {
			imageView.setEnabled(this.enabled);
		}
		if (touchView != null) {
			touchView.setEnabled(this.enabled);
		}
	}

	public void setVisible(boolean b) {
		// INVISIBLE hides both views but keeps their layout space.
		int v = b ? View.VISIBLE : View.INVISIBLE;
		if (imageView != null) {
			imageView.setVisibility(v);
		}
		if (touchView != null) {
			touchView.setVisibility(v);
		}
	}
	
	public TouchImageButton(Context context, final Bounds b,
			int id, 
			Drawable def, Drawable pressed, Drawable disabled,
			boolean enabled, int paddingX, int paddingY) {
		setup(context, b, id, def, pressed, disabled, enabled, paddingX, paddingY);
	}
	
	
	
	/**
	 * Coordinates are relative to the view, and the test is strict, so a touch exactly on an edge,
	 * such as x equal to the width, counts as outside.
	 */
	final boolean isInside(Bounds b, float x, float y) {
		return x > 0.0f 
				&& x < b.width 
				&& y > 0.0f 
				&& y < b.height;
	}
}
