package simple_client.paket.model.billing.alt;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Result of an AltOutRequest withdrawal, with the server's message for failures.
 */
public class PacketAltOutRequestInput extends PacketInput {
    private Status status;
    private String message;

    // wire: int8 status (Status id), string message
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        status = Status.get(dis.readByte());
        message = readString(dis);
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_ALT_OUT_REQUEST;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
