package com.app.animation.table;

/**
 * Seats this user: the seats rotate so that the own seat comes to the bottom. Each seat reports
 * the end of its rotation, so the entry ends after seatCount parts.
 */
public class AnimationSetMyPlayer extends AnimationBase {

	byte position;
	boolean mine;
	byte dealerPosition;
	int remainingCount;

	public AnimationSetMyPlayer(byte position, boolean mine, byte seatCount, byte dealerPosition) {
		super(AnimationType.SET_MY_PLAYER);
		this.position = position;
		this.mine = mine;
		this.dealerPosition = dealerPosition;
		this.remainingCount = seatCount;
	}

	public byte getPosition() {
		return position;
	}

	public boolean isMine() {
		return mine;
	}

	public byte getDealerPosition() {
		return dealerPosition;
	}

	@Override
	public void onPartEnded() {
		remainingCount--;
	}

	@Override
	public boolean isEnded() {
		return remainingCount <= 0;
	}
}
