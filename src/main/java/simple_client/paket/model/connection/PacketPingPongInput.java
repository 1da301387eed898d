package simple_client.paket.model.connection;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Keep-alive from the server. It carries nothing; receiving it resets the connection watchdog.
 */
public class PacketPingPongInput extends PacketInput {

    // wire: empty body
    @Override
    public void readBody(DataInputStream dis) throws IOException {
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.TEST_PING_PONG_PACKET;
    }
}
