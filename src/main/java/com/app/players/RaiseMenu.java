/*
 * Runs the slider that picks a bet or raise amount. The constructor builds a hidden root layout
 * holding a background, a scroller whose content carries the slider button, the amount text and
 * images, and a touch zone image on top. Scrolling is disabled on the scroller, so the slider only
 * moves through updateScroll, which scrolls the content and writes the amount or the all-in label.
 * setRaiseRange must supply the limits before show, which resets the pending raise to the minimum,
 * and setMenu attaches the listeners. computeRaise maps a slider position to an amount along a
 * squared curve, rounded by digit count, big blind and roundRaise.
 */
package com.app.players;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.LockableScrollView;
import com.app.ui.TextFormatter;
import com.app.ui.TouchImageButton;
import com.app.ui.VisibilityUtil;
import com.app.ui.sTextOutline;

import java.util.Hashtable;

import simple_client.models.PlayerAction;

// slider used to select the bet/raise amount
public class RaiseMenu {

	/**
	 * Parent of all views of the menu; hide removes it from its parent and sets it to null.
	 */
	RelativeLayout root;
		private RelativeLayout content;
		private LockableScrollView scroller;
			private ImageView zoneImage;
			private ImageView sliderButton;
		private TouchImageButton menu;
		private ChipTextView raiseText;
	private Bounds contentBounds;
	
	/**
	 * Scroll limits in pixels: frameBottom is the zone height minus the button height, the
	 * distance the slider can travel.
	 */
	int frameTop = 0;
	int frameBottom = 0;
	/**
	 * Set to minus half the button height.
	 */
	int scrollOffset = 0;
	private int hiddenOffset = 0;
	
	/**
	 * Amount that RaiseMenuClickListener sends when the slider button is clicked; show resets it
	 * to minRaise.
	 */
	long pendingRaise = 0;
	long minRaise = 0;
	/**
	 * Divides the raise in computeRaise, so setRaiseRange must not pass 0 or computeRaise throws
	 * an ArithmeticException.
	 */
	private long bigBlind = 1;
	
	/**
	 * When set, half a big blind is added to each computed raise.
	 */
	private boolean halfBlindRaise;
	long maxRaise = 100;
	/**
	 * Slider positions above this percentage are treated as all-in.
	 */
	private final int maxPercent = 94;
	
	/** exponent of the raise curve */
	private final double exponent = 2;
	
