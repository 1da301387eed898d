/*
 * Serializes a user-is-vote packet: a 32-bit vote id, a 64-bit user id and an encoded payload
 * string, written in that order. The packet type it reports is PACKET_ANDROID_USER_IS_VOTE.
 */
package simple_client.paket.model;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class UserIsVotePacket extends PacketOutput {
    private final int voteId;
    private final long userId;
    private final String payload;

    public UserIsVotePacket(int voteId, long userId, String payload) {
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
        return PacketType.PACKET_ANDROID_USER_IS_VOTE;
    }

    // wire: int32 voteId, int64 userId, string payload
    @Override
    public byte[] toBytes() {
        byte[] payloadData = this.encodeString(this.payload);
        // Example: a payload that encodes to 10 bytes gives 4 + 8 + 10 = 22 bytes, which the three
        // puts fill exactly.
        ByteBuffer byteBuffer = this.createBuffer(4 + 8 + payloadData.length);
        byteBuffer.putInt(this.voteId);
        byteBuffer.putLong(this.userId);
        byteBuffer.put(payloadData);
        return byteBuffer.array();
    }
}
