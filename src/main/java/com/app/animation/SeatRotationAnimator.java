/*
 * Rotates the player seat views around the table so the chosen seat ends at the home position.
 * rotatedSeat counts the one-place moves needed. animateSeatRotation then repeats that many
 * shifts. In each shift, every seat container takes the next container's layout position (the last
 * wraps to the first) and its seat resource advances by one. When animated, each shift also adds a
 * translate from the old place. If no shift is needed, the table is told at once that
 * SET_MY_PLAYER has ended.
 */
package com.app.animation;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.app.animation.table.AnimationType;
import com.app.players.PlayerSeatView;
import com.app.players.SeatIdMapper;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.LayoutFactory;
import com.talbevan.bestpoker.GameTable;

import simple_client.models.TableSize;

public class SeatRotationAnimator {

	/**
	 * Counts the forward steps from seatId to newSeat with wrap-around. With 6 players, seat 4 to
	 * seat 1 gives 6-(4-1) = 3, seat 1 to seat 4 gives 3, and equal seats give 0.
	 */
	public static int rotatedSeat(int seatId, int newSeat, int playersCount) {
		int complimentary = playersCount - seatId;

		if (seatId > newSeat) {
			return playersCount - (seatId - newSeat);
		} else if (seatId == newSeat) {
			return 0;
		} else {
			return newSeat - seatId;
		}
	}

	public static void animateSeatRotation(RelativeLayout[] rels, PlayerSeatView[] pev, int fromIdx, int toIdx, boolean withAnimation,
			TableSize tableSize, AnimationCallback callback) {
		int animationDuration = 300;
		// The table size's id is used as the number of seats.
		int playersCount = (int) tableSize.getId();
		int homeSeatId = rotatedSeat(fromIdx, toIdx, playersCount);
		AnimationSet[] seatSet = null;
		Bounds oldPos[] = null;
		Bounds newPos[] = null;

		if (withAnimation) {
			// One set per seat collects that seat's translates from every shift, each set with its
			// own listener holding the callback.
			seatSet = new AnimationSet[playersCount];

			for (int i = 0; i < playersCount; i++) {
				seatSet[i] = new AnimationSet(true);
				seatSet[i].setAnimationListener(new SeatRotationListener(callback));
			}
		}

		for (int fs = 0; fs < homeSeatId; fs++) {
			// All positions are read before any are written, so a container already moved in this
			// shift is never read as the next one's old place.
			oldPos = new Bounds[playersCount];
			newPos = new Bounds[playersCount];

			for (int i = 0; i < playersCount; i++) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (rels[i].getLayoutParams());
				Bounds oldBounds = LayoutFactory.toBounds(lp);
				int nextId = (i == (playersCount - 1)) ? 0 : i + 1;
				RelativeLayout.LayoutParams lpn = (RelativeLayout.LayoutParams) (rels[nextId].getLayoutParams());
				Bounds newBounds = LayoutFactory.toBounds(lpn);
				oldPos[i] = oldBounds;
				newPos[i] = newBounds;
			}

			for (int i = 0; i < playersCount; i++) {
				rels[i].setLayoutParams(LayoutFactory.toLayoutParams(newPos[i]));
				int newIdx = SeatIdMapper.getSeatIndexFromId(pev[i].getSeatIndex(), tableSize);
				int nextIdx = (newIdx == (playersCount - 1)) ? 0 : newIdx + 1;
				pev[i].setSeat(SeatIdMapper.getSeatResourceId(nextIdx, tableSize));
				// The offset is old minus new, so each translate starts where the seat was and
				// ends at zero offset in its new layout.
				int offX = oldPos[i].x - newPos[i].x;
				int offY = oldPos[i].y - newPos[i].y;

				if (withAnimation == true) {
					// Delaying by duration × step chains the shifts. With 300 ms, step 0 starts at
					// 0, step 1 at 300 and step 2 at 600.
					TranslateAnimation translateAnimation = AnimationFactory.createTranslateAnimation(offX, 0, offY, 0, animationDuration, animationDuration * fs);
					seatSet[i].addAnimation(translateAnimation);
				}
			}
		}

		if (withAnimation == true) {
			for (int i = 0; i < playersCount; i++) {
				// When no rotation is needed no seat animates; the table is told at once that
				// SET_MY_PLAYER has ended.
				if (homeSeatId == 0) {
					if (ServerContext.getContext() instanceof GameTable) {
						((GameTable) (ServerContext.getContext())).onGameTableAnimationEnd(AnimationType.SET_MY_PLAYER, callback);
					}
				} else {
					rels[i].startAnimation(seatSet[i]);
				}
			}
		}
	}
}
