package com.app.animation.table;

public class AnimationPlayerFold extends AnimationBase {

	byte position;
	long chips;
	boolean currentUser;

	public AnimationPlayerFold(byte position, long chips, boolean currentUser) {
		super(AnimationType.PLAYER_FOLD);
		this.position = position;
		this.chips = chips;
		this.currentUser = currentUser;
	}

	public byte getPosition() {
		return position;
	}

	public long getChips() {
		return chips;
	}

	public boolean isCurrentUser() {
		return currentUser;
	}
}
