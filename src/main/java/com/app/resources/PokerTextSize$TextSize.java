package com.app.resources;

/**
 * Ids do not follow size order, and the switches use the constants, not the ids.
 */
public enum PokerTextSize$TextSize {
    dp10(1),
    dp14(2),
    dp18(3),
    dp24(4),
    dp28(5),
    dp36(6),
    dp48(7),
    dp16(8),
    dp26(9),
    dp32(10),
    dp12(11),
    dp22(12),
    dp40(13);


    // Поле id
    private final int id;

    PokerTextSize$TextSize(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
