package com.app.resources;

public enum PokerResources$PlayerPlaceRes {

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

    PokerResources$PlayerPlaceRes(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }
    /**
     * Matches on the constant name, not the id. Returns null when nothing matches, including null
     * input.
     */
    public static PokerResources$PlayerPlaceRes getEnum(String strEnum) {
        for (PokerResources$PlayerPlaceRes r : PokerResources$PlayerPlaceRes.values())
            if (r.name().equals(strEnum)) return r;

        return null;
    }
}
