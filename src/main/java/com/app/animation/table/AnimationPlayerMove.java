package com.app.animation.table;

import simple_client.models.PlayerAction;

public class AnimationPlayerMove extends AnimationBase {

	PlayerAction action;

	public AnimationPlayerMove(PlayerAction action) {
		super(AnimationType.PLAYER_MOVE);
		this.action = action;
	}

	public PlayerAction getAction() {
		return action;
	}
}
