/*
 * Builds a slide animation for the caller to start on a view: a translate that moves up by 10 on
 * the y axis into place. Its listener is a SlideListener that holds this animator and the
 * callback; layout is kept package-visible for the tasks that follow.
 */
package com.app.animation;

import android.app.Activity;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class SlideAnimator {

	private Activity activity;
	RelativeLayout layout;

	public AnimationSet buildSlideAnimation(Activity activity, RelativeLayout layout, AnimationCallback callback) {
		this.layout = layout;
		this.activity = activity;

		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = AnimationFactory.createTranslateAnimation(0, 0, 10, 0, 400, 0);
		translateAnimation.setAnimationListener(new SlideListener(this, callback));
		animationSet.addAnimation(translateAnimation);

		return animationSet;
	}

}
