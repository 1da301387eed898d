/*
 * Shows a loading indicator inside the given RelativeLayout: a ground image, a rotor image that
 * spins without end, and four suit images stacked at the rotor's centre that take turns playing a
 * grow-then-shrink animation. The rotor bitmap and the suit drawables are static, loaded on first
 * use and then shared by every instance. The constructor builds and starts everything at once.
 * Each suit cycle ends by posting a LoaderTickTask to the layout, and nextSuit() hides all suits
 * and starts the following one. clear() stops the animations and removes every view it added.
 */
package com.app.animation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.VisibilityUtil;
import com.talbevan.bestpoker.MyApp;

public class CardLoaderAnimation implements Animation.AnimationListener {

	Activity activity;
	private RelativeLayout layout;
	private ImageView rotorView;
	private ImageView[] suitViews;
	private ImageView groundView;
	private float suitWidth = 0;
	private float suitHeight = 0;
	private int currentSuit = 0;

	/**
	 * Shared by all instances and filled by loadRotor, so getRotorWidth and getRotorHeight work
	 * before any loader is built.
	 */
	private static Bitmap rotorBitmap = null;
	private static Drawable[] suitDrawables = null;
	/**
	 * Replaced with a new set on every createSuitAnimation call, so only the latest suit cycle is
	 * held here.
	 */
	private static AnimationSet scaleSet;

	public CardLoaderAnimation(Activity activity, RelativeLayout layout) {
		init(activity, layout, 0, 0);
	}

	/**
	 * Loads the rotor if needed, so a caller can reserve space for the loader before constructing
	 * one.
	 */
	public static int getRotorWidth(Activity activity) {
		loadRotor(activity);
		return rotorBitmap.getWidth();
	}

	public static int getRotorHeight(Activity activity) {
		loadRotor(activity);
		return rotorBitmap.getHeight();
	}

	private static void loadRotor(Activity activity) {
		if (rotorBitmap == null) {
			rotorBitmap = ResourceLoader.loadBitmap(activity, "/Loader/images/load_animation_rotor.png");
		}
	}

	/**
	 * The constructor passes 0,0, so the ground, rotor and suits are placed at the layout's
	 * origin.
	 */
	private void init(Activity activity, RelativeLayout layout, int posX, int posY) {							
		this.activity = activity;
		this.layout = layout;

		// loadSuitDrawables reads this.activity, so this must run after the field is assigned
		// above.
		if (suitDrawables == null) {
			loadSuitDrawables();
		}

		loadRotor(activity);

		Bitmap rotorBitmap = CardLoaderAnimation.rotorBitmap;
		float rotorWidth = rotorBitmap.getWidth();
		float rotorHeight = rotorBitmap.getHeight();
		// The ground image is scaled to these same bounds, so it sits exactly under the rotor.
		Bounds rotorBounds = new Bounds(posX, posY, (int) rotorWidth, (int) rotorHeight);

		groundView = ImageViewFactory.createScaledImageView(activity, rotorBounds,
				ResourceLoader.loadPopupDrawable(activity, "/Loader/images/load_animation_ground.png"));

		// Children added later draw above earlier ones, so the order ground, rotor, suits stacks
		// the suits on top.
		layout.addView(groundView);
		rotorView = new ImageView(activity);

		ViewGroup.LayoutParams rotorParams = LayoutFactory.toLayoutParams(rotorBounds);
		rotorView.setLayoutParams(rotorParams);
		rotorView.setImageBitmap(rotorBitmap);

		layout.addView(rotorView);
		// One full turn about the rotor's centre (half its width and height). The infinite repeat
		// and the linear interpolator keep the spin at a steady speed across each loop.
		RotateAnimation rotateAnimation = AnimationFactory.createRotateAnimation(0.0f, 360.0f, rotorWidth / 2.0f, rotorHeight / 2.0f, 2000, 0, true);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotorView.startAnimation(rotateAnimation);

		layoutSuits(rotorBounds);
	}

