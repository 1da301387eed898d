/*
 * Plays a two-half horizontal flip on a board card layout and switches the deck's back image at
 * the start of each half. The constructor plays the deal sound and starts the first, collapsing
 * half. The end of each half is posted to the layout's queue as a GameScreenTask. cancel() then
 * either starts the second, expanding half or, once that half is done, marks the flip dismissed
 * and tells the BoardCards callback whether the card was revealed or removed.
 */
package com.app.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.app.main.sLog;
import com.app.players.BoardCards;
import com.app.players.sDeck;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;

public class AnimCardBoard implements Animation.AnimationListener {


	private BoardCards callback;
	private int seatIndex;
	/**
	 * True while the collapsing half runs; cancel() reads it to choose between starting the second
	 * half and finishing.
	 */
	private boolean shown = false;
	private boolean reversed = false;
	private RelativeLayout board = null;
	
	/**
	 * Set when the flip completes; any later animateBoard call only logs and starts nothing.
	 */
	private boolean dismissed = false;
	private sDeck deck;

	public AnimCardBoard(RelativeLayout layout, sDeck deck, boolean show, BoardCards callback, int seatIndex) {
		sLog.log("sAnimCardBoardShow");
		
		// With a null layout or deck, nothing is stored, no sound plays and no animation starts.
		if ((layout != null) && (deck != null)) { 
			this.board = layout;
			this.deck = deck;
			this.callback = callback;
			this.seatIndex = seatIndex;

			if (ServerContext.getContext() instanceof GameTable) {
				((GameTable) ServerContext.getContext()).playDealCardSound();
			}

			shown = true;
			animateBoard(shown, show);
		}
	}

	/**
	 * Forward flip: scale X goes from -1 to 0 over 200 ms with the back shown, then from 0 to 1
	 * with it hidden. Reverse flip: scale X goes from 1 to 0 over 25 ms with the back hidden, then
	 * from 0 to -1 with it shown.
	 */
	private void animateBoard(boolean hide, boolean reverse) { 
		
		if (dismissed) {
			sLog.log("sAnimCardBoardShow animation WTF???");
		} else {
			shown = hide;
			reversed = reverse;
			
			long animTime;

			if (!reverse) {
				deck.setBackVisible(hide);
				animTime = 200L;
			} else {
				deck.setBackVisible(!hide);
				animTime = 25L;
			}			
			
			board.clearAnimation();
			AnimationSet setAnim = new AnimationSet(true);
			
			ScaleAnimation av; 
			
			if (!reverse) {
				if (hide) {
					av = AnimationFactory.createScale(-1F, 0F, 1F, 1F, board.getWidth()/2, board.getHeight()/2, animTime, 0L, false);
				} else {
					av = AnimationFactory.createScale(0F, 1F, 1F, 1F, board.getWidth()/2, board.getHeight()/2, animTime, 0L, false);
				}
			} else {
				if (hide) {
					av =AnimationFactory.createScale(1F, 0F, 1F, 1F, board.getWidth()/2, board.getHeight()/2, animTime, 0L, false);
				} else {
					av =AnimationFactory.createScale(0F, -1F, 1F, 1F, board.getWidth()/2, board.getHeight()/2, animTime, 0L, false);
				}        
			} 
			setAnim.addAnimation(av); 
			// The listener is set on the scale itself, so onAnimationEnd fires once per half.
			av.setAnimationListener(this);
			board.startAnimation(setAnim);
		} 
	}

	@Override
	public void onAnimationStart(Animation animation) {}
	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		board.post(new GameScreenTask(this));
	}

	final void cancel() {
		if (shown) {
			animateBoard(false, reversed);
		} else {
			dismissed = true;
			board.clearAnimation();
			board.invalidate();
			if (!reversed) {
				callback.onCardRevealed(seatIndex);
			} else {
				callback.removeCard(seatIndex);
			}
		}
	}
}
