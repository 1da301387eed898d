package simple_client.paket.model;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The server is closing this connection. It carries no data; PopupActivity treats it as a
 * server timeout.
 */
public class PacketChannelDisconnectedInput extends PacketInput {

    // wire: empty body
    @Override
    public void readBody(DataInputStream dis) throws IOException {
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_CHANNEL_DISCONNECTED;
    }
}
