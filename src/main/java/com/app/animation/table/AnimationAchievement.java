package com.app.animation.table;

import simple_client.paket.model.base.PacketInput;

/**
 * An achievement or level-up packet waiting its turn to be shown as a notice on the table.
 */
public class AnimationAchievement extends AnimationBase {

	PacketInput message;

	public AnimationAchievement(PacketInput message) {
		super(AnimationType.ACHIEVEMENTS);
		this.message = message;
	}

	public PacketInput getMessage() {
		return message;
	}
}
