package simple_client.paket.model.tables;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * A seat is held at this table: for an invited friend (invite) or while a friend is on the way.
 */
public class PacketTablePlaceReserveInput extends PacketInput {
	private boolean invite;
	private byte place;

	// wire: int8 invite (1 = yes), int8 seat
	@Override
	public void readBody(DataInputStream is) throws IOException {
		invite = is.readByte() == 1;
		place = is.readByte();
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_TABLE_PLACE_RESERVE;
	}

	public boolean isInvite() {
		return invite;
	}

	public byte getPlace() {
		return place;
	}
}
