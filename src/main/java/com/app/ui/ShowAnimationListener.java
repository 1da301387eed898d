package com.app.ui;

import android.view.animation.Animation;

/**
 * When a notice has faded in, starts its delayed fade-out.
 */
class ShowAnimationListener implements Animation.AnimationListener {

	final MessageManager owner;

	ShowAnimationListener(MessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.hideCurrent();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
