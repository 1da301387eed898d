package com.app.animation.table;

public class AnimationSetHandText extends AnimationBase {

	String text;

	public AnimationSetHandText(String text) {
		super(AnimationType.SET_HAND_TEXT);
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
