package com.app.ui.chat2;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;

import simple_client.paket.model.social.InviteAction;
import simple_client.paket.model.social.InviteMessage;

/**
 * "Yes" of the friendship question: accepts the current friend's invitation, then closes the question.
 */
class InviteAcceptListener implements View.OnClickListener {
	final InviteClickListener owner;

	InviteAcceptListener(InviteClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(View v) {
		SocketConnection.writePacket(new InviteMessage(owner.messengerView.curFriend.getId(), InviteAction.ACCEPT));
		((PopupActivity) ServerContext.getContext()).removePopups(false);
	}
}
