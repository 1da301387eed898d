package com.app.animation.table;

import simple_client.paket.model.game.TournamentWinInfoPacket;

public class AnimationTournamentWinInfo extends AnimationBase {

	TournamentWinInfoPacket info;

	public AnimationTournamentWinInfo(TournamentWinInfoPacket info) {
		super(AnimationType.ANIMATION_PACKET_TOURNAMENT_WIN_INFO_INPUT);
		this.info = info;
	}

	public TournamentWinInfoPacket getInfo() {
		return info;
	}
}
