/*
 * Places an image at winnerBounds and animates it sliding there from deckBounds, with no delay.
 * When the slide ends, a SlideFinishTask is posted to the layout. The callback field is
 * package-visible so the tasks that follow can reach it.
 */
package com.app.animation;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.ui.Bounds;
import com.app.ui.LayoutFactory;

public class PositionSlideListener implements Animation.AnimationListener {

	Activity activity;
	private RelativeLayout layout;
	private ImageView image;
	AnimationCallback callback;

	public PositionSlideListener(Activity activity, Bounds deckBounds, Bounds winnerBounds, RelativeLayout layout, ImageView image, AnimationCallback callback) {
		this.layout = layout;
		this.activity = activity;
		this.image = image;
		this.callback = callback;

		// The layout is set first so that the translate's zero end offset lands at winnerBounds.
		// For example, with deck x 50 and winner x 300, the slide starts at offset -250, drawing
		// the image at 50, and ends at 300.
		ViewGroup.LayoutParams params = LayoutFactory.toLayoutParams(winnerBounds);
		image.setLayoutParams(params);

		AnimationSet animationSet3 = new AnimationSet(true);
		TranslateAnimation translateAnimation = AnimationFactory.createTranslateAnimation(-winnerBounds.x + deckBounds.x, 0, -winnerBounds.y + deckBounds.y, 0, 400, 0);
		translateAnimation.setAnimationListener(this);
		animationSet3.addAnimation(translateAnimation);
		image.startAnimation(animationSet3);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.post(new SlideFinishTask(this));
	}
}
