package com.app.animation.table;

/**
 * The hand was won without a showdown: the dealer names the winner and the amount, with no hand.
 */
public class AnimationWinnerShowCardsOnFold extends AnimationBase {

	String winnerName;
	long winAmount;

	public AnimationWinnerShowCardsOnFold(String winnerName, long winAmount) {
		super(AnimationType.ANIMATION_WINNER_SHOW_CARDS_ON_FOLD);
		this.winnerName = winnerName;
		this.winAmount = winAmount;
	}

	public String getWinnerName() {
		return winnerName;
	}

	public long getWinAmount() {
		return winAmount;
	}
}
