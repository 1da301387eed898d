package simple_client.paket.model.tables;

import java.nio.ByteBuffer;

import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Finds or creates a sit-and-go or shoot-out table of the given type and seats the player. The
 * server answers PACKET_TABLE_FULL_INFO, or PACKET_TOURNAMENT_IS_ON_OTHER_SERVER.
 */
public class PacketTableInfo2 extends PacketOutput {
	private final TableType tableType;
	private final TableSize size;
	private final TableSpeed speed;

	public PacketTableInfo2(TableType tableType, TableSize size, TableSpeed speed) {
		this.tableType = tableType;
		this.size = size;
		this.speed = speed;
	}

	// wire: int16 tableTypeId, int8 tableSize, int8 tableSpeed
	@Override
	public byte[] toBytes() {
		ByteBuffer buffer = createBuffer(2 + 1 + 1);
		buffer.putShort(tableType.getId());
		buffer.put(size.getId());
		buffer.put(speed.getId());
		return buffer.array();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_FIND_OR_CREATE_TOURNAMENT_TABLE;
	}
}
