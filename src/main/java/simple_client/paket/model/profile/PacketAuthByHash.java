package simple_client.paket.model.profile;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Login with the stored user id and password hash. The server answers PACKET_USER_INFO, or
 * PACKET_CHECK_PROFILE_DATA with WRONG_LOGIN_OR_PASS.
 */
public class PacketAuthByHash extends PacketOutput {
    private final int userId;
    private final String hash;
    private final byte sound;

    public PacketAuthByHash(int userId, String hash, byte sound) {
        this.userId = userId;
        this.hash = hash;
        this.sound = sound;
    }

    // wire: int32 userId, string hash, int8 sound
    @Override
    public byte[] toBytes() {
        byte[] hashBuff = encodeString(hash);
        ByteBuffer buffer = createBuffer(4 + hashBuff.length + 1);
        buffer.putInt(userId);
        buffer.put(hashBuff);
        buffer.put(sound);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_AUTH_BY_HASH;
    }
}
