/*
 * Builds the outgoing daily-bonus packet, whose payload is the single int passed to the
 * constructor.
 */
package simple_client.paket.model.ratings;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

public class DailyBonusRequest extends PacketOutput {

    private final int value;

    public DailyBonusRequest(int value){
        this.value = value;
    }

    // wire: int32 userId
    @Override
    public byte[] toBytes() {
        // The size passed here is 4, the width of the one int written below, so nothing else is
        // placed in the payload.
        ByteBuffer buffer = createBuffer(4);
        buffer.putInt(value);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_DAILY_BONUS;
    }
}
