package simple_client.paket.model.profile;

/**
 * Result of a login or registration check.
 */
public enum CheckProfileResult {

    IS_OK(1),
    NAME_IS_OCCUPIED(2),
    EMAIL_IS_OCCUPIED(3),
    WRONG_LOGIN_OR_PASS(4),

    ;

    private final byte id;

    CheckProfileResult(int id) {
        this.id = (byte) id;
    }

    public byte getId() {
        return id;
    }

    /**
     * An unknown id throws Error rather than returning null.
     */
    public static CheckProfileResult get(byte id) {
        for (CheckProfileResult result : values()) {
            if (id == result.getId()) return result;
        }
        throw new Error("No CheckProfileResult with id=" + id);
    }
}
