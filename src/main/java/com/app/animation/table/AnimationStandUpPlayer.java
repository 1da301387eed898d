package com.app.animation.table;

import simple_client.paket.model.tables.StandUpPlayerPacket;

public class AnimationStandUpPlayer extends AnimationBase {

	StandUpPlayerPacket packet;

	public AnimationStandUpPlayer(StandUpPlayerPacket packet) {
		super(AnimationType.ANIMATION_STAND_UP_PLAYER);
		this.packet = packet;
	}

	public StandUpPlayerPacket getPacket() {
		return packet;
	}
}
