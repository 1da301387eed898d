package simple_client.paket.model.tables;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.game.ReadablePacket;

/**
 * A player sat down at a cash table. After the table id comes one player entry laid out exactly
 * like a player entry of TableFullInfoPacket.
 */
public class PacketAddPlayerToCashTableInput extends PacketInput implements ReadablePacket {
	private int tableId;
	private UserProfile player;

	// wire: int32 tableId, then int32 userId, int8 seat, int64 chips, int64 bonusChips, int64 bet, int8 lastAction, int8 status, string nick, int32 points, int32 experience, int16 talismanAltId, int8 talismanId, int32 giftId, int32 tickets, int8 vibrate, int8 autoPlay
	@Override
	public void readBody(DataInputStream is) throws IOException {
		tableId = is.readInt();
		player = new TableFullInfoPacket().readPlayer(is, tableId);
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_ADD_PLAYER_TO_CASH_TABLE;
	}

	@Override
	public int getTableId() {
		return tableId;
	}

	public UserProfile getPlayer() {
		return player;
	}
}
