package com.app.server;

/**
 * OK button of the "you are friends now" message. It closes the popup like OkClickListener.
 */
class FriendsOkClickListener
extends OkClickListener {

    FriendsOkClickListener(PopupActivity popupActivity) {
        super(popupActivity);
    }
}
