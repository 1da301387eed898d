/*
 * Handles the Yes button of the remove-friend prompt. It writes an InviteMessage with the DECLINE
 * action for the menu's player, then clears the popups. It passes true to removePopups, while the
 * sibling listeners pass false.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;

import simple_client.paket.model.social.InviteAction;
import simple_client.paket.model.social.InviteMessage;

class AcceptFriendInviteListener implements View.OnClickListener {
    private final FriendButtonListener owner;

    AcceptFriendInviteListener(FriendButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The player id is reached through FriendButtonListener's owner, which is the
        // PlayerMenuPopup.
        SocketConnection.writePacket(new InviteMessage(owner.owner.playerId, InviteAction.DECLINE));
        ((PopupActivity) ServerContext.getContext()).removePopups(true);
    }
}
