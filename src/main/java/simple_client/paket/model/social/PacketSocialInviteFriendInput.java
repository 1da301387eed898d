package simple_client.paket.model.social;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Answer to InviteFriendRequest. Status 0 means the invitation was delivered.
 */
public class PacketSocialInviteFriendInput extends PacketInput {
    private byte status;

    // wire: int8 status (0 = delivered)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        status = dis.readByte();
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_SOCIAL_INVITE_FRIEND;
    }

    public byte getStatus() {
        return status;
    }
}
