/*
 * Yes button of the friend-removal confirmation. It sends a DECLINE InviteMessage for the
 * LobbyUserPopup's friend, reached through its FriendOffClickListener owner, then closes the
 * popups with true.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;

import simple_client.paket.model.social.InviteAction;
import simple_client.paket.model.social.InviteMessage;

class InviteDeclineClickListener implements View.OnClickListener {
	final FriendOffClickListener owner;

	InviteDeclineClickListener(FriendOffClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v){
		SocketConnection.writePacket(new InviteMessage(owner.owner.friend.getId(), InviteAction.DECLINE));
		((PopupActivity)ServerContext.getContext ()).removePopups(true);
	}
	
}
