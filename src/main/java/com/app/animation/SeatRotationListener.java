package com.app.animation;

import android.view.animation.Animation;

import com.app.animation.table.AnimationType;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;

/**
 * End of one seat's rotation: reported to the table as a SET_MY_PLAYER part, as the no-rotation
 * branch of SeatRotationAnimator does.
 */
class SeatRotationListener implements Animation.AnimationListener {

	private final AnimationCallback callback;

	SeatRotationListener(AnimationCallback callback) {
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
		if (ServerContext.getContext() instanceof GameTable) {
			((GameTable) ServerContext.getContext()).onGameTableAnimationEnd(AnimationType.SET_MY_PLAYER, callback);
		}
	}
}
