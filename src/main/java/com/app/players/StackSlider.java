/*
 * Builds a stack-size picker panel from screen resources: a background, an info bar, a slider bar,
 * gray min and max amounts with captions, a large label for the chosen amount, and a draggable
 * knob inside a horizontal scroll view. A touch listener on a transparent overlay turns finger
 * positions into knob positions, and scrollToPosition both scrolls the view and recomputes the
 * amount in 1/20 steps between minStack and maxStack. The knob position is stored in shared
 * preferences as a percent of the track and restored when the panel is built.
 */
package com.app.players;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.ScrollViewFactory;
import com.app.ui.TextFormatter;
import com.app.ui.VisibilityUtil;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

public class StackSlider {

	/**
	 * Shows the knob; its horizontal scroll offset is trackWidth minus the knob position.
	 */
	HorizontalScrollView scrollView;
	private RelativeLayout rootLayout;
	private Bounds sliderBounds;
	/**
	 * Pixels the knob can travel, the slider zone width minus the knob width; package-visible,
	 * like sliderHalfWidth, so the touch listener can clamp touches.
	 */
	int trackWidth;
	int sliderHalfWidth;
	/**
	 * Knob offset in pixels from the left end of the track, 0 at the minimum and trackWidth at the
	 * maximum.
	 */
	private int sliderPosition;
	private final int minPosition = 0;
	private long minStack;
	private long maxStack;
	/**
	 * Chosen stack, recomputed by setSliderPosition on each move.
	 */
	private long amount;
	private ChipTextView stackLabel;
	
	private Activity activity;
	private Hashtable<String, ResourceEntry> resources;
	private LinearLayout sliderContainer;

	/**
	 * Saved knob position as a percent of the track, 50 when nothing has been saved yet.
	 */
	public int getPercentValue() {
		SharedPreferences sharedPreferences = this.activity.getSharedPreferences("sStackControlPercentValue", Context.MODE_PRIVATE);
		return sharedPreferences.getInt("percentValue", 50);
	}
	
