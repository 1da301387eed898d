package simple_client.paket.model.connection;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Echo of a TestConnectionPacket, carrying its ping number back.
 */
public class PacketTestConnectionInput extends PacketInput {
    private int pingNumber;

    // wire: int32 pingNumber
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        pingNumber = dis.readInt();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_TEST_CONNECTION;
    }

    public int getPingNumber() {
        return pingNumber;
    }
}
