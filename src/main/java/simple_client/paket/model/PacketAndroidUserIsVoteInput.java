package simple_client.paket.model;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Answer to UserIsVotePacket: whether this user has already rated the app. Only a byte of 1
 * counts as voted; anything else brings up the vote popup.
 */
public class PacketAndroidUserIsVoteInput extends PacketInput {
    private boolean vote;

    // wire: int8 isVote (1 = voted)
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        vote = dis.readByte() == 1;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_ANDROID_USER_IS_VOTE;
    }

    public boolean isVote() {
        return vote;
    }
}
