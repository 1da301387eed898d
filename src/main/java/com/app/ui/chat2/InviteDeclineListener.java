package com.app.ui.chat2;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;

import simple_client.paket.model.social.InviteAction;
import simple_client.paket.model.social.InviteMessage;

/**
 * "No" of the friendship question: declines the current friend's invitation, then closes the question.
 */
class InviteDeclineListener implements View.OnClickListener {
	final InviteClickListener owner;

	InviteDeclineListener(InviteClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(View v) {
		SocketConnection.writePacket(new InviteMessage(owner.messengerView.curFriend.getId(), InviteAction.DECLINE));
		((PopupActivity) ServerContext.getContext()).removePopups(false);
	}
}
