/*
 * Counts the end events of a DEAL_CARDS animation, expecting two per flagged seat, and reports the
 * deal finished once every expected event has arrived.
 */
package com.app.animation.table;

public class AnimationDealCards extends AnimationBase {

	private int endEventCount = 0;
	
	boolean[] seats;
	
	
	public AnimationDealCards(boolean[] seats) {
		super(AnimationType.DEAL_CARDS);
		this.seats = seats;
		initEndEvents(seats);
	}
	
	
	private void initEndEvents(boolean[] seats) {
		this.seats = seats;
		for(boolean i : seats) {
			if (i)
				endEventCount++;
		}
		// Two events per dealt seat: three true flags give 6 expected events.
		endEventCount *= 2;
	}
	
	public void decrementEndEvents() {
		endEventCount--;
	}
	
	public boolean isDealFinished() {
		// A negative count means more part-end events arrived than were expected, and this is
		// raised as an Error rather than treated as finished.
		if (endEventCount < 0)
			throw new Error("AnimationDealCards animationEndEventsCount=" + endEventCount);
        return endEventCount == 0;
	}
	
	public boolean[] getSeats() {
		return seats;
	}
	
	@Override
	public void onPartEnded() {
		decrementEndEvents();
	}
	
	@Override
	public boolean isEnded() {
		return isDealFinished();
	}
	
}
