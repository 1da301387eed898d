package com.app.animation.table;

public class AnimationHideBottomMenu extends AnimationBase {

	public AnimationHideBottomMenu() {
		super(AnimationType.HIDE_BOTTOM_MENU);
	}
}
