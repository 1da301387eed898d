package com.app.players;

public enum sGiftSmileItem$GiftSmileType {

    /**
     * Use getId for the numeric ids 1 and 2; ordinal() gives 0 and 1.
     */
    GIFT(1),
    SMILE(2);

    private final int id;

    private sGiftSmileItem$GiftSmileType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
	
}
