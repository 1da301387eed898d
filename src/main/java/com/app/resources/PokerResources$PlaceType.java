package com.app.resources;

/**
 * Each place state carries a fixed id from 153 to 158.
 */
public enum PokerResources$PlaceType {

    SIT(153),
    INVITE(154),
    PLAYER(155),
    LOCK(156),
    FRIEND_WAIT_TIMER(157),
    CLEAR(158);

    // Поле id
    private final int id;

    PokerResources$PlaceType(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
}
