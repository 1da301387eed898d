/*
 * Manages the five community-card slots of the table: their views, positions, decks and a per-slot
 * state map. cardCounts holds 0 for a slot placed face down and 1 once it is face up; a missing
 * key means the slot is empty. With animation, dealCards lays decks face down and animates the
 * first hidden slot, and onCardRevealed marks it face up and moves on to the next. When none are
 * left, the GameTable is told that DRAW_CARDS_ON_DESC has ended. setPreflop(true) and removeCard
 * instead start on the highest occupied slot and send the same notice once the board is empty.
 */
package com.app.players;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.app.animation.AnimCardBoard;
import com.app.animation.AnimationCallback;
import com.app.animation.SlideAnimator;
import com.app.animation.table.AnimationType;
import com.app.main.sLog;
import com.app.resources.ResourceEntry;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.LayoutFactory;
import com.talbevan.bestpoker.GameTable;

import java.util.Hashtable;
import java.util.Set;

import simple_client.models.TableSize;

public class BoardCards  {
	/**
	 * Slot index to 0 (face down) or 1 (face up); an absent key means no card.
	 */
	private Hashtable<Integer, Integer> cardCounts = new Hashtable<Integer, Integer>();
	private RelativeLayout[] cardViews; 
	private sDeck[] decks;
	private Hashtable<String, ResourceEntry> layouts;
	private RelativeLayout boardLayout;
	private AnimationCallback animationListener;
	/**
	 * Normal slot positions; winnerSlots are the same bounds shifted by -10 on the vertical axis.
	 */
	private Bounds[] cardSlots;
	private Bounds[] winnerSlots;
	private TableSize tableSize;

	public BoardCards(Activity activity, Context context,
			Hashtable<String, ResourceEntry> hTableInput,
			RelativeLayout boardLayoutTemp, TableSize tableSize, AnimationCallback animationListener) {
		// Rejected at once, because initViews reads every slot's bounds from this table.
		if (hTableInput == null) {
			throw new Error("Wrong hTableInput");
		}
		layouts = hTableInput;
		boardLayout = boardLayoutTemp;
		this.animationListener = animationListener;
		this.tableSize = tableSize;
		initViews();		 
	}
	
	public void setPreflop(boolean show) {
		sLog.log(">>> setPreflop");
		if (show) {
			// Re-deals the highest occupied slot. With an empty board it tells the table at once that
			// DRAW_CARDS_ON_DESC has ended.
			final int card_show = findLastDealtSlot();   
			sLog.logTagged(sLog.Tag.AnimationDrawCardsOnDesc, "setPreflop card_show=" + card_show);
			if (card_show != -1) {
				// Puts the view back at its normal slot before animating, since setWinners may
				// have moved it to the winner position.
				cardViews[card_show].setLayoutParams(
						LayoutFactory.toLayoutParams(cardSlots[card_show]));
				animateDeal(card_show);
			} else {
				if (ServerContext.getContext() instanceof GameTable) {
					GameTable context = (GameTable) ServerContext.getContext();
					context.onGameTableAnimationEnd(AnimationType.DRAW_CARDS_ON_DESC, animationListener);
				}
				
			}
		} else {
			// Clears all five slots without animation. cardCounts ends up empty, so both slot
			// searches return -1.
			for(int i=0; i<5; i++) {
				decks[i] = null;
				cardViews[i].removeAllViews();
				cardViews[i].setLayoutParams(
						LayoutFactory.toLayoutParams(cardSlots[i]));
					
				if (cardCounts.containsKey(i)) {
					cardCounts.remove(i);
				}
			}
		}
	}
	
	public void setWinners(final boolean[] winners, boolean isLastAction ) {
		sLog.log(">>> setWinners");
		final Activity activity = (Activity) ServerContext.getContext();

		// One flag per slot; slots with no deck are skipped whatever their flag.
		if (winners.length != 5) {
			throw new Error("Wrong setWinners size");
		}
		for(int z=0; z<5; z++) {
			if (decks[z] != null) {
				cardViews[z].clearAnimation();
				cardViews[z].invalidate();
				// Every dealt card turns face up. Winners are highlighted and raised, and only on
				// the last action do they also get a slide animation.
				decks[z].setBackVisible(false);
				if (winners[z]) {
					decks[z].setHighlightVisible(true);
					cardViews[z].setLayoutParams(LayoutFactory.toLayoutParams(winnerSlots[z]));
					if (isLastAction) {
						SlideAnimator slideAnimator = new SlideAnimator();
						Animation animation = slideAnimator.buildSlideAnimation(
								activity, cardViews[z], animationListener); 
						cardViews[z].startAnimation(animation);
					}
					
				} else {
					decks[z].setHighlightVisible(false);
					cardViews[z].setLayoutParams(LayoutFactory.toLayoutParams(cardSlots[z]));
				}
			}
		}		
	}

