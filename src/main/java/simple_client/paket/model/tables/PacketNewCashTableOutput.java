package simple_client.paket.model.tables;

import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketType;

/**
 * Creates a new cash table and opens it; answered by PACKET_TABLE_FULL_INFO. Its body is that of
 * PacketTableInfo2: int16 tableTypeId, int8 tableSize, int8 tableSpeed.
 */
public class PacketNewCashTableOutput extends PacketTableInfo2 {

	public PacketNewCashTableOutput(TableType tableType, TableSize size, TableSpeed speed) {
		super(tableType, size, speed);
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_CREATE_CASH_TABLE;
	}
}
