package com.app.animation.table;

import simple_client.models.StagesOfTheGame;

/**
 * Board cards of a stage. Slots holding -1 are not dealt yet; a null array only clears the board
 * (preflop).
 */
public class AnimationDrawCardsOnDesc extends AnimationBase {

	byte[] cards;
	StagesOfTheGame stage;
	boolean withAnimation;
	boolean resetBalloons;

	public AnimationDrawCardsOnDesc(byte[] cards, StagesOfTheGame stage, boolean withAnimation, boolean resetBalloons) {
		super(AnimationType.DRAW_CARDS_ON_DESC);
		this.cards = cards;
		this.stage = stage;
		this.withAnimation = withAnimation;
		this.resetBalloons = resetBalloons;
	}

	public byte[] getCards() {
		return cards;
	}

	public StagesOfTheGame getStage() {
		return stage;
	}

	public boolean isWithAnimation() {
		return withAnimation;
	}

	public boolean shouldResetBalloons() {
		return resetBalloons;
	}
}
