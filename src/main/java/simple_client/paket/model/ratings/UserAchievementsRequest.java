/*
 * Builds the user-achievements request packet, whose payload is the single int given to the
 * constructor.
 */
package simple_client.paket.model.ratings;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class UserAchievementsRequest extends PacketOutput {

    private final int value;

    public UserAchievementsRequest(int value){
        this.value = value;
    }

    // wire: int32 userId
    @Override
    public byte[] toBytes() {
        // The size 4 matches the one int written next, so no further payload bytes follow it.
        ByteBuffer buffer = createBuffer(4);
        buffer.putInt(value);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_ACHIEVEMENTS;
    }
}
