package simple_client.paket.model.billing;

/**
 * What a purchase buys. Sent as a byte in the billing packets; the shop data stores the name.
 */
public enum PurchaseType {

    DECK(1),
    TALISMAN(2),
    CHIPS(3),
    VIP(4),
    FREE(5),
    TOURNAMENT_SHOOT_OUT_STAGE_2(6),
    TOURNAMENT_SHOOT_OUT_STAGE_3(7),

    ;

    private final byte id;

    PurchaseType(int id) {
        this.id = (byte) id;
    }

    public byte getId() {
        return id;
    }

    /**
     * An unknown id throws Error rather than returning null.
     */
    public static PurchaseType get(byte id) {
        for (PurchaseType type : values()) {
            if (id == type.getId()) return type;
        }
        throw new Error("No PurchaseType with id=" + id);
    }
}
