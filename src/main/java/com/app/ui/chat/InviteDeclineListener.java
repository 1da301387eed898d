/*
 * Handles the No button of the friendship invite popup by closing the popups without sending
 * anything; the ServerContext context must be a PopupActivity.
 */
package com.app.ui.chat;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class InviteDeclineListener implements View.OnClickListener {

    final FriendInviteClickListener parentListener;

    InviteDeclineListener(FriendInviteClickListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void onClick(View v) {
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
