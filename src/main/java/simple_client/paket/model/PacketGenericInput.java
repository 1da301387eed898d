package simple_client.paket.model;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * A packet with no dedicated class. Only its id is kept; the body is left unread, and the frame
 * it came in is dropped after parsing.
 */
public class PacketGenericInput extends PacketInput {
    private final short packetId;

    public PacketGenericInput(short packetId) {
        this.packetId = packetId;
    }

    // wire: any body, not read
    @Override
    public void readBody(DataInputStream dis) throws IOException {
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.get(packetId);
    }
}
