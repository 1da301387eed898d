/*
 * Gives the three invite actions one-byte ids 0, 1 and 2. get throws an Error that carries the id
 * when no constant matches.
 */
package simple_client.paket.model.social;

public enum InviteAction {

    INVITE(0),
    ACCEPT(1),
    DECLINE(2),

    ;

    private final byte id;

    public byte getId() {
        return id;
    }

    InviteAction(int v){
        id = (byte)v;
    }

    public static InviteAction get(byte id){
        for (InviteAction type : values()){
            if (id == type.getId()) return type;
        }
        throw new Error("wrong id="+id);
    }

}
