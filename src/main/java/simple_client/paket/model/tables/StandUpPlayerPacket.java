/*
 * Decodes the server notice that a player left a seat: readBody reads the table id, user id, seat
 * and reason in that fixed order and logs each one, and the getters expose them afterwards.
 */
package simple_client.paket.model.tables;

import com.app.main.sLog;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.game.ReadablePacket;

public class StandUpPlayerPacket extends PacketInput implements ReadablePacket {
	//from server
	private int tableId;
	private int userId;
	private byte tablePosition;
	private StandUpType reason;

	// wire: int32 tableId, int32 userId, int8 seat, int8 reason (StandUpType id)
	@Override
	public void readBody(DataInputStream is) throws IOException {
		tableId = is.readInt();
		sLog.logPair("PACKET_STAND_UP_PLAYER","tableId = " + tableId);
		userId = is.readInt();
		sLog.logPair("PACKET_STAND_UP_PLAYER","userId = " + userId);
		tablePosition = is.readByte();
		sLog.logPair("PACKET_STAND_UP_PLAYER","userTablePosition = " + tablePosition);
		// StandUpType.get throws an Error for an id it does not know, so an unexpected reason byte
		// aborts readBody after the first three fields are already set.
		reason = StandUpType.get(is.readByte());
		sLog.logPair("PACKET_STAND_UP_PLAYER","REASON = " + reason);
	}
	
	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_STAND_UP_PLAYER;
	}

	@Override
	public int getTableId() {
		return tableId;
	}
	public int getUserId() {
		return userId;	
		}
	public byte getTablePosition() {
		return tablePosition;
	}
	
	public StandUpType getReason() {
		return reason;
	}
}
