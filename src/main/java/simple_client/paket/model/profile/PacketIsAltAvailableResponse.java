package simple_client.paket.model.profile;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Whether the alternative payment version is available. Nothing acts on it; it is read so the
 * packet parses.
 */
public class PacketIsAltAvailableResponse extends PacketInput {
    private boolean available;

    // wire: int8 available (1 = yes)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        available = dis.readByte() == 1;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_IS_ALT_AVLIABLE;
    }
}
