package com.app.animation;

import android.view.animation.Animation;

/**
 * End of one winning card's slide: the table counts it as a WINNERS_SHOW_CARDS part.
 */
class SlideListener implements Animation.AnimationListener {

	final SlideAnimator parent;
	final AnimationCallback callback;

	SlideListener(SlideAnimator parent, AnimationCallback callback) {
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parent.layout.post(new SlideStartTask(this));
	}
}
