/*
 * Click handler for the decline button of a friend-invite popup. It sends an InviteMessage with
 * the inviter's friend id and the DECLINE action over the socket connection, then closes only the
 * topmost popup.
 */
package com.app.server;

import android.view.View;

import simple_client.paket.model.social.InviteAction;
import simple_client.paket.model.social.InviteMessage;
import simple_client.paket.model.social.PacketInviteFriendInput;

class DeclineInviteListener implements View.OnClickListener {

	private final PopupActivity activity;
	private final PacketInviteFriendInput invite;
	DeclineInviteListener(PopupActivity activity, PacketInviteFriendInput invite) {
		this.activity = activity;
		this.invite = invite;
	}


	public void onClick(View arg0) {
		SocketConnection.writePacket(new InviteMessage(invite.getFriendId(), InviteAction.DECLINE));		
		activity.removePopups(false);
	}
}
