/*
 * Handles No in the add-friend prompt by only closing the popups. No packet is written, so no
 * invite goes out.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class FriendInviteCancelListener implements View.OnClickListener {
    private final FriendButtonListener owner;

    FriendInviteCancelListener(FriendButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
