package simple_client.paket;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The poker uid the server assigns to this installation; PopupActivity stores it in the user
 * settings.
 */
public class PacketUidInput extends PacketInput {
    private long uid;

    // wire: int64 uid
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        uid = dis.readLong();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_UID;
    }

    public long getUid() {
        return uid;
    }
}
