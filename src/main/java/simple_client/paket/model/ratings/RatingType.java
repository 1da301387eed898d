/*
 * Lists the rating kinds, gold and level, each with a one-byte id. get maps an id back to its
 * constant and returns null when none matches.
 */
package simple_client.paket.model.ratings;

public enum RatingType {


    GOLD(1),
    LEVEL(2),

    ;

    private final byte id;



    RatingType(int i){
        id = (byte)i;
    }

    public static RatingType get(byte id){
        for (RatingType action : values()){
            if (action.id == id) return action;
        }
        return null;
    }

    public byte getId() {
        return id;
    }
}
