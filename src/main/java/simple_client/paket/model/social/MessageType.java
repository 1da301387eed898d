/*
 * Tags messages as private, support or user-invite with one-byte ids 1 to 3. get returns the
 * constant for an id or throws an Error otherwise.
 */
package simple_client.paket.model.social;

public enum MessageType {

    PRIVATE(1),
    SUPPORT(2),
    USER_INVITES_YOU(3),

    ;

    private final byte id;

    MessageType(int i){
        id = (byte)i;
    }

    public byte getId() {
        return id;
    }

    public static MessageType get(byte id){
        for (MessageType type : values()){
            if (id == type.getId()) return type;
        }
        throw new Error("wrong id="+id);
    }

}
