/*
 * Enumerates achievement kinds with fixed numeric ids. Ids 0 to 9 count wins by hand rank, from
 * royal flush down to high card, and ids 20 and 21 count total games and total wins.
 */
package simple_client.paket.model.ratings;

public enum AchievementType {

    GAMES_WON_COUNT_ROYAL_FLUSH(0),
    GAMES_WON_COUNT_STRAIGHT_FLUSH(1),
    GAMES_WON_COUNT_FOUR_OF_A_KIND(2),
    GAMES_WON_COUNT_FULL_HOUSE(3),
    GAMES_WON_COUNT_FLUSH(4),
    GAMES_WON_COUNT_STRAIGHT(5),
    GAMES_WON_COUNT_THREE_OF_A_KIND(6),
    GAMES_WON_COUNT_TWO_PAIRS(7),
    GAMES_WON_COUNT_ONE_PAIR(8),
    GAMES_WON_COUNT_HIGH_CARD(9),

    GAMES_COUNT(20),
    GAMES_WON_COUNT(21),

    ;

    final int id;

    AchievementType(int i) {
        id = i;

    }

    public int getId() {
        return id;
    }

    /**
     * Scans the constants in a linear lookup by id and returns null when no constant has that id,
     * for example 10 or 22.
     */
    public static AchievementType get(int id){
        for (AchievementType entry : values()){
            if (entry.getId() == id) return entry;
        }
        return null;
    }
}
