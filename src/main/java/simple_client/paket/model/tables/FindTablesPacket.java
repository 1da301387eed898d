/*
 * Decodes the server's list of tables: readBody fills a fresh list of TableSettings from a
 * count-prefixed run of fixed-layout entries, logging each one, and getTables hands out that list.
 */
package simple_client.paket.model.tables;

import com.app.main.sLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import simple_client.models.TableSettings;
import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

public class FindTablesPacket extends PacketInput {
	private ArrayList<TableSettings> tables;

	// wire: int16 n, n x {int8 tableSize, int8 variant, int8 tableSpeed, int32 tableId, int16 tableTypeId, int64 stake, int16 serverId}
	@Override
	public void readBody(DataInputStream is) throws IOException {
		// A new list is made on each call, so a reused packet never keeps entries from an earlier
		// read; getTables returns null until readBody has run.
		tables = new ArrayList<TableSettings>();
		// readShort is signed, so a count above 32767 reads as negative and the loop leaves the
		// list empty.
		int count = is.readShort();
		for (int i = 0; i < count; i++) {
			TableSettings table = new TableSettings();
			table.setSize(TableSize.get(is.readByte()));
			table.setVariant(is.readByte());
			table.setSpeed(TableSpeed.get(is.readByte()));
			table.setSeats(is.readInt());
			// The type id is read here to keep the stream order, and is resolved only after the
			// stake.
			short tableTypeId = is.readShort();
			table.setStake(is.readLong());
			table.setTableType(TableType.findById(tableTypeId));
			table.setId(is.readShort());

			sLog.logPair("tablelog",""+table.toString());
			tables.add(table);
		}
	}
	
	public ArrayList<TableSettings> getTables() {
		return tables;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_FIND_TABLES;
	}
}
