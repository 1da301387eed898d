package simple_client.paket.model.social;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The user's social-network friends, to invite into the game. An empty avatar URL means none.
 */
public class PacketSocialFriendsGetInput extends PacketInput {
    private ArrayList<SocialFriend> friends = new ArrayList<SocialFriend>();

    // wire: int16 n, n x {int64 socialId, int32 userId (0 = not playing), string name, string avatarUrl ("" = none), int8 online, int8 invitable}
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        int count = dis.readShort();
        for (int i = 0; i < count; i++) {
            long socialId = dis.readLong();
            int userId = dis.readInt();
            String name = readString(dis);
            String avatarUrl = readString(dis);
            boolean online = dis.readByte() == 1;
            boolean invitable = dis.readByte() == 1;
            friends.add(new SocialFriend(socialId, userId, name, avatarUrl.length() == 0 ? null : avatarUrl, online, invitable));
        }
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_SOCIAL_FRIENDS_GET;
    }

    public ArrayList<SocialFriend> getFriends() {
        return friends;
    }
}
