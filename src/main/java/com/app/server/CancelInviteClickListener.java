package com.app.server;

/**
 * Cancel button of the table invitation. It closes the popup like CancelClickListener.
 */
class CancelInviteClickListener
extends CancelClickListener {

    CancelInviteClickListener(PopupActivity popupActivity) {
        super(popupActivity);
    }
}
