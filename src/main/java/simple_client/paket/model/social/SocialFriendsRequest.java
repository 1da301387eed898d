package simple_client.paket.model.social;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Asks for the account's social-network friends; answered by PacketSocialFriendsGetInput.
 */
public class SocialFriendsRequest extends PacketOutput {

    // wire: empty body
    @Override
    public byte[] toBytes() {
        ByteBuffer buffer = createBuffer(0);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_SOCIAL_FRIENDS_GET;
    }
}
