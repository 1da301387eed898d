package com.app.animation.table;

public class AnimationSetAllPlayersWinnerFalse extends AnimationBase {

	public AnimationSetAllPlayersWinnerFalse() {
		super(AnimationType.SET_ALL_PLAYERS_WINNER_FALSE);
	}
}
