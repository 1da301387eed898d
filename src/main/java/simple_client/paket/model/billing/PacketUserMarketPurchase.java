package simple_client.paket.model.billing;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Buys a shop item with the user's chips; answered by PacketUserMarketPurchaseInput. The two
 * strings carry a market receipt and its signature, empty for chip purchases.
 */
public class PacketUserMarketPurchase extends PacketOutput {
    private final MarketType marketType;
    private final PurchaseType purchaseType;
    private final int optionId;
    private final String data;
    private final String signature;

    public PacketUserMarketPurchase(MarketType marketType, PurchaseType purchaseType, int optionId, String data, String signature) {
        this.marketType = marketType;
        this.purchaseType = purchaseType;
        this.optionId = optionId;
        this.data = data;
        this.signature = signature;
    }

    // wire: int8 marketType, int8 purchaseType, int32 optionId, string data, string signature
    @Override
    public byte[] toBytes() {
        byte[] dataBuff = encodeString(data);
        byte[] signatureBuff = encodeString(signature);
        ByteBuffer buffer = createBuffer(1 + 1 + 4 + dataBuff.length + signatureBuff.length);
        buffer.put(marketType.getId());
        buffer.put(purchaseType.getId());
        buffer.putInt(optionId);
        buffer.put(dataBuff);
        buffer.put(signatureBuff);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_MARKET_PURCHASE;
    }
}
