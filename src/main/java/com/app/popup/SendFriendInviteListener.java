/*
 * Handles Yes in the add-friend prompt. It writes an INVITE message for the menu's player to the
 * socket, then closes the popups.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;

import simple_client.paket.model.social.InviteAction;
import simple_client.paket.model.social.InviteMessage;

class SendFriendInviteListener implements View.OnClickListener {


    private final FriendButtonListener owner;

    SendFriendInviteListener(FriendButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The player id is reached through FriendButtonListener's owner, which is the
        // PlayerMenuPopup.
        SocketConnection.writePacket(new InviteMessage(owner.owner.playerId, InviteAction.INVITE));
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
