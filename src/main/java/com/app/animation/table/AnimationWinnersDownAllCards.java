package com.app.animation.table;

import java.util.ArrayList;

import simple_client.models.UserProfile;

public class AnimationWinnersDownAllCards extends AnimationBase {

	ArrayList<UserProfile> players;

	public AnimationWinnersDownAllCards(ArrayList<UserProfile> players) {
		super(AnimationType.WINNERS_DOWN_ALL_CARDS);
		this.players = players;
	}

	public ArrayList<UserProfile> getPlayers() {
		return players;
	}
}
