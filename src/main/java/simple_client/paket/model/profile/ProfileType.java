package simple_client.paket.model.profile;

/**
 * The kind of account the user is logged in with. The ids are stored in SharedPreferences, where
 * -1 means none, so no id may be -1.
 */
public enum ProfileType {

    Guest(1),
    Email(2),
    Vkontakt(3),

    ;

    private final byte id;

    ProfileType(int id) {
        this.id = (byte) id;
    }

    public byte getId() {
        return id;
    }

    /**
     * An unknown id throws Error rather than returning null.
     */
    public static ProfileType get(byte id) {
        for (ProfileType type : values()) {
            if (id == type.getId()) return type;
        }
        throw new Error("No ProfileType with id=" + id);
    }
}
