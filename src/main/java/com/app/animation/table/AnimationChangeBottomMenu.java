package com.app.animation.table;

public class AnimationChangeBottomMenu extends AnimationBase {

	boolean myTurn;
	boolean playing;
	boolean notHeadsUp;
	long minRise;
	long maxRise;
	long bigBlind;
	long maxBetAtTable;
	long currentBet;

	public AnimationChangeBottomMenu(boolean myTurn, boolean playing, boolean notHeadsUp, long minRise, long maxRise, long bigBlind, long maxBetAtTable, long currentBet) {
		super(AnimationType.CHANGE_BOTTOM_MENU_WITH_AUTO_ACTION);
		this.myTurn = myTurn;
		this.playing = playing;
		this.notHeadsUp = notHeadsUp;
		this.minRise = minRise;
		this.maxRise = maxRise;
		this.bigBlind = bigBlind;
		this.maxBetAtTable = maxBetAtTable;
		this.currentBet = currentBet;
	}

	public boolean isMyTurn() {
		return myTurn;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isNotHeadsUp() {
		return notHeadsUp;
	}

	public long getMinRise() {
		return minRise;
	}

	public long getMaxRise() {
		return maxRise;
	}

	public long getBigBlind() {
		return bigBlind;
	}

	public long getMaxBetAtTable() {
		return maxBetAtTable;
	}

	public long getCurrentBet() {
		return currentBet;
	}
}
