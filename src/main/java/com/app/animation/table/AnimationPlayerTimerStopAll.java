package com.app.animation.table;

public class AnimationPlayerTimerStopAll extends AnimationBase {

	public AnimationPlayerTimerStopAll() {
		super(AnimationType.PLAYER_TIMER_STOP_ALL);
	}
}
