package simple_client.paket.model.tables;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Leaves the seat, or the table, for the given reason. The server answers
 * PACKET_STAND_UP_PLAYER.
 */
public class StandUpPacket extends PacketOutput {
	private final StandUpType reason;
	private final int tableId;

	public StandUpPacket(StandUpType reason, int tableId) {
		this.reason = reason;
		this.tableId = tableId;
	}

	// wire: int8 reason (StandUpType id), int32 tableId
	@Override
	public byte[] toBytes() {
		ByteBuffer buffer = createBuffer(1 + 4);
		buffer.put(reason.getId());
		buffer.putInt(tableId);
		return buffer.array();
	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_STAND_UP_PLAYER;
	}
}
