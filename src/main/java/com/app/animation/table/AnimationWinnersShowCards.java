/*
 * Carries a winner's cards, seat position and hand rank for a WINNERS_SHOW_CARDS animation. The
 * animation ends once all of its expected part-end events have arrived.
 */
package com.app.animation.table;

import com.app.main.sLog;
import simple_client.models.UserProfile;

public class AnimationWinnersShowCards extends AnimationBase {

	int remainingCount;
	UserProfile winner;
	byte[] cards;
	int position;
	byte rank;
	
	public AnimationWinnersShowCards(UserProfile winner, byte[] cards,	int position, boolean friendShowdown, byte rank) {
		super(AnimationType.WINNERS_SHOW_CARDS);
		this.winner = winner;
		this.cards = cards;
		this.position = position;
		this.rank = rank;
		
		// Without a friend showdown, five part-end events are awaited; with one, the count stays
		// at its default 0, so isEnded is already true.
		if (!friendShowdown) {
			remainingCount = 5;
		}
		sLog.logTagged(sLog.Tag.animation, "AnimationWinnersShowCards count=" + remainingCount);
	}

	public byte getRank() {
		return rank;
	}
	
	
	public boolean isAllAnimationsEnded() {
		sLog.logTagged(sLog.Tag.animation, "isAllAnimationsEnded animationCount=" + remainingCount);
		// Uses <= so that surplus end events keep it ended instead of flipping back.
		return remainingCount <= 0;
	}
	
	public void decrementRemainingCount() {
		remainingCount--;
		sLog.logTagged(sLog.Tag.animation, "AnimationWinnersShowCards decrementRemainingCount count=" + remainingCount);
	}
	
	public UserProfile getWinner() {
		return winner;
	}
	
	public byte[] getCards() {
		return cards;
	}

	@Override
	public void onPartEnded() {
		decrementRemainingCount();
	}

	@Override
	public boolean isEnded() {
		return isAllAnimationsEnded();
	}
}
