package simple_client.paket.model.social;

public enum PacketCheckUserTableInput$CheckUserTableResult {

    ALL_OK(1),
    NO_SUCH_USER_ON_THIS_SERVER(2),
    USER_LEFT_TABLE(3),

    ;

    private final byte id;

    PacketCheckUserTableInput$CheckUserTableResult(int v){
        id = (byte)v;
    }

    public byte getId() {
        return id;
    }

    /**
     * Only ids 1 to 3 are known. Any other byte, including 0, throws Error instead of returning
     * null.
     */
    public static PacketCheckUserTableInput$CheckUserTableResult get(byte id){
        for (PacketCheckUserTableInput$CheckUserTableResult type : values()){
            if (id == type.getId()) return type;
        }
        throw new Error("wrong id="+id);
    }


}
