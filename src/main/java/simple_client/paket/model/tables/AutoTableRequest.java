package simple_client.paket.model.tables;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Asks for a seat at any fitting cash table. The server answers PACKET_TABLE_FULL_INFO (whose
 * dealer position byte the lobby reads as the table size) or
 * PACKET_AUTO_TABLE_IS_AVAILABLE_ON_OTHER_SERVER. The flag is set on the repeat sent after
 * switching servers.
 */
public class AutoTableRequest extends PacketOutput {
	private final boolean repeated;

	public AutoTableRequest(boolean repeated) {
		this.repeated = repeated;
	}

	// wire: int8 repeated (1 = yes)
	@Override
	public byte[] toBytes() {
		ByteBuffer buffer = createBuffer(1);
		buffer.put(repeated ? (byte) 1 : (byte) 0);
		return buffer.array();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_AUTO_CASH_TABLE;
	}
}
