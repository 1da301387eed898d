package com.app.ui;

import android.view.animation.Animation;

/**
 * When a notice has faded out, removes it and shows the next queued one.
 */
class HideAnimationListener implements Animation.AnimationListener {

	final MessageManager owner;

	HideAnimationListener(MessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.showNext();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
