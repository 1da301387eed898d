package com.app.resources;

/**
 * Game table resource names: the states of a seat and the nine-seat table's place ids.
 */
public class PokerResources {

    /**
     * Each place state carries a fixed id from 153 to 158.
     */
    public enum PlaceType {

        SIT(153),
        INVITE(154),
        PLAYER(155),
        LOCK(156),
        FRIEND_WAIT_TIMER(157),
        CLEAR(158);

        // Поле id
        private final int id;

        PlaceType(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
    }

    public enum PlayerPlaceRes {

        /**
         * Ids run in reverse within two groups: x9_0 to x9_4 give "5" down to "1", and x9_5 to x9_8
         * give "9" down to "6".
         */
        x9_0("5"),
        x9_1("4"),
        x9_2("3"),
        x9_3("2"),
        x9_4("1"),
        x9_5("9"),
        x9_6("8"),
        x9_7("7"),
        x9_8("6");


        private final String id;

        PlayerPlaceRes(String id) {
            this.id = id;
        }
        public String getId() {
            return id;
        }
        /**
         * Matches on the constant name, not the id. Returns null when nothing matches, including null
         * input.
         */
        public static PlayerPlaceRes getEnum(String strEnum) {
            for (PlayerPlaceRes r : PlayerPlaceRes.values())
                if (r.name().equals(strEnum)) return r;

            return null;
        }
    }
}
