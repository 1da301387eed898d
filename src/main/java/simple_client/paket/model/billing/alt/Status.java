package simple_client.paket.model.billing.alt;

/**
 * Outcome of a money withdrawal request. SUCCESSFUL and DELAYED_OK count as success.
 */
public enum Status {

    SUCCESSFUL(1),
    DELAYED_OK(2),
    ERROR(3),

    ;

    private final byte id;

    Status(int id) {
        this.id = (byte) id;
    }

    public byte getId() {
        return id;
    }

    /**
     * An unknown id throws Error rather than returning null.
     */
    public static Status get(byte id) {
        for (Status status : values()) {
            if (id == status.getId()) return status;
        }
        throw new Error("No Status with id=" + id);
    }
}
