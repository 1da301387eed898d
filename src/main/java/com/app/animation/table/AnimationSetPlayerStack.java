package com.app.animation.table;

public class AnimationSetPlayerStack extends AnimationBase {

	byte playerPosition;
	long stack;
	boolean withAnimation;

	public AnimationSetPlayerStack(byte playerPosition, long stack, boolean withAnimation) {
		super(AnimationType.SET_PLAYER_STACK);
		this.playerPosition = playerPosition;
		this.stack = stack;
		this.withAnimation = withAnimation;
	}

	public byte getPlayerPosition() {
		return playerPosition;
	}

	public long getStack() {
		return stack;
	}

	public boolean withAnimation() {
		return withAnimation;
	}
}
