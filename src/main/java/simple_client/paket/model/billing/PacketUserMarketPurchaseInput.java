package simple_client.paket.model.billing;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * Result of a PacketUserMarketPurchase, echoing what was bought. For Android market purchases
 * data carries the receipt.
 */
public class PacketUserMarketPurchaseInput extends PacketInput {
    private ErrorType code;
    private MarketType marketType;
    private PurchaseType purchaseType;
    private int optionId;
    private String data;

    // wire: int8 result (ErrorType id), int8 marketType, int8 purchaseType, int32 optionId, string data
    @Override
    public void readBody(DataInputStream dis) throws IOException {
        code = ErrorType.get(dis.readByte());
        marketType = MarketType.get(dis.readByte());
        purchaseType = PurchaseType.get(dis.readByte());
        optionId = dis.readInt();
        data = readString(dis);
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_USER_MARKET_PURCHASE;
    }

    public ErrorType getCode() {
        return code;
    }

    public MarketType getMarketType() {
        return marketType;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public int getOptionId() {
        return optionId;
    }

    public String getData() {
        return data;
    }

    public enum ErrorType {
        OK(1),
        WRONG_OPTION_ID(2),
        NOT_ENOUGH_MONEY(3);

        private final byte id;

        ErrorType(int id) {
            this.id = (byte) id;
        }

        public byte getId() {
            return id;
        }

        public static ErrorType get(byte id) {
            for (ErrorType type : values()) {
                if (id == type.getId()) return type;
            }
            throw new Error("No ErrorType with id=" + id);
        }
    }
}
