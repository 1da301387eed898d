package simple_client.paket.model.tables;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Parsed, but nothing acts on it, so no field is read.
 */
public class PacketGetLastTableInfoInput extends PacketInput {

	// wire: empty body
	@Override
	public void readBody(DataInputStream is) throws IOException {
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_GET_LAST_TABLE_INFO;
	}
}
