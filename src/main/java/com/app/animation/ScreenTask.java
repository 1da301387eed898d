package com.app.animation;

import android.view.animation.Animation;

/**
 * Ends the pause before a dealt card moves: the deal sound is then played on the UI thread.
 */
class ScreenTask implements Animation.AnimationListener {

	final AnimCards parent;

	ScreenTask(AnimCards parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parent.parentLayout.post(new UiPostTask(this));
	}
}
