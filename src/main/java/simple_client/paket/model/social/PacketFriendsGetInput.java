package simple_client.paket.model.social;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The user's friend list, answering FriendsRequest. The entries follow FriendInfo's constructor
 * order.
 */
public class PacketFriendsGetInput extends PacketInput {
    private ArrayList<FriendInfo> friends = new ArrayList<FriendInfo>();

    // wire: int16 n, n x {int32 id, string name, int32 rank, int32 messageCount, int64 lastSeen (ms), int8 status (FriendshipStatus id), int8 online, int32 unread, int32 serverId, int64 rating, int32 score (experience)}
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        int count = dis.readShort();
        for (int i = 0; i < count; i++) {
            int id = dis.readInt();
            String name = readString(dis);
            int rank = dis.readInt();
            int messageCount = dis.readInt();
            Date lastSeen = new Date(dis.readLong());
            FriendshipStatus status = FriendshipStatus.get(dis.readByte());
            boolean online = dis.readByte() == 1;
            int unread = dis.readInt();
            int serverId = dis.readInt();
            long rating = dis.readLong();
            int score = dis.readInt();
            friends.add(new FriendInfo(id, name, rank, messageCount, lastSeen, status, online, unread, serverId, rating, score));
        }
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_FRIENDS_GET;
    }

    public ArrayList<FriendInfo> getFriends() {
        return friends;
    }
}
