package simple_client.paket.model.game;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * A player at the table showed a smile.
 */
public class PacketUserEmotionInput extends PacketInput {
	private int userId;
	private int emotionId;

	// wire: int32 userId, int32 emotionId
	@Override
	public void readBody(DataInputStream dataInputStream) throws IOException {
		userId = dataInputStream.readInt();
		emotionId = dataInputStream.readInt();
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_USER_EMOTION;
	}

	public int getUserId() {
		return userId;
	}

	public int getEmotionId() {
		return emotionId;
	}
}
