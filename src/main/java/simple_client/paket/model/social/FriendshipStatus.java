/*
 * Codes the friendship state between the viewing client and another user as one-byte ids 1 to 6,
 * with -1 for ERROR.
 */
package simple_client.paket.model.social;

/**
 * you- это текущий клиент, который просматривает эту переменную
 */
public enum FriendshipStatus {

    OK(1),
    YOU_INVITE_THIS_PERSON(2),
    YOU_INVITED_BY_THIS_PERSON(3),
    YOU_ARE_FRIENDS(4),
    YOU_DECLINE_INVITATION(5),
    YOU_INVITATION_WAS_DECLINED(6),

    ERROR(-1);

    private final byte id;

    public byte getId() {
        return id;
    }

    FriendshipStatus(int v){
        id = (byte)v;
    }

    /**
     * An unknown id throws an Error that names the id instead of returning null. For example, id 7
     * gives "wrong id=7".
     */
    public static FriendshipStatus get(byte id){
        for (FriendshipStatus type : values()){
            if (id == type.getId()) return type;
        }
        throw new Error("wrong id="+id);
    }

}
