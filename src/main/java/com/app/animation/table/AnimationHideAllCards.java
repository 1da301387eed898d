package com.app.animation.table;

public class AnimationHideAllCards extends AnimationBase {

	public AnimationHideAllCards() {
		super(AnimationType.HIDE_ALL_CARDS);
	}
}
