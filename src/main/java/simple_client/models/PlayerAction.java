/*
 * Lists player actions with the byte codes 1 to 10 they carry. getValue turns a code back into an
 * action, and getText supplies display text from Android string resources.
 */
package simple_client.models;

import android.content.Context;

import com.talbevan.bestpoker.R;

public enum PlayerAction {

    call(1),
    fold(2),
    check(3),
    rise(4),
    check_fold(5),
    check_call(6),
    all_in(7),
    none(8),
    bigBlind(9),
    smallBlind(10);

    /**
     * getValue's switch repeats these numbers by hand, so a new constant or a changed code needs a
     * matching case there.
     */
    private byte numVal;

    PlayerAction(int numVal) {
        this.numVal = (byte) numVal;
    }

    public byte getNumVal() {
        return numVal;
    }

    public String getText(Context context) {
        String res = null;
        // Both blinds share one label, while check_fold, check_call and none have no resource and
        // fall back to the constant's own name, such as "check_call".
        switch (this) {
            case bigBlind:
            case smallBlind:
                res = context.getString(R.string.blind);
                break;

            case rise:
                res = context.getString(R.string.rise);
                break;

            case all_in:
                res = context.getString(R.string.allin);
                break;

            case call:
                res = context.getString(R.string.call);
                break;

            case check:
                res = context.getString(R.string.check);
                break;

            case fold:
                res = context.getString(R.string.fold);
                break;


            default:
                res = this.name();
                break;
        }

        return res;
    }

    public static PlayerAction getValue(byte num) {
        PlayerAction res;
        switch (num) {
            case 1:
                res = call;
                break;
            case 2:
                res = fold;
                break;
            case 3:
                res = check;
                break;
            case 4:
                res = rise;
                break;
            case 5:
                res = check_fold;
                break;
            case 6:
                res = check_call;
                break;
            case 7:
                res = all_in;
                break;
            case 8:
                res = none;
                break;
            case 9:
                res = bigBlind;
                break;
            case 10:
                res = smallBlind;
                break;
            // Any code outside 1 to 10 is rejected with an Error instead of returning null.
            default:
                throw new Error("wrong PlayerAction=" + num);
        }

        return res;
    }
}