	public void savePercentValue() {
		SharedPreferences sharedPreferences = this.activity.getSharedPreferences("sStackControlPercentValue", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit(); 
		// Whole percent, rounded down: a knob at 230 on a 400 pixel track saves 57.
		editor.putInt("percentValue", (sliderPosition * 100) / trackWidth);  
		editor.commit(); 
	}
	
	public StackSlider(Activity activity, long minStack, long maxStack) {

		sLog.logPair("MIN_STACK", minStack + "");

		this.activity = activity;
		this.minStack = minStack;
		this.maxStack = maxStack;

		resources = ResourceLoader.getScreenResources(activity, ActivityID.iStackControl);
		ResourceEntry entry = resources.get("01");
		rootLayout = LayoutFactory.createLayout(activity, entry);

		Hashtable<String, ResourceEntry> dialogRes = ResourceLoader.getScreenResources(activity, ActivityID.iMessage);
		ImageViewFactory.addImageTo(rootLayout, activity, activity, dialogRes.get("message_light_ground"));

		entry = resources.get("stack_control_info_bar");
		ImageViewFactory.addImageTo(rootLayout, activity, activity, entry);

		ResourceEntry sliderRecourceEntry = resources.get("stack_control_slider_bar");
		ImageViewFactory.addImageTo(rootLayout, activity, activity, sliderRecourceEntry);

		Typeface face = FontLoader.getTypeface(activity);

		stackLabel = createSizedLabel(face,
				TextFormatter.formatAmount(minStack),
				resources.get("stack_control_stack_text").bounds,
				PokerTextSize.TextSize.dp36,
				Color.BLACK);

		// minLabel
		createLabel(face,
				TextFormatter.formatAmount(minStack),
				resources.get("stack_control_min_text").bounds,
				Color.GRAY);

		// maxLabel
		createLabel(face,
				TextFormatter.formatAmount(maxStack),
				resources.get("stack_control_smax_text").bounds,
				Color.GRAY);

		String minT = activity.getString(R.string.stack_control_min_label);
		String maxT = activity.getString(R.string.stack_control_max_label);

		// minText
		createLabel(face,
				minT,
				resources.get("stack_control_min_label").bounds,
				Color.DKGRAY);

		// maxText
		createLabel(face,
				maxT,
				resources.get("stack_control_max_label").bounds,
				Color.DKGRAY);

		Bounds zoneBounds = Bounds.copy(resources.get("stack_control_slider_zone").bounds);
		Bounds sliderBounds = Bounds.copy(resources.get("stack_control_slider").bounds);

		// The knob image sits at the origin of its own cell inside the scroll content, not at its
		// place on screen.
		sliderBounds.x = 0;
		sliderBounds.y = 0;
		Drawable sliderDrawable = ResourceLoader.loadPopupDrawable(activity, resources.get("stack_control_slider").imagePath);
		ImageView sliderImage = ImageViewFactory.createScaledImageView(activity, sliderBounds, sliderDrawable);

		scrollView = ScrollViewFactory.createScrollView(activity, zoneBounds);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setSmoothScrollingEnabled(false);

		// These locals shadow the trackWidth and sliderBounds fields; the fields are assigned
		// further down.
		int trackWidth = zoneBounds.width - sliderBounds.width;
		LinearLayout scrollContent = LayoutFactory.createLinearLayout(activity, new Bounds(0, 0, 2 * trackWidth, zoneBounds.height), true);
		this.sliderBounds = new Bounds(0, 0, trackWidth, zoneBounds.height);
		this.sliderContainer = LayoutFactory.createLinearLayout(activity, this.sliderBounds, true);

		// Content order is an empty cell as wide as the track, the knob, then another empty cell.
		// Scrolled to trackWidth the knob shows at the zone's left end, scrolled to 0 at its right
		// end.
		scrollContent.addView(this.sliderContainer);
		scrollContent.addView(sliderImage);
		scrollContent.addView(LayoutFactory.createLinearLayout(activity, this.sliderBounds, true));
		scrollView.addView(scrollContent);
		rootLayout.addView(scrollView);

		// slider touch zone
		ImageView sliderTouchZone = ImageViewFactory.createEmptyImageView(activity, zoneBounds);
		// The overlay has the zone's bounds, so a touch's x is measured from the same left edge as
		// the knob track.
		attachTouchListener(sliderTouchZone);
		rootLayout.addView(sliderTouchZone);

		// Must be set before setSliderPosition below, which divides by this field.
		this.trackWidth = trackWidth;
		sliderHalfWidth = sliderBounds.width / 2;

		this.scrollView.setVisibility(VisibilityUtil.toVisibility(false));
		// The default 50 on a 400 pixel track puts the knob at 200; only the amount and label are
		// updated here, the view is not scrolled.
		this.setSliderPosition(getPercentValue() * trackWidth / 100);
		// Posted, so it runs later on the UI thread rather than during construction.
		this.scrollView.post(new StackSliderScrollRunnable(StackSlider.this));
		this.scrollView.setVisibility(VisibilityUtil.toVisibility(true));
	}

	public RelativeLayout getRootLayout() {
		return rootLayout;
	}

	public long getAmount() {
		return amount;
	}

	/**
	 * Takes an already clamped position from the touch listener and updates both the view and the
	 * amount.
	 */
	void scrollToPosition(int position) {
		scrollView.scrollTo(trackWidth - position, 0);
		setSliderPosition(position);
	}

	private void setSliderPosition(int aPosition) {
		sliderPosition = aPosition;

		// snap the position to steps of 1/20 of the track
		long steps = (long) aPosition * 20 / trackWidth;
		// With minStack 100, maxStack 1100, a 400 pixel track and position 230, steps is 4600 /
		// 400 = 11, so amount is 100 + 1000 * 11 / 20 = 650; steps 0 and 20 give exactly minStack
		// and maxStack.
		amount = minStack + Math.floorDiv((maxStack - minStack) * steps, 20L);

		// Shows the amount after a dollar sign, scaled to the label's average text size.
		stackLabel.setText(TextFormatter.makeScaledChipText(ServerContext.getContext(), "$ " + TextFormatter.formatAmount(amount), stackLabel.getAverageTextSize(), false));
	}

	private void attachTouchListener(ImageView image) {
		image.setOnTouchListener(new StackSliderTouchListener(this));
	}

	/**
	 * Adds a 24dp centered label to the root layout; callers that only need it displayed ignore
	 * the returned view.
	 */
	private ChipTextView createLabel(Typeface typeface, String text, Bounds bounds, int color) {

		return new ChipTextView(
				rootLayout,
				activity,
				text,
				bounds,
				PokerTextSize.TextSize.dp24,
				sTextOutline.StrokeType.type_0,
				color,
				Color.BLACK,
				typeface,
				Gravity.CENTER,
				false);
	}

	/**
	 * Like createLabel but with a caller-chosen text size; used for the large amount label.
	 */
	private ChipTextView createSizedLabel(Typeface typeface, String text, Bounds bounds, PokerTextSize.TextSize textSize, int color) {

		return new ChipTextView(
				rootLayout,
				activity,
				text,
				bounds,
				textSize,
				sTextOutline.StrokeType.type_0,
				color,
				Color.BLACK,
				typeface,
				Gravity.CENTER,
				false);
	}
}
