/*
 * Tracks a CHEEPS_TO_BANK animation that finishes once every seat flagged true has reported its
 * part as ended. Each onPartEnded call lowers the pending count that the constructor sets.
 */
package com.app.animation.table;

public class AnimationCheepsToBank extends AnimationBase {

	int pendingCount = 0;
	boolean[] seatFlags;
	long amount;
	long total;
	
	public AnimationCheepsToBank(boolean[] seatFlags, long amount) {
		super(AnimationType.CHEEPS_TO_BANK);
		
		this.seatFlags = seatFlags;
		this.amount = amount;
		this.total = total;
		
		// One pending part per true flag: flags {true, false, true} give a count of 2.
		for (boolean seat : seatFlags) {
			if (seat)
				pendingCount++;
		}
	}
	
	
	/**
	 * Uses <= so that extra part-end calls past zero still read as ended.
	 */
	public boolean isEnded() {
		return pendingCount <= 0;
	}
	
	public void decrementPendingCount() {
		pendingCount--;
	}
	
	public int getPendingCount() {
		return pendingCount;
	}
	
	public int getRemainingCount() {
		return pendingCount;
	}
	
	@Override
	public void onPartEnded() {
		decrementPendingCount();
	}
	
	public boolean[] getSeatFlags() {
		return seatFlags;
	}
	
	public long getAmount() {
		return amount;
	}
	
}
