package simple_client.paket.model.tables;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The automatic table search found a table on another server; the lobby reconnects there and
 * repeats the request.
 */
public class PacketAutoTableAvailableInput extends PacketInput {
	private short serverId;

	// wire: int16 serverId
	@Override
	public void readBody(DataInputStream is) throws IOException {
		serverId = is.readShort();
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_AUTO_TABLE_IS_AVAILABLE_ON_OTHER_SERVER;
	}

	public short getServerId() {
		return serverId;
	}
}
