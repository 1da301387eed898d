package simple_client.paket.model.game;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The player's new table stack and remaining bonus chips after a re-buy.
 */
public class PacketSetStackInput extends PacketInput {
	private int tableId;
	private int userId;
	private long bonusChips;
	private long stack;

	// wire: int32 tableId, int32 userId, int64 bonusChips, int64 stack
	@Override
	public void readBody(DataInputStream dataInputStream) throws IOException {
		tableId = dataInputStream.readInt();
		userId = dataInputStream.readInt();
		bonusChips = dataInputStream.readLong();
		stack = dataInputStream.readLong();
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_SET_STACK;
	}

	public int getTableId() {
		return tableId;
	}

	public int getUserId() {
		return userId;
	}

	public long getBonusChips() {
		return bonusChips;
	}

	public long getStack() {
		return stack;
	}
}
