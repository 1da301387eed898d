/*
 * Builds the outgoing friend-invite packet. The payload is a one-byte profile type, the invited
 * user's int id, a 64-bit value from the time argument, and then the encoded name.
 */
package simple_client.paket.model.social;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.profile.ProfileType;

public class InviteFriendRequest extends PacketOutput {

    private final int userId;
    private final long time;
    private final ProfileType profileType;
    private final String name;

    /**
     *
     * @param userId чел, которого ты приглашаешь
     */
    public InviteFriendRequest(int userId, long time, ProfileType profileType, String name) {
        this.userId = userId;
        this.time = time;
        this.profileType = profileType;
        this.name = name;
    }

    // wire: int8 profileType, int32 userId, int64 socialId, string message
    @Override
    public byte[] toBytes() {
        // The name is encoded first so that its byte length is known before the buffer is sized.
        byte[] bb = encodeString(name);
        // The size is the string bytes plus 1 for the profile byte, 4 for the int and 8 for the
        // long. For example, a 10-byte encoded name gives a 23-byte buffer.
        ByteBuffer buffer = createBuffer(bb.length+1+4+8);
        // The order of these writes fixes the payload layout, with the variable-length string
        // written last. A null profileType throws NullPointerException here.
        buffer.put(profileType.getId());
        buffer.putInt(userId);
        buffer.putLong(time);
        buffer.put(bb);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_SOCIAL_INVITE_FRIEND;
    }
}
