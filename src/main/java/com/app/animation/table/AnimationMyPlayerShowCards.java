package com.app.animation.table;

import simple_client.models.Card;

public class AnimationMyPlayerShowCards extends AnimationBase {

	Card card1;
	Card card2;
	byte[] community;

	public AnimationMyPlayerShowCards(Card card1, Card card2, byte[] community) {
		super(AnimationType.MY_PLAYER_SHOW_CARDS);
		this.card1 = card1;
		this.card2 = card2;
		this.community = community;
	}

	public Card getCard1() {
		return card1;
	}

	public Card getCard2() {
		return card2;
	}

	public byte[] getCommunity() {
		return community;
	}
}
