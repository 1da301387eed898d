package com.app.server;

import android.view.View;

import simple_client.paket.model.social.FriendsRequest;

class SendPacketClickListener
implements View.OnClickListener {
    final PopupActivity activity;

    SendPacketClickListener(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    @Override
    public void onClick(View view) {
        // Writes a new FriendsRequest to the socket before closing the popups with
        // removePopups(false).
        SocketConnection.writePacket(new FriendsRequest());
        this.activity.removePopups(false);
    }
}
