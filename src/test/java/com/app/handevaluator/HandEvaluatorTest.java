package com.app.handevaluator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.talbevan.bestpoker.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The hand evaluator's rules: cards are server indices rank * 4 + suit (ranks 2..A, suits c d h s),
 * the board is five slots with -1 for cards not dealt yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandEvaluatorTest {

	private static byte c(String card) {
		return (byte) ("23456789TJQKA".indexOf(card.charAt(0)) * 4 + "cdhs".indexOf(card.charAt(1)));
	}

	private static byte[] board(String... cards) {
		byte[] b = { -1, -1, -1, -1, -1 };
		for (int i = 0; i < cards.length; i++)
			b[i] = c(cards[i]);
		return b;
	}

	private static HandResult best(String hole1, String hole2, String... boardCards) {
		return BestHandSolver.findBestHand(c(hole1), c(hole2), board(boardCards));
	}

	@Test
	public void eachCategoryIsFoundAmongSevenCards() {
		assertEquals(UserHand.STRAIGHT_FLUSH, best("9h", "8h", "7h", "6h", "5h", "Kc", "2d").getHand());
		assertEquals(UserHand.FOUR_OF_A_KIND, best("Qs", "Qh", "Qd", "Qc", "3h", "3d", "2c").getHand());
		assertEquals(UserHand.FULL_HAUSE, best("Js", "Jh", "Jd", "4c", "4h", "Ac", "9d").getHand());
		assertEquals(UserHand.FLUSH, best("Ad", "Jd", "8d", "5d", "2d", "Kc", "Ks").getHand());
		assertEquals(UserHand.STRAIGHT, best("Ts", "9h", "8d", "7c", "6s", "2h", "2d").getHand());
		assertEquals(UserHand.STRAIGHT, best("As", "9d", "2h", "3d", "4c", "5s", "Kh").getHand());
		assertEquals(UserHand.THREE_OF_A_KIND, best("7s", "7h", "7d", "Kc", "9h", "4d", "2s").getHand());
		assertEquals(UserHand.TWO_PAIRS, best("Ks", "Kh", "5d", "5c", "9h", "3d", "2s").getHand());
		assertEquals(UserHand.ONE_PAIR, best("As", "Ah", "Jd", "8c", "6h", "4d", "2s").getHand());
		assertEquals(UserHand.HIGH_CARD, best("As", "Qh", "Jd", "8c", "6h", "4d", "2s").getHand());
	}

	@Test
	public void kickersBreakTiesAndEqualFiveCardHandsTie() {
		String[] pairBoard = { "Ah", "9c", "7d", "4s", "2h" };
		assertTrue(best("As", "Kd", pairBoard).getScore() > best("Ac", "Qd", pairBoard).getScore());
		String[] quadsBoard = { "Qs", "Qh", "Qd", "Qc", "3h" };
		assertTrue(best("Ac", "2d", quadsBoard).getScore() > best("Kc", "2s", quadsBoard).getScore());
		// the six-high straight beats the wheel (A-2-3-4-5)
		String[] lowBoard = { "2h", "3d", "4c", "5s", "Kh" };
		assertTrue(best("6s", "9c", lowBoard).getScore() > best("As", "9d", lowBoard).getScore());
		// trips decide a full house before the pair
		assertTrue(best("Ks", "Kh", "Kd", "2c", "2h").getScore() > best("Qs", "Qh", "Qd", "Ac", "Ah").getScore());
		// both players play the board's A-A-K-K-Q: a tie
		String[] twoPairBoard = { "Ah", "Ad", "Kc", "Kd", "Qs" };
		assertEquals(best("3s", "4d", twoPairBoard).getScore(), best("5s", "6d", twoPairBoard).getScore());
	}

	@Test
	public void bestFiveOfSevenAreMarkedBoardFirstThenHoleCards() {
		byte[] cards = board("Kh", "9h", "4h", "2c", "Jd");
		HandResult result = BestHandSolver.findBestHand(c("Ah"), c("3h"), cards.clone());
		assertEquals(UserHand.FLUSH, result.getHand());
		assertArrayEquals(new boolean[] { true, true, true, false, false, true, true }, result.getSelected());
		assertArrayEquals(new byte[] { c("Kh"), c("9h"), c("4h"), c("Ah"), c("3h") },
				result.pickSelectedCards(c("Ah"), c("3h"), cards));
	}

	@Test
	public void boardNotYetFullUsesTheCardsDealtSoFar() {
		assertEquals(UserHand.THREE_OF_A_KIND, best("8s", "8d", "8h", "Kc", "2d").getHand());
		assertEquals(UserHand.TWO_PAIRS, best("Ks", "2s", "Kc", "2d", "7h", "9c").getHand());
		// preflop: only the hole cards, a pair or a high card
		assertEquals(UserHand.ONE_PAIR, best("Js", "Jd").getHand());
		assertEquals(UserHand.HIGH_CARD, best("Js", "9d").getHand());
	}

	@Test
	public void handTextNamesEachCategoryDistinctly() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getString(R.string.flash), UserHand.FLUSH.getText(context));
		assertEquals(context.getString(R.string.pair), best("Js", "Jd").getHand().getText(context));
		Set<String> texts = new HashSet<String>();
		for (UserHand hand : UserHand.values())
			texts.add(hand.getText(context));
		assertEquals(UserHand.values().length, texts.size());
	}
}
