/*
 * Maps message delivery outcomes to one-byte ids: 1 for delivered, -1 for not delivered because
 * the users are not friends, and -2 for error. get throws an Error for any other id.
 */
package simple_client.paket.model.social;

public enum MessageStatus {

    DELIVERED(1),
    DO_NOT_DELIVERED_NOT_FRIENDS(-1),

    ERROR(-2),

    ;

    private final byte id;

    public byte getId() {
        return id;
    }

    MessageStatus(int v){
        id = (byte)v;
    }

    public static MessageStatus get(byte id){
        for (MessageStatus type : values()){
            if (id == type.getId()) return type;
        }
        throw new Error("wrong id="+id);
    }

}
