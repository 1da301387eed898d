/*
 * Carries social-login credentials (id, access token and display name) as three encoded strings
 * written back to back in that order, under the token packet type.
 */
package simple_client.paket.model.social.facebook;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class FacebookLoginPacket extends PacketOutput {

    private final String id;
    private final String token;
    private final String name;

    public FacebookLoginPacket(String id, String token, String name) {
        this.id = id;
        this.token = token;
        this.name = name;
    }

    @Override
    public byte[] toBytes() {
        byte[]bb = encodeString(id);
        byte[]bb2 = encodeString(token);
        byte[]bb3 = encodeString(name);
        // The buffer size is just the sum of the three encoded lengths, because nothing else is
        // written. That is why each string is encoded before the buffer is sized.
        ByteBuffer buffer = createBuffer(bb.length+bb2.length+bb3.length);

        // The id, token, name order of these writes fixes the payload layout. Swapping two writes
        // changes which value each position carries.
        buffer.put(bb);
        buffer.put(bb2);
        buffer.put(bb3);
        return buffer.array();

    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_FB_TOKEN;
    }
}
