package simple_client.paket.model.social;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Offers, accepts or declines friendship with a player. The other player gets
 * PACKET_INVITE_FRIEND.
 */
public class InviteMessage extends PacketOutput {

    private final int friendId;
    private final InviteAction action;

    public InviteMessage(int friendId, InviteAction action) {
        this.friendId = friendId;
        this.action = action;
    }

    // wire: int32 friendId, int8 action (InviteAction id)
    @Override
    public byte[] toBytes() {
        ByteBuffer buffer = createBuffer(4 + 1);
        buffer.putInt(friendId);
        buffer.put(action.getId());
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_INVITE_FRIEND;
    }
}
