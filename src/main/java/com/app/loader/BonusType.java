/*
 * Maps each bonus kind to a one-byte code and back; fromValue scans every constant and returns
 * NOBONUS for any byte that matches none.
 */
package com.app.loader;

enum BonusType {
    CHIPS((byte)1),
    VIP((byte)4),
    NOBONUS((byte)0);

    private final byte value;

    BonusType(int value) {
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }

    public static BonusType fromValue(byte v) {
        for (BonusType c : BonusType.values()) {
            if (c.getValue() == v) {
                return c;
            }
        }
        return NOBONUS;
    }
}
