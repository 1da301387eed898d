package com.app.players;

public enum sDeck$DeckType {
    Deck_1(1),
    Deck_2(2),
    Deck_3(3),
    Deck_4(4),
    Deck_5(5),
    Deck_6(6);

    private final int id;
    sDeck$DeckType(int id) { this.id = id; }
    public final int getId() { return id; }

    public boolean Compare(int tableId) {
        return id == tableId;
    }

    /**
     * Linear search by id. Returns null when no constant matches, for example getValue(7).
     */
    public static sDeck$DeckType getValue(int tableId){
        sDeck$DeckType val = null;
        sDeck$DeckType values[] = sDeck$DeckType.values();
        for (int i=0; i < values.length; i++){
            if (values[i].Compare(tableId)){
                val = values[i];
                break;
            }
        }
        return val;
    }
}
