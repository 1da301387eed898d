package simple_client.paket.model.game;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Sets the chips taken to the table, chosen in TakeToTablePopup. The server answers
 * PACKET_SET_STACK.
 */
public class PacketTakeSeat extends PacketOutput {
	private final int seat;
	private final long amount;

	public PacketTakeSeat(int seat, long amount) {
		this.seat = seat;
		this.amount = amount;
	}

	// wire: int32 seat, int64 amount
	@Override
	public byte[] toBytes() {
		ByteBuffer byteBuffer = createBuffer(4 + 8);
		byteBuffer.putInt(seat);
		byteBuffer.putLong(amount);
		return byteBuffer.array();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_SET_STACK;
	}
}
