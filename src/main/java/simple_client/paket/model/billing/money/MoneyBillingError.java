/*
 * Maps the numeric billing error codes read from the wire to constants and turns each constant
 * into a user-facing string. Ids are grouped by prefix into ranges: 2-3 fatal, 10-12 QIWI_*, 50-54
 * A1_*, 100-102 WM_* and 201-202 GOOGLE_*. get resolves a wire id, and getLocalizedMessage builds
 * the text shown for it.
 */
package simple_client.paket.model.billing.money;

import android.content.Context;

import com.talbevan.bestpoker.R;

public enum MoneyBillingError {
    FATAL_ERROR_GO_TO_SUPPORT(2),
    FATAL_ERROR_NO_ELEMENT(3),

    QIWI_OTHER_ERROR(10),
    QIWI_NO_AGENT(11),
    QIWI_NO_ERROR(12),

    A1_RESPONSE_ERROR(50),
    A1_USER_BLOCK(51),
    A1_OTHER_ERROR(53),
    A1_NO_ERROR(54),

    WM_OTHER_ERROR(100),
    WM_INCORRECT_PURSE(101),
    WM_NO_ERROR(102),

    GOOGLE_ERROR(201),
    GOOGLE_NO_ERROR(202),;

    private final int id;

    MoneyBillingError(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * get does a linear scan over values(). For example, get(54) gives A1_NO_ERROR, while an id
     * with no match, such as 1 or 52, gives FATAL_ERROR_NO_ELEMENT rather than null.
     */
    public static MoneyBillingError get(int id) {
        for (MoneyBillingError v : MoneyBillingError.values()) {
            if (id == v.getId()) {
                return v;
            }
        }
        return FATAL_ERROR_NO_ELEMENT;
    }

    /**
     * Returns the resource string for this code. The two fatal cases add both the constant name
     * and the message. The other-error cases, GOOGLE_ERROR and QIWI_NO_AGENT add only the message,
     * and every remaining case ignores it.
     */
    public String getLocalizedMessage(Context context, String message) {
        switch (this) {
            case FATAL_ERROR_NO_ELEMENT:
                // For message "x" this yields the resource text followed by "
                // (FATAL_ERROR_NO_ELEMENT)  (x)", with two spaces between the parenthesised parts.
                return context.getString(R.string.money_error_no_translate) + " (" + this.name() + ") " + " (" + message + ")";
            case FATAL_ERROR_GO_TO_SUPPORT:
                return context.getString(R.string.money_error_go_to_support) + " (" + this.name() + ") " + " (" + message + ")";
            case WM_INCORRECT_PURSE:
                return context.getString(R.string.money_wm_incorrect_purse);
            case WM_OTHER_ERROR:
                return context.getString(R.string.money_wm_other_error) + " (" + message + ")";
            case WM_NO_ERROR:
                return context.getString(R.string.money_wm_no_error);
            case QIWI_NO_ERROR:
                return context.getString(R.string.money_qiwi_no_error);
            case QIWI_NO_AGENT:
                return context.getString(R.string.money_qiwi_no_agent) + " (" + message + ")";
            case QIWI_OTHER_ERROR:
                return context.getString(R.string.money_qiwi_other_error) + " (" + message + ")";
            case A1_USER_BLOCK:
                return context.getString(R.string.money_a1_user_block);
            case A1_OTHER_ERROR:
                return context.getString(R.string.money_a1_other_error) + " (" + message + ")";
            case A1_NO_ERROR:
                return context.getString(R.string.money_a1_no_error);
            case GOOGLE_ERROR:
                return context.getString(R.string.money_google_other_error) + " (" + message + ")";
            case GOOGLE_NO_ERROR:
                return context.getString(R.string.money_google_no_error);
            case A1_RESPONSE_ERROR:
                return context.getString(R.string.money_a1_resp_error);
            // Every current constant has its own case, so this branch is reached only by a
            // constant added without one.
            default:
                return context.getString(R.string.money_error_no_translate) + " (" + message + ")";
        }
    }
}
