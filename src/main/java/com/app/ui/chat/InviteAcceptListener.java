/*
 * Handles the Yes button of the friendship invite popup. It sends an INVITE InviteMessage for the
 * tapped user's id over the socket connection, then closes the popups.
 */
package com.app.ui.chat;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;

import simple_client.paket.model.social.InviteAction;
import simple_client.paket.model.social.InviteMessage;

class InviteAcceptListener implements View.OnClickListener {

    final FriendInviteClickListener parentListener;

    InviteAcceptListener(FriendInviteClickListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The id comes from the row listener that opened the popup. Popups are removed only after
        // the packet is written, through the ServerContext context, which must be a PopupActivity.
        SocketConnection.writePacket(new InviteMessage(this.parentListener.userId,
                InviteAction.INVITE));
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