	public void dealCards(	final Hashtable<Integer, sDeck> boardDecks, boolean isAnimationEnabled) {
		if (isAnimationEnabled) {
			final Set<Integer> keys = boardDecks.keySet();
			// Keys outside 0 to 4 match no case and are ignored. Hashtable order does not matter,
			// since the animation starts from findFirstHiddenSlot: keys {0,1,2} each get count 0,
			// and slot 0 animates first.
			for (Integer card_index: keys) {
				switch (card_index.intValue()) {
				case 0: placeDeckFaceDown(0, boardDecks.get(card_index)); break;
				case 1: placeDeckFaceDown(1, boardDecks.get(card_index)); break;
				case 2: placeDeckFaceDown(2, boardDecks.get(card_index)); break;
				case 3: placeDeckFaceDown(3, boardDecks.get(card_index)); break;
				case 4: placeDeckFaceDown(4, boardDecks.get(card_index)); break;				
				}
			}
			int slot = findFirstHiddenSlot();
			if (slot != -1) {
				animateHide(slot);
			}
		} else {
			// Without animation, decks go face up at once with count 1, and this path sends no end
			// notice.
			Set<Integer> keys = boardDecks.keySet();
			for (Integer key: keys) {
				switch (key.intValue()) {
				case 0: placeDeckFaceUp(0, boardDecks.get(key)); break;
				case 1: placeDeckFaceUp(1, boardDecks.get(key)); break;
				case 2: placeDeckFaceUp(2, boardDecks.get(key)); break;
				case 3: placeDeckFaceUp(3, boardDecks.get(key)); break;
				case 4: placeDeckFaceUp(4, boardDecks.get(key)); break;
				}
			}
		}
	}

	/**
	 * Undoes only the winner highlight and raised position; decks and counts stay.
	 */
	public void resetCards() {
		for(int j=0; j<5; j++) {
			if (decks[j] != null) {
				decks[j].setHighlightVisible(false);
				cardViews[j].setLayoutParams(LayoutFactory.toLayoutParams(cardSlots[j]));
			}
		}
	}
	
	private void animateHide(int slot) {
		new AnimCardBoard(cardViews[slot], decks[slot], false, this, slot);		
	}

	private void animateDeal(int slot) {
		new AnimCardBoard(cardViews[slot], decks[slot], true, this, slot);		
	}

	/**
	 * Scans from slot 4 down; a card counts whether it is face down or face up.
	 */
	private int findLastDealtSlot() {
		for(int i=4; i>=0; i--) {
			if (cardCounts.containsKey(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Lowest slot that still has count 0.
	 */
	private int findFirstHiddenSlot() {
		for(int i=0; i<=4; i++) {
			if (cardCounts.containsKey(i)) {
				if (cardCounts.get(i) == 0) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * The count is set to 1 only if the slot is still tracked, so a slot cleared in the meantime
	 * stays empty. Example: slots 0 to 2 face down; after slot 0 the counts are {0:1, 1:0, 2:0},
	 * so slot 1 animates next; after slot 2 the search gives -1 and the end notice is sent.
	 */
	public void onCardRevealed(int slot) {
		cardViews[slot].clearAnimation();
		cardViews[slot].invalidate();
		if (cardCounts.containsKey(slot)) {
			cardCounts.put(slot, 1);
		}
		int slot2 = findFirstHiddenSlot();
		if (slot2 != -1) {
			animateHide(slot2);
		} else {
			if (ServerContext.getContext() instanceof GameTable) {
				GameTable context = (GameTable) ServerContext.getContext();
				context.onGameTableAnimationEnd(AnimationType.DRAW_CARDS_ON_DESC, animationListener);
			}
		}
	}

	/**
	 * Empties the slot, then starts on the highest occupied slot, so cards 0 to 4 clear from 4
	 * toward 0. Example: removeCard(4) animates slot 3. The notice is sent once the board is
	 * empty.
	 */
	public void removeCard(final int slot) {
		cardViews[slot].clearAnimation();
		cardViews[slot].invalidate();
		
		decks[slot] = null;
		cardViews[slot].removeAllViews();
		cardViews[slot].setLayoutParams(LayoutFactory.toLayoutParams(cardSlots[slot]));
		if (cardCounts.containsKey(slot)) {
			cardCounts.remove(slot);
		}
		
		final int card_show = findLastDealtSlot();   
		if (card_show != -1) {
			cardViews[card_show].setLayoutParams(
					LayoutFactory.toLayoutParams(cardSlots[card_show]));
			animateDeal(card_show);
		} else {
			if (ServerContext.getContext() instanceof GameTable) {
				GameTable context = (GameTable) ServerContext.getContext();
				context.onGameTableAnimationEnd(AnimationType.DRAW_CARDS_ON_DESC, animationListener);
			}
			
		}
	}
	

	private void placeDeckFaceDown(int slot, sDeck deck) {
		decks[slot] = deck;
		decks[slot].addToLayout(cardViews[slot]);
		decks[slot].setBackVisible(true);
		cardCounts.put(slot, 0);
	}

	private void placeDeckFaceUp(int slot, sDeck deck) {
		decks[slot] = deck;
		decks[slot].addToLayout(cardViews[slot]);
		decks[slot].setBackVisible(false);
		cardCounts.put(slot, 1);
	}

	private void initViews() {
		decks = new sDeck[5];
		cardViews = new RelativeLayout[5];
		cardSlots = new Bounds[5];
		winnerSlots = new Bounds[5];
		// Tables larger than FIVE use layout keys with the "x9_" prefix, e.g. "x9_card_board1".
		String prefix = tableSize.getSize() > TableSize.FIVE.getSize() ? "x9_" : "";
		cardSlots[0] = layouts.get(prefix + "card_board1").bounds;
		cardSlots[1] = layouts.get(prefix + "card_board2").bounds;
		cardSlots[2] = layouts.get(prefix + "card_board3").bounds;
		cardSlots[3] = layouts.get(prefix + "card_board4").bounds;
		cardSlots[4] = layouts.get(prefix + "card_board5").bounds;
		for(int i=0; i<5; i++) {
			decks[i] = null;
			// Each slot gets its own layout at its bounds, added to boardLayout in slot order.
			cardViews[i] = LayoutFactory.createLayoutAt(ServerContext.getContext(), cardSlots[i]);
			winnerSlots[i] = Bounds.copyOffset(cardSlots[i], 0, -10);
			boardLayout.addView(cardViews[i]);
		}
	}



}
