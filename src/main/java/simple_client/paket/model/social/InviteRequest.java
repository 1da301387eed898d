package simple_client.paket.model.social;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Asks for the messages exchanged with one friend, or with support; answered by
 * PacketMessagesGetInput.
 */
public class InviteRequest extends PacketOutput {

    private final int friendId;
    private final boolean support;

    public InviteRequest(int friendId, boolean support) {
        this.friendId = friendId;
        this.support = support;
    }

    // wire: int32 friendId (-1 for support), int8 support (1 = yes)
    @Override
    public byte[] toBytes() {
        ByteBuffer buffer = createBuffer(4 + 1);
        buffer.putInt(friendId);
        buffer.put(support ? (byte) 1 : (byte) 0);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_MESSAGES_GET;
    }
}
