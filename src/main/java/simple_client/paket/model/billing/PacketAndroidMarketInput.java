package simple_client.paket.model.billing;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * The server asks the client to buy an item through the Android market. The item's product id
 * is looked up in the shop data; the market value goes with the purchase as its payload.
 */
public class PacketAndroidMarketInput extends PacketInput {
    private PurchaseType purchaseType;
    private int optionId;
    private String marketValue;

    // wire: int8 purchaseType, int32 optionId, string marketValue
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        purchaseType = PurchaseType.get(dis.readByte());
        optionId = dis.readInt();
        marketValue = readString(dis);
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_ANDROID_MARKET;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public int getOptionId() {
        return optionId;
    }

    public String getMarketValue() {
        return marketValue;
    }
}
