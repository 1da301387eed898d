package simple_client.paket.model.tables;

import java.nio.ByteBuffer;

import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Creates a new cash table and opens it; answered by PACKET_TABLE_FULL_INFO.
 */
public class PacketNewCashTableOutput extends PacketOutput {
	private final TableType tableType;
	private final TableSize size;
	private final TableSpeed speed;

	public PacketNewCashTableOutput(TableType tableType, TableSize size, TableSpeed speed) {
		this.tableType = tableType;
		this.size = size;
		this.speed = speed;
	}

	// wire: int16 tableTypeId, int8 tableSize, int8 tableSpeed
	@Override
	public byte[] getPacketType2() {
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
		return PacketType.PACKET_CREATE_CASH_TABLE;
	}
}
