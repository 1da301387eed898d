/*
 * Outgoing VK token packet: holds a user id and two strings fixed at construction, and writes them
 * as one body in the order user id, session key, access token.
 */
package simple_client.paket.model.social.vk;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class VkTokenPacket extends PacketOutput {
    private final String sessionKey;
    private final long userId;
    private final String accessToken;

    public VkTokenPacket(String sessionKey, long userId, String accessToken) {
        this.sessionKey = sessionKey;
        this.userId = userId;
        this.accessToken = accessToken;
    }

    // wire: int64 userId, string sessionKey, string accessToken
    @Override
    public byte[] toBytes() {
        byte[] bsk=encodeString(sessionKey);
        byte[] acsk=encodeString(accessToken);
        // The size is the two encoded lengths plus 8 for the long; for example, encodings of 10
        // and 20 bytes give 38.
        ByteBuffer buffer = createBuffer(bsk.length+8+ acsk.length);
        buffer.putLong(userId);
        buffer.put(bsk);
        buffer.put(acsk);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_VK_TOKEN;
    }
}
