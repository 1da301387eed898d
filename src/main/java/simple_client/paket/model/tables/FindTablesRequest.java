package simple_client.paket.model.tables;

import java.nio.ByteBuffer;

import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Asks for up to maxCount tables of one stake, size and speed; answered by FindTablesPacket.
 */
public class FindTablesRequest extends PacketOutput {
	private final short maxCount;
	private final TableSize size;
	private final TableType tableType;
	private final TableSpeed speed;

	public FindTablesRequest(short maxCount, TableSize size, TableType tableType, TableSpeed speed) {
		this.maxCount = maxCount;
		this.size = size;
		this.tableType = tableType;
		this.speed = speed;
	}

	// wire: int16 maxCount, int8 tableSize, int16 tableTypeId, int8 tableSpeed
	@Override
	public byte[] toBytes() {
		ByteBuffer buffer = createBuffer(2 + 1 + 2 + 1);
		buffer.putShort(maxCount);
		buffer.put(size.getId());
		buffer.putShort(tableType.getId());
		buffer.put(speed.getId());
		return buffer.array();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_FIND_TABLES;
	}
}
