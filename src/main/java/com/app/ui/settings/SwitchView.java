/*
 * Draws a custom two-state switch: a track background, a knob image and an ON/OFF label beside the
 * knob. Changing state only reassigns layout params, placing the knob at the right with the label
 * to its left when on, and the knob at the left with the label to its right when off. toggle and
 * updateState both go through the same path, and getState reports the last value set.
 */
package com.app.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.resources.ResourceLoader;

import com.talbevan.bestpoker.R;

public class SwitchView extends RelativeLayout {
	private TextView label;
	private float textSize;
	private ImageView icon;
	/**
	 * Current position; callers read it after toggle to persist the new value.
	 */
	private boolean state;
	/**
	 * Label color for the on state; the off state uses grey.
	 */
	private int onColor = 0xFFDDDD88;
	private int offColor = 0xFF888888;
	
	public SwitchView(Context context, boolean state, float textSize, Drawable circle, Bitmap icon) {
		super(context);
		
		this.state = state;
		// Must be set before buildViews, which applies it to the label.
		this.textSize = textSize;
		
		this.buildViews(circle, icon);
		// Replaces the provisional label text and color from buildViews with those matching the
		// initial state.
		updateState(state);
	}
	
	public boolean getState() {
		return state;
	}
	
	public void toggle() {
		state = !state;
		updateState(state);
	}
	
	public void updateState(boolean state) {
		this.state = state;
		RelativeLayout.LayoutParams params;
		if (state) {
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			icon.setLayoutParams(params);
			
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// LEFT_OF refers to id 1, which buildViews gives the knob.
			params.addRule(RelativeLayout.LEFT_OF, icon.getId());
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			label.setLayoutParams(params);
			label.setTextColor(onColor);
			label.setText(getContext().getString(R.string.on));
		} else {
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			icon.setLayoutParams(params);
			
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, icon.getId());
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			label.setLayoutParams(params);
			label.setTextColor(offColor);
			label.setText(getContext().getString(R.string.off));
		}
	}
	
	private void buildViews(Drawable circle, Bitmap icon) {
		ResourceLoader.applyBackground(this, circle);
		
		this.icon = new ImageView(this.getContext());
		// The knob starts at the bitmap's own size; updateState later replaces these params with
		// wrap-content ones.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(icon.getWidth(), icon.getHeight());
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.icon.setLayoutParams(params);
		this.icon.setImageBitmap(icon);
		this.icon.setScaleType(ImageView.ScaleType.FIT_XY);
		this.icon.setId(1);
		this.addView(this.icon);
		
		label = new TextView(this.getContext());
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		label.setLayoutParams(params);
		label.setTextSize(textSize);
		label.setTextColor(offColor);
		label.setText(getContext().getString(R.string.on));
		label.setGravity(Gravity.CENTER);
		label.setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		
		this.addView(label);
	}

}
