package com.app.animation.table;

/**
 * Base of the queued table animations. An entry with one part ends at its first end event;
 * entries made of several parts count them down in onPartEnded and report isEnded.
 */
public abstract class AnimationBase implements IAnimation {

	private final AnimationType type;

	public AnimationBase(AnimationType type) {
		this.type = type;
	}

	public AnimationType getType() {
		return type;
	}

	@Override
	public AnimationType getAnimationType() {
		return type;
	}

	public void onPartEnded() {
	}

	public boolean isEnded() {
		return true;
	}
}
