package simple_client.paket.model.ratings;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Asks for a rating table, of all players or of the user's friends; answered by
 * PacketUserRatingInput.
 */
public class PacketUserRatingOutput extends PacketOutput {

    private final RatingType ratingType;
    private final boolean friends;

    public PacketUserRatingOutput(RatingType ratingType, boolean friends) {
        this.ratingType = ratingType;
        this.friends = friends;
    }

    // wire: int8 ratingType (RatingType id), int8 friends (1 = friends)
    @Override
    public byte[] toBytes() {
        ByteBuffer buffer = createBuffer(1 + 1);
        buffer.put(ratingType.getId());
        buffer.put(friends ? (byte) 1 : (byte) 0);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_RATING;
    }
}
