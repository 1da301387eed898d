package simple_client.paket.model.tables;

import java.nio.ByteBuffer;

import simple_client.models.TableType;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Takes a seat at a cash table with the chosen stack. The server answers
 * PACKET_ADD_PLAYER_TO_CASH_TABLE or PACKET_ADD_PLAYER_TO_TABLE_ERROR.
 */
public class PacketAddPlayerToTableOutput extends PacketOutput {
	private final int tableId;
	private final byte seat;
	private final long stack;
	private final TableType tableType;

	public PacketAddPlayerToTableOutput(int tableId, byte seat, long stack, TableType tableType) {
		this.tableId = tableId;
		this.seat = seat;
		this.stack = stack;
		this.tableType = tableType;
	}

	// wire: int32 tableId, int8 seat, int64 stack, int16 tableTypeId
	@Override
	public byte[] toBytes() {
		ByteBuffer buffer = createBuffer(4 + 1 + 8 + 2);
		buffer.putInt(tableId);
		buffer.put(seat);
		buffer.putLong(stack);
		buffer.putShort(tableType.getId());
		return buffer.array();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_ADD_PLAYER_TO_CASH_TABLE;
	}
}
