/*
 * Outgoing Odnoklassniki token packet: the two constructor strings are encoded and written back to
 * back, and the packet reports its type for routing.
 */
package simple_client.paket.model.social.odnoklassniki;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class OdnoklassnikiTokenPacket  extends PacketOutput {
    private final String sessionKey;
    private final String accessToken;

    public OdnoklassnikiTokenPacket(String sessionKey, String accessToken) {
        this.sessionKey = sessionKey;
        this.accessToken = accessToken;
    }

    @Override
    public byte[] toBytes() {
        byte[] bsk=encodeString(sessionKey);
        byte[] acsk=encodeString(accessToken);
        // The buffer is sized to exactly the two encoded lengths, so the puts below make up the
        // whole body: session key first, then access token.
        ByteBuffer buffer = createBuffer(bsk.length+  acsk.length);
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
        return PacketType.PACKET_ODNOKLASNIKI_TOKEN;
    }
}
