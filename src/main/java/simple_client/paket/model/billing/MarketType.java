package simple_client.paket.model.billing;

/**
 * Where the user pays. Sent as a byte in the billing packets.
 */
public enum MarketType {

    TALBEVAN(1),
    ALT_MARKET(2),
    ANDROID_MARKET(3),
    KIEVSTAR(4),
    XSOLLA(5),

    ;

    private final byte id;

    MarketType(int id) {
        this.id = (byte) id;
    }

    public byte getId() {
        return id;
    }

    /**
     * An unknown id throws Error rather than returning null.
     */
    public static MarketType get(byte id) {
        for (MarketType type : values()) {
            if (id == type.getId()) return type;
        }
        throw new Error("No MarketType with id=" + id);
    }
}
