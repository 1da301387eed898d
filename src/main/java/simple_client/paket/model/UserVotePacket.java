/*
 * Serializes a user-vote packet with the same byte layout as the is-vote packet (an int vote id, a
 * long user id, an encoded payload), but it reports PACKET_ANDROID_USER_VOTE as its type.
 */
package simple_client.paket.model;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class UserVotePacket extends PacketOutput {
    private final int voteId;
    private final long userId;
    private final String payload;

    public UserVotePacket(int voteId, long userId, String payload) {
        this.voteId = voteId;
        this.userId = userId;
        this.payload = payload;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_ANDROID_USER_VOTE;
    }

    // wire: int32 voteId, int64 userId, string payload
    @Override
    public byte[] toBytes() {
        byte[] payloadData = this.encodeString(this.payload);
        // Example: an encoded payload of 6 bytes gives a 4 + 8 + 6 = 18 byte buffer.
        ByteBuffer byteBuffer = this.createBuffer(4 + 8 + payloadData.length);
        byteBuffer.putInt(this.voteId);
        byteBuffer.putLong(this.userId);
        byteBuffer.put(payloadData);
        return byteBuffer.array();
    }
}
