package simple_client.paket.model.tables;

import java.nio.ByteBuffer;

import simple_client.models.TableType;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Opens a table as a watcher, or reopens it after a reconnect. The server answers
 * PACKET_TABLE_FULL_INFO, then keeps sending the table's game packets.
 */
public class PacketWatchTableOutput extends PacketOutput {
	private final int tableId;
	private final TableType tableType;

	public PacketWatchTableOutput(int tableId, TableType tableType) {
		this.tableId = tableId;
		this.tableType = tableType;
	}

	// wire: int32 tableId, int16 tableTypeId
	@Override
	public byte[] toBytes() {
		ByteBuffer buffer = createBuffer(4 + 2);
		buffer.putInt(tableId);
		buffer.putShort(tableType.getId());
		return buffer.array();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_ADD_WATCHER_TO_TABLE;
	}
}