	boolean isShown = false;
	/**
	 * isShown keeps show from acting twice in a row; isClosed, set by hideMenu, makes slider
	 * button clicks do nothing.
	 */
	boolean isClosed = false;
	
	
	// accepts the host Activity, the Context,
	// a HashTable of resources which are used to build the layout
	// and the Layout in which it will be added onto
	public RaiseMenu(Activity activity, Context context, Hashtable<String, ResourceEntry> hTable, RelativeLayout layout) {
		
		// The root starts hidden and is only made visible by show.
		root = LayoutFactory.createLayoutAt(context, new Bounds()); // instantiate the root Layout
		ImageViewFactory.addImageTo(root, activity, context, hTable.get("rize_ground"));
		ResourceEntry ri = hTable.get("rize_info");
		ResourceEntry rb = hTable.get("rize_button");
		Bounds bounds = Bounds.copyOffset(ri.bounds, 0, 0);
		Bounds buttonBounds = Bounds.copyOffset(rb.bounds, 0, 0);
		Bounds zoneBounds = Bounds.copyOffset(hTable.get("rize_zone").bounds, 0, 0);

		int kx = buttonBounds.y;
		contentBounds = new Bounds();
		content = LayoutFactory.createLayoutAt(context, contentBounds);
		
		// Vertical shift that centers the info graphics on the button. With a button at y 100,
		// height 60 and info at y 80, height 40, dy is 20 + 10 = 30, so the info moves to y 110
		// and both centers sit at 130.
		int dy = ((buttonBounds.y - ri.bounds.y) + (buttonBounds.height - ri.bounds.height) / 2);
		Bounds scaled = Bounds.copy(ri.bounds);
		scaled.y += dy;
		sliderButton = ImageViewFactory.createScaledImageView(context, scaled, ResourceLoader.loadPopupDrawable(activity, ri.imagePath));
		
		
		content.addView(sliderButton);
		content.addView(ImageViewFactory.createScaledImageView(context, buttonBounds, ResourceLoader.loadPopupDrawable(activity, rb.imagePath)));
		
		
		ResourceEntry rr = hTable.get("rize_btn");
		scaled = Bounds.copy(rr.bounds);
		scaled.y += dy;
		content.addView(ImageViewFactory.createScaledImageView(context, scaled, ResourceLoader.loadPopupDrawable(activity, rr.imagePath)));
		scaled = Bounds.copy(bounds);
		scaled.width -= hTable.get("rize_btn").bounds.width;
		scaled.y += dy;
		// The amount text fills the info bounds minus the width of the rize_btn image and gets the
		// same dy shift.
		raiseText = new ChipTextView(content, context, "", scaled, PokerTextSize.TextSize.dp28, sTextOutline.StrokeType.type_8, -256, Color.BLACK, FontLoader.getTypeface(activity), Gravity.CENTER, false);
		

		int top = 0;
		frameTop = top;
		// Example: a 400 pixel zone with a 60 pixel button gives frameBottom 340.
		frameBottom = zoneBounds.height + top - buttonBounds.height;
		scrollOffset = -buttonBounds.height / 2;
		sLog.log("frame_top == " + frameTop);
		sLog.log("frame_bottom == " + frameBottom);
		
		scroller = new LockableScrollView(context);
		// With user scrolling off, the position changes only through the scrollTo call in
		// updateScroll.
		scroller.setScrollingEnabled(false);
		scroller.setLayoutParams(LayoutFactory.toLayoutParams(new Bounds()));
		scroller.setBackgroundColor(Color.TRANSPARENT);
		scroller.setVerticalFadingEdgeEnabled(false);
		scroller.setVerticalScrollBarEnabled(false);
		scroller.setSmoothScrollingEnabled(false);
		scroller.setOnClickListener(null);
		scroller.setOnTouchListener(null);
		LinearLayout scrollContent = LayoutFactory.createLinearLayout(context, new Bounds(), false);
		scrollContent.addView(content);
		scrollContent.addView(LayoutFactory.createLayoutAt(context, new Bounds()));
		scroller.addView(scrollContent);
		root.addView(scroller);
		// Kept hidden until show.
		root.setVisibility(VisibilityUtil.toVisibility(false));
		layout.addView(root);
		// Places the slider at the start position: y equal to frameBottom scrolls to 0, and the
		// text shows an amount of 0.
		updateScroll(frameBottom, 0, 0, activity, false);
		// The zone image is added last, so it lies above the scroller and gets the touches that
		// bindTouch handles.
		zoneImage = ImageViewFactory.createScaledImageView(context, hTable.get("rize_zone").bounds, null);
		root.addView(zoneImage);
		
	}

	public void hide() {
		((ViewGroup) root.getParent()).removeView(root);
		root = null;
	}

	
	/**
	 * Resets the pending raise to minRaise and moves the slider to the start position; calls while
	 * already shown are ignored.
	 */
	public void show(boolean animate) {
		if (!isShown) {
			isShown = true;
			root.setVisibility(VisibilityUtil.toVisibility(true));
			pendingRaise = minRaise;
			updateScroll(frameBottom, pendingRaise, 0, root.getContext(), animate);
			isClosed = false;
		}
	}

	
	/**
	 * The listener goes on whichever view of the menu button takes its touches.
	 */
	public void setMenu(TouchImageButton menu, final boolean haveTalisman) {
		// The menu button may be null; the zone touch listener and the slider button click
		// listener are set in either case.
		this.menu = menu;
		if (this.menu != null) {
			(this.menu.isTouchPadded() ? this.menu.getTouchView() : this.menu.getImageView()).setOnClickListener(new RaiseButtonClickListener(this, haveTalisman));
		}
		bindTouch(zoneImage, haveTalisman);
		sliderButton.setOnClickListener(new RaiseMenuClickListener(this));
	}
	
