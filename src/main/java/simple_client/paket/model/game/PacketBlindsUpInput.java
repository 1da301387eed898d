package simple_client.paket.model.game;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The tournament blinds went up; the value is the new small blind.
 */
public class PacketBlindsUpInput extends PacketInput {
	private long blindValue;

	// wire: int64 blindValue
	@Override
	public void readBody(DataInputStream dataInputStream) throws IOException {
		blindValue = dataInputStream.readLong();
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_BLINDS_UP;
	}

	public long getBlindValue() {
		return blindValue;
	}
}
