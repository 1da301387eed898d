package simple_client.paket.model.social;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Asks where a friend plays, to join them; answered by PacketCheckUserTableInput. The last two
 * values are the friend's server id and the number the friend list carries as unread.
 */
public class PacketGoToFriendTable extends PacketOutput {

    private final int friendId;
    private final int userId;
    private final int serverId;
    private final int unread;

    public PacketGoToFriendTable(int friendId, int userId, int serverId, int unread) {
        this.friendId = friendId;
        this.userId = userId;
        this.serverId = serverId;
        this.unread = unread;
    }

    // wire: int32 friendId, int32 userId, int32 friendServerId, int32 friendUnread
    @Override
    public byte[] toBytes() {
        ByteBuffer buffer = createBuffer(4 * 4);
        buffer.putInt(friendId);
        buffer.putInt(userId);
        buffer.putInt(serverId);
        buffer.putInt(unread);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_CHECK_USER_TABLE;
    }
}
