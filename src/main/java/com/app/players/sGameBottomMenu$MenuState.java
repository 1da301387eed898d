package com.app.players;

/**
 * The actions the bottom menu shows. DISABLED hides slots 4 and 5 and disables buttons 0 to 3.
 */
public enum sGameBottomMenu$MenuState {
    FOLD_CHECK_BET_ALLIN,
    FOLD_CALL_RAISE_ALLIN,
    FOLD_CALL_ALLIN,
    FOLD_ALLIN,
    AUTO_CHECKFOLD_CALL_ALLIN,
    FOLD_CALL,
    DISABLED,
    FOLD_CHECK_ALLIN
}
