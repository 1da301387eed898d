package com.app.animation.table;

import simple_client.paket.model.tables.TableFullInfoPacket;

public class AnimationPacketFullTableInfo extends AnimationBase {

	TableFullInfoPacket info;

	public AnimationPacketFullTableInfo(TableFullInfoPacket info) {
		super(AnimationType.PACKET_FULL_TABLE_INFO);
		this.info = info;
	}

	public TableFullInfoPacket getInfo() {
		return info;
	}
}
