package com.app.animation.table;

import simple_client.models.UserProfile;

public class AnimationNewPlayerWasAdded extends AnimationBase {

	UserProfile player;

	public AnimationNewPlayerWasAdded(UserProfile player) {
		super(AnimationType.ANIMATION_PROCESS_NEW_PLAYER_WAS_ADDED);
		this.player = player;
	}

	public UserProfile getPlayer() {
		return player;
	}
}
