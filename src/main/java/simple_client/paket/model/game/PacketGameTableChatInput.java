package simple_client.paket.model.game;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * A chat line at the table, already prefixed with the sender's nick by the sender. The second
 * field is the sender's chat colour (ARGB).
 */
public class PacketGameTableChatInput extends PacketInput {
	private int userId;
	private int color;
	private String message;

	// wire: int32 userId, int32 color (ARGB), string message
	@Override
	public void readBody(DataInputStream dataInputStream) throws IOException {
		userId = dataInputStream.readInt();
		color = dataInputStream.readInt();
		message = readString(dataInputStream);
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_GAME_TABLE_CHAT;
	}

	public int getUserId() {
		return userId;
	}

	/** The sender's chat colour. */
	public int getColor() {
		return color;
	}

	public String getMessage() {
		return message;
	}
}
