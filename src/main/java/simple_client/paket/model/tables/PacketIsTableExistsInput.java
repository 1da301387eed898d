package simple_client.paket.model.tables;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Whether the table the client asked to come back to still exists. Only a byte of 1 counts as
 * existing.
 */
public class PacketIsTableExistsInput extends PacketInput {
	private boolean tableExists;

	// wire: int8 exists (1 = yes)
	@Override
	public void readBody(DataInputStream is) throws IOException {
		tableExists = is.readByte() == 1;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_IS_TABLE_EXISTS;
	}

	public boolean isTableExists() {
		return tableExists;
	}
}
