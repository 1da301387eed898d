package com.app.animation.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talbevan.bestpoker.GameTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The table's animation queue: nothing starts before the first table info, entries then run one at
 * a time in order, and an entry made of several parts ends only after its last part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationQueueTest {

	/** Stands in for the table and records each entry the queue starts. */
	private static class RecordingTable extends GameTable {
		AnimationQueue queue;
		final List<AnimationType> started = new ArrayList<AnimationType>();

		@Override
		public void processNextAnimation() {
			started.add(queue.getCurrent().getType());
		}
	}

	@Test
	public void entriesWaitForTableInfoThenRunInOrder() {
		RecordingTable table = new RecordingTable();
		AnimationQueue queue = new AnimationQueue(table);
		table.queue = queue;
		queue.addAnimation(new AnimationDealCards(new boolean[] { true, true }));
		queue.addAnimation(new AnimationSetHandText(""));
		queue.addAnimation(new AnimationDealCards(new boolean[] { true, true }));
		// sitting down: the own seat is set up before the next deal, not before the running one
		queue.addBeforeDealCards(new AnimationSetMyPlayer((byte) 1, true, (byte) 5, (byte) 0));
		assertTrue(table.started.isEmpty());

		queue.setTableInfoProcessed(true);
		while (queue.size() > 0)
			queue.removeCurrent();
		queue.addAnimation(new AnimationHideBottomMenu());

		assertEquals(Arrays.asList(AnimationType.DEAL_CARDS, AnimationType.SET_HAND_TEXT, AnimationType.SET_MY_PLAYER,
				AnimationType.DEAL_CARDS, AnimationType.HIDE_BOTTOM_MENU), table.started);
	}

	@Test
	public void multiPartEntriesEndAfterTheirLastPart() {
		// two cards per dealt seat
		assertEquals(6, partsUntilEnded(new AnimationDealCards(new boolean[] { true, false, true, true, false })));
		// one chip stack per betting seat
		assertEquals(2, partsUntilEnded(new AnimationCheepsToBank(new boolean[] { true, false, true }, 100L)));
		// one rotation end per seat
		assertEquals(5, partsUntilEnded(new AnimationSetMyPlayer((byte) 2, true, (byte) 5, (byte) 0)));
		// five winning cards slide up
		assertEquals(5, partsUntilEnded(new AnimationWinnersShowCards(null, new byte[5], 1, false, (byte) 0)));
		assertEquals(1, partsUntilEnded(new AnimationShowOneWinnersStage(null)));
	}

	private static int partsUntilEnded(AnimationBase animation) {
		int parts = 0;
		while (!animation.isEnded()) {
			animation.onPartEnded();
			parts++;
		}
		return parts;
	}
}
