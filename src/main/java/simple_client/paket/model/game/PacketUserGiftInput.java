package simple_client.paket.model.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * A player bought a gift for one or more players at the table. The two stacks are the sender's
 * table stack and bonus chips after paying.
 */
public class PacketUserGiftInput extends PacketInput {
	private int fromUserId;
	private long fromUserStack;
	private long toUserStack;
	private int giftId;
	private ArrayList<Integer> toUserIds = new ArrayList<Integer>();

	// wire: int32 fromUserId, int64 fromUserStack, int64 toUserStack, int32 giftId, int8 n, n x int32 toUserId
	@Override
	public void readBody(DataInputStream dataInputStream) throws IOException {
		fromUserId = dataInputStream.readInt();
		fromUserStack = dataInputStream.readLong();
		toUserStack = dataInputStream.readLong();
		giftId = dataInputStream.readInt();
		byte count = dataInputStream.readByte();
		for (int i = 0; i < count; i++) {
			toUserIds.add(dataInputStream.readInt());
		}
	}

	@Override
	public PacketType getPacketType() {
		return PacketType.PACKET_USER_GIFT;
	}

	public int getFromUserId() {
		return fromUserId;
	}

	public long getFromUserStack() {
		return fromUserStack;
	}

	public long getToUserStack() {
		return toUserStack;
	}

	public int getGiftId() {
		return giftId;
	}

	public ArrayList<Integer> getToUserIds() {
		return toUserIds;
	}
}
