/*
 * Represents one winner's chip-giving step, typed WINNERS_GIVE_CHIPS, which ends after a single
 * part-end event.
 */
package com.app.animation.table;

import com.app.main.sLog;
import simple_client.models.UserProfile;

public class AnimationShowOneWinnersStage extends AnimationBase {

	int remainingCount;
	UserProfile winner;
	
	public AnimationShowOneWinnersStage(UserProfile winner) {
		super(AnimationType.WINNERS_GIVE_CHIPS);
		this.winner = winner;
		// One part to wait for; the first onPartEnded call makes isEnded true.
		remainingCount = 1; 
	}
	
	public boolean isFinished() {
		return (remainingCount <= 0);
	}
	
	public void decrementRemainingCount() {
		remainingCount--;
		sLog.logTagged(sLog.Tag.animation, "AnimationShowOneWinnersStage decrementRemainingCount count=" + remainingCount);
	}

	public UserProfile getWinner() {
		return winner;
	}

	@Override
	public void onPartEnded() {
		decrementRemainingCount();
	}

	@Override
	public boolean isEnded() {
		return isFinished();
	}
}
