package simple_client.paket.model.billing;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Asks for the user's shop items; answered by PacketUserMarketInfoInput.
 */
public class PacketBillingInfoRequest extends PacketOutput {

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
        return PacketType.PACKET_USER_MARKET_INFO;
    }
}
