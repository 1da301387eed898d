package simple_client.paket.model.profile;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Another client logged in with this account. The body names the user id, which must be this
 * client's own.
 */
public class PacketOtherClientConnectedResponse extends PacketInput {
    private int wasConnected;

    // wire: int32 userId
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        wasConnected = dis.readInt();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_WAS_CONNECTED_FROM_OTHER_CLIENT;
    }

    public int getWasConnected() {
        return wasConnected;
    }
}
