package simple_client.paket.model.game;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Shows a smile to the other players at the table; they get PACKET_USER_EMOTION.
 */
public class PacketUserEmotionOutput extends PacketOutput {
	private final int emotionId;
	private final int tableId;

	public PacketUserEmotionOutput(int emotionId, int tableId) {
		this.emotionId = emotionId;
		this.tableId = tableId;
	}

	// wire: int32 emotionId, int32 tableId
	@Override
	public byte[] toBytes() {
		ByteBuffer byteBuffer = createBuffer(4 + 4);
		byteBuffer.putInt(emotionId);
		byteBuffer.putInt(tableId);
		return byteBuffer.array();
	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_USER_EMOTION;
	}
}
