/*
 * Holds one achievement record for a user (its type, a count, a progress value and a reached flag)
 * and turns the type into a localized caption. The four values are set once in the constructor and
 * are only read after that. getDescription resolves a string resource through the caller's
 * Context, so a live Android Context is needed on each call.
 */
package simple_client.paket.model.ratings;

import android.content.Context;

import com.talbevan.bestpoker.R;

public class AchievementEntry {

    private final AchievementType type;
    private final int count;
    private final int progress;
    private final boolean reached;

    public AchievementEntry(AchievementType type, int count, int progress, boolean reached) {
        this.type = type;
        this.count = count;
        this.progress = progress;
        this.reached = reached;
    }

    public AchievementType getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isReached() {
        return reached;
    }

    /**
     * Maps each known AchievementType to its string resource. GAMES_COUNT and GAMES_WON_COUNT get
     * counter captions, and the ten hand types get per-hand win captions. A null type throws
     * NullPointerException at the switch.
     */
    public String getDescription(Context context){
        switch (getType()) {
            case GAMES_COUNT:
                return context.getString(R.string.gamescount);
            case GAMES_WON_COUNT:
                return context.getString(R.string.wincount);
            case GAMES_WON_COUNT_ROYAL_FLUSH:
                return context.getString(R.string.royalflushwin);
            case GAMES_WON_COUNT_STRAIGHT_FLUSH:
                return context.getString(R.string.straightflashwin);
            case GAMES_WON_COUNT_FOUR_OF_A_KIND:
                return context.getString(R.string.fourofakindwin);
            case GAMES_WON_COUNT_FULL_HOUSE:
                return context.getString(R.string.fullhousewin);
            case GAMES_WON_COUNT_FLUSH:
                return context.getString(R.string.flushwinwin);
            case GAMES_WON_COUNT_STRAIGHT:
                return context.getString(R.string.straightwin);
            case GAMES_WON_COUNT_THREE_OF_A_KIND:
                return context.getString(R.string.threeofakindwin);
            case GAMES_WON_COUNT_TWO_PAIRS:
                return context.getString(R.string.twopairswin);
            case GAMES_WON_COUNT_ONE_PAIR:
                return context.getString(R.string.pairwin);
            case GAMES_WON_COUNT_HIGH_CARD:
                return context.getString(R.string.highkickerwin);
            // Every current AchievementType constant has a case above. This fallback therefore
            // only runs for a constant added later without a matching case, and then it returns
            // that constant's name.
            default:
                return getType().toString();
        }
    }

}
