/*
 * Handles No in the remove-friend prompt by only closing the popups. No packet is written, so
 * nothing is sent to the server.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class FriendInviteNoListener implements View.OnClickListener {
    private final FriendButtonListener owner;

    FriendInviteNoListener(FriendButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
