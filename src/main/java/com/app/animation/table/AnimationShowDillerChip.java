package com.app.animation.table;

public class AnimationShowDillerChip extends AnimationBase {

	byte seat;
	boolean animated;

	public AnimationShowDillerChip(byte seat, boolean animated) {
		super(AnimationType.SHOW_DILLER_CHIP);
		this.seat = seat;
		this.animated = animated;
	}

	public byte getSeat() {
		return seat;
	}

	public boolean isAnimated() {
		return animated;
	}
}
