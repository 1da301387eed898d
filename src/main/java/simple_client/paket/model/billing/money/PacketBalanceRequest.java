package simple_client.paket.model.billing.money;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.billing.MarketType;

/**
 * Asks for the user's money balance; answered by PacketTalbevanBillingMoneyInput.
 */
public class PacketBalanceRequest extends PacketOutput {
    private final int userId;
    private final MarketType marketType;

    public PacketBalanceRequest(int userId, MarketType marketType) {
        this.userId = userId;
        this.marketType = marketType;
    }

    // wire: int32 userId, int8 marketType
    @Override
    public byte[] toBytes() {
        ByteBuffer byteBuffer = createBuffer(4 + 1);
        byteBuffer.putInt(userId);
        byteBuffer.put(marketType.getId());
        return byteBuffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_TALBEVAN_BILLING_MONEY;
    }
}
