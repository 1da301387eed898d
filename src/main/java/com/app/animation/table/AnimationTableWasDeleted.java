package com.app.animation.table;

public class AnimationTableWasDeleted extends AnimationBase {

	public AnimationTableWasDeleted() {
		super(AnimationType.ANIMATION_TABLE_WAS_DELETED_INPUT);
	}
}
