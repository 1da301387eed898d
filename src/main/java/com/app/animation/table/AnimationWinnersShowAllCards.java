package com.app.animation.table;

import java.util.ArrayList;

import simple_client.models.UserProfile;

public class AnimationWinnersShowAllCards extends AnimationBase {

	ArrayList<UserProfile> players;

	public AnimationWinnersShowAllCards(ArrayList<UserProfile> players) {
		super(AnimationType.WINNERS_SHOW_ALL_CARDS);
		this.players = players;
	}

	public ArrayList<UserProfile> getPlayers() {
		return players;
	}
}