	/**
	 * Stores the limits that show and computeRaise read; sbf sets halfBlindRaise.
	 */
	public void setRaiseRange(long minRaise, long maxRaise, long bb, boolean sbf) {
		sLog.logPair("raiseMenu", "min="+ minRaise + " max=" + maxRaise + " bb=" + bb + " sbf=" + sbf);
		this.minRaise = minRaise;
		this.maxRaise = maxRaise;
		this.bigBlind = bb;
		this.halfBlindRaise = sbf;
	}

	
	/**
	 * Hides the menu and blocks slider button clicks until show runs again.
	 */
	public void hideMenu() {
		isClosed = true;
		isShown = false;
		root.setVisibility(VisibilityUtil.toVisibility(false));
	}
	
	
	/**
	 * Scrolls so that y counts up from the bottom: y equal to frameBottom scrolls to 0 and y 0
	 * scrolls to frameBottom. Here percent is compared with maxPercent directly, on a 0 to 100
	 * scale.
	 */
	final void updateScroll(int y, long rise, double percent, Context context, boolean animate) {
		int setY = frameBottom - y ;
		scroller.scrollTo(0, setY);
		if (percent > maxPercent)
			raiseText.setText(PlayerAction.all_in.getText(context));
		else
			raiseText.setText(TextFormatter.formatShortOrDecimal(rise, animate));
	}

	
	/**
	 * Maps the slider position to an amount; here percent is multiplied by 100 before it is
	 * compared with maxPercent.
	 */
	final long computeRaise(double percent, int val1, int val2) {	
		long raise_min = minRaise;
		long result = 0;
		if (percent * 100 > maxPercent) {
			result = maxRaise;
		}else {
			// Rejects negative positions with an Error.
			if (percent < 0 || percent > 100) throw new Error("percent=" + percent);
			long delta = maxRaise - raise_min;
			// The squared curve gives fine steps near the minimum. Example: min 200, max 10200,
			// percent 0.5 gives 200 + 10000 × 0.25 = 2700.
			result = raise_min + (long) (delta * Math.pow(percent, exponent));
			sLog.logPair("getRiseDynamic ", "raise_min_fix=" + raise_min + " percent_from=" + 0.0 + " percent_fix=" + percent + " percent=" + percent + " result=" + result + " delta=" + delta + " tableBigBlind=" + bigBlind);
			// round to a step that depends on the number of digits
			int zero = 1;
			int len = String.valueOf(result).length();
			// Two-digit results are rounded to tens only when maxRaise is not two digits and the
			// result is more than eight big blinds above the minimum.
			if (len == 2 && String.valueOf(maxRaise).length() != 2 && result > minRaise + 4 * bigBlind * 2)
				zero = 10;
			if (len == 3)
				zero = 10;
			// Rounds longer results so that three leading digits remain: 12345 has 5 digits, steps
			// by 100, and becomes 12300.
			if (len > 3)
				zero = (int) Math.pow(10, len - 3);
			// Then rounds down to a whole number of big blinds: 2700 with a big blind of 100 stays
			// 2700.
			result = ((result / zero) * zero) / bigBlind * bigBlind;	
			if (halfBlindRaise) result += bigBlind / 2;
			sLog.logPair("getRiseDynamic ", "result=" + result + " tableBigBlind=" + bigBlind + " raise_min=" + minRaise);
			// roundRaise can lower the amount again: 2700 becomes 2000, so the final check raises
			// anything below minRaise back up to minRaise.
			result = roundRaise(result);
			if (result < minRaise)
				result = minRaise;
		}
		return result;
	}
	
	
	/**
	 * Cuts the value down to whole billions above 9 digits, whole millions at 7 to 9 digits, and
	 * whole thousands at 4 to 6 digits: 1234567 becomes 1000000 and 999 is left as it is.
	 */
	private long roundRaise(long raise) {
		String input = String.valueOf(raise);
		if (input.length() > 9) {
			raise = ((raise / 1000000000) * 1000000000);
		} else if(input.length() > 6) {
			raise = ((raise / 1000000) * 1000000);
		} else if (input.length() > 3) {
			raise = ((raise / 1000) * 1000);
		}
		return raise;
	}
	
	
	private void bindTouch(ImageView view, final boolean haveTalisman) {
		view.setOnTouchListener(new SliderTouchListener(this, view, haveTalisman));
	}

}
