package com.app.animation.table;

import com.app.animation.AnimationCallback;

/**
 * Holds the queue for a while; the delay task reports its end as PAUSE.
 */
public class AnimationPause extends AnimationBase {

	int durationMillis;
	AnimationCallback callback;

	public AnimationPause(int durationMillis, AnimationCallback callback) {
		super(AnimationType.PAUSE);
		this.durationMillis = durationMillis;
		this.callback = callback;
	}

	public int getDurationMillis() {
		return durationMillis;
	}

	public AnimationCallback getCallback() {
		return callback;
	}
}