	private void layoutSuits(Bounds rotorBounds) {
		Bitmap heartBitmap = ResourceLoader.loadBitmap(activity, "/Loader/images/load_animation_spade.png");
		// The spade image sets the size used for all four suit views, so the suits are expected to
		// share one size.
		suitWidth = heartBitmap.getWidth();
		suitHeight = heartBitmap.getHeight();

		// Centres the suit inside the rotor. For example, a 100x100 rotor at 0,0 and a 40x40 suit
		// give x = 0 + (100-40)/2 = 30 and y = 30. Integer division drops the half pixel when the
		// difference is odd.
		Bounds suitBounds = new Bounds(rotorBounds.x + ((rotorBounds.width - (int) suitWidth) / 2), rotorBounds.y
				+ ((rotorBounds.height - (int) suitHeight) / 2), (int) suitWidth, (int) suitHeight);

		suitViews = new ImageView[4];

		for (int i = 0; i < 4; i++) {
			ImageView suitView = new ImageView(activity);
			ViewGroup.LayoutParams suitParams = LayoutFactory.toLayoutParams(suitBounds);
			suitView.setLayoutParams(suitParams);
			suitView.setImageDrawable(suitDrawables[i]);
			layout.addView(suitView);
			suitViews[i] = suitView;
			// Every suit starts hidden; nextSuit makes exactly one visible per cycle.
			suitViews[i].setVisibility(VisibilityUtil.toVisibility(false));
		}

		AnimationSet scaleSet = createSuitAnimation();
		// Starts the cycle on suit 0. Because the set's listener is this object, its end begins
		// the chain through the other suits.
		suitViews[0].startAnimation(scaleSet);
	}

	private AnimationSet createSuitAnimation() {
		if (scaleSet != null) {
		}
		
		scaleSet = new AnimationSet(true);
		// X scale grows from 0 to 1 and then back to 0 while Y stays at 1, pivoting on the suit's
		// centre.
		ScaleAnimation scaleAnimation1 = AnimationFactory.createScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, suitWidth / 2.0f, suitHeight / 2.0f, 400, 0, false);
		ScaleAnimation scaleAnimation2 = AnimationFactory.createScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, suitWidth / 2.0f, suitHeight / 2.0f, 400, 400,
				false);
		scaleAnimation1.setFillAfter(true);
		scaleAnimation2.setFillAfter(true);
		scaleSet.addAnimation(scaleAnimation1);
		scaleSet.addAnimation(scaleAnimation2);
		// The listener sits on the set rather than on each part, so onAnimationEnd fires once per
		// suit cycle.
		scaleSet.setAnimationListener(this);

		return scaleSet;
	}

	/**
	 * Animations are cleared before the views are removed. Any exception, such as one from a field
	 * init never set, is reported instead of thrown.
	 */
	public void clear() {
		try {			
			rotorView.clearAnimation();

			for (int i = 0; i < 4; i++) {
				suitViews[i].clearAnimation();
		        layout.removeView(suitViews[i]);
			}

			layout.removeView(groundView);
			layout.removeView(rotorView);
		} catch (Exception ex) {
			MyApp.reportException(ex);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posting defers the next step to the layout's queue, so no new animation starts from
		// inside this end callback.
		layout.post(new LoaderTickTask(this));
	}

	/**
	 * Advances in the order 0→1→2→3→0. Because currentSuit starts at 0, the first call shows suit
	 * 1.
	 */
	final void nextSuit() {
		for (int i = 0; i < 4; i++) {
			suitViews[i].setVisibility(VisibilityUtil.toVisibility(false));
		}

		if (currentSuit >= 3) {			
			currentSuit = 0;
		} else {			
			currentSuit++;
		}

		suitViews[currentSuit].setVisibility(VisibilityUtil.toVisibility(true));
		suitViews[currentSuit].startAnimation(createSuitAnimation());
	}

	/**
	 * The array order (heart, diamond, club, spade) is the order in which nextSuit cycles.
	 */
	private void loadSuitDrawables() {
		suitDrawables = new Drawable[4];
		suitDrawables[0] = ResourceLoader.loadPopupDrawable(activity, "/Loader/images/load_animation_heart.png");
		suitDrawables[1] = ResourceLoader.loadPopupDrawable(activity, "/Loader/images/load_animation_diamond.png");
		suitDrawables[2] = ResourceLoader.loadPopupDrawable(activity, "/Loader/images/load_animation_club.png");
		suitDrawables[3] = ResourceLoader.loadPopupDrawable(activity, "/Loader/images/load_animation_spade.png");
	}
}
