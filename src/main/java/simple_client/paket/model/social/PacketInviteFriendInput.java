package simple_client.paket.model.social;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * News about a friendship with another player, seen from this user: an invitation, an answer to
 * one, or the new friendship.
 */
public class PacketInviteFriendInput extends PacketInput {
    private int friendId;
    private String friendName;
    private FriendshipStatus action;

    // wire: int32 friendId, string friendName, int8 status (FriendshipStatus id)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        friendId = dis.readInt();
        friendName = readString(dis);
        action = FriendshipStatus.get(dis.readByte());
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_INVITE_FRIEND;
    }

    public int getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public FriendshipStatus getAction() {
        return action;
    }
}
