package simple_client.paket.model.billing;

import java.nio.ByteBuffer;

import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.base.PacketType;

/**
 * Selects a bought item for use, for example the talisman shown at the table; item id 0 clears
 * the selection.
 */
public class UsePurchasePacket extends PacketOutput {
    private final PurchaseType purchaseType;
    private final int userId;
    private final int itemId;

    public UsePurchasePacket(PurchaseType purchaseType, int userId, int itemId) {
        this.purchaseType = purchaseType;
        this.userId = userId;
        this.itemId = itemId;
    }

    // wire: int8 purchaseType, int32 userId, int32 itemId
    @Override
    public byte[] toBytes() {
        ByteBuffer buffer = createBuffer(1 + 4 + 4);
        buffer.put(purchaseType.getId());
        buffer.putInt(userId);
        buffer.putInt(itemId);
        return buffer.array();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_MARKET_SELECT_ITEM;
    }
}
