package com.app.animation.table;

/**
 * Turn timer of a seat, started at the given percent. timerNeeded also schedules the 5-second
 * warning (my own turn).
 */
public class AnimationPlayerTimer extends AnimationBase {

	byte position;
	int percent;
	boolean timerNeeded;

	public AnimationPlayerTimer(byte position, int percent, boolean timerNeeded) {
		super(AnimationType.SHOW_PLAYER_TIMER);
		this.position = position;
		this.percent = percent;
		this.timerNeeded = timerNeeded;
	}

	public byte getPosition() {
		return position;
	}

	public int getPercent() {
		return percent;
	}

	public boolean isTimerNeeded() {
		return timerNeeded;
	}
}
