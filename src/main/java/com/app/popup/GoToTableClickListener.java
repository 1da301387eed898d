/*
 * Asks to join a friend's table after showing a wait popup, switching to the friend's server when
 * it differs from the current one.
 */
package com.app.popup;

import android.view.View;

import com.app.main.sLog;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.ServerInfo;
import com.app.server.SocketConnection;

import java.util.ArrayList;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.social.PacketGoToFriendTable;

class GoToTableClickListener implements View.OnClickListener {
	final LobbyUserPopup owner;

	GoToTableClickListener(LobbyUserPopup owner){
		this.owner = owner;
	}
	 @Override
	 public void onClick(View v) {
		 // The friend's server id is logged, compared with the current server's id and looked up as
		 // a server.
		 sLog.log("gotofriendtable server=" + owner.friend.getServerId () + " " + (int) SocketConnection.getCurrentServerId ());
		  ((PopupActivity)ServerContext.getContext ()).addPopup (new PleaseWaitPopup());
			PacketGoToFriendTable packet = new PacketGoToFriendTable(owner.friend.getId(), UserProfile.getInstance().getUserId(), owner.friend.getServerId(), owner.friend.getUnread());
		 // On the same server the packet goes out on the open socket. Otherwise the friend's
		 // server is looked up and passed to reopenSocket, with the packet in a one-element list.
		 if (owner.friend.getServerId() == SocketConnection.getCurrentServerId()) {
			SocketConnection.writePacket(packet);
			
		 } else {
			 ServerInfo serv = ServerInfo.findServerById(owner.friend.getServerId());
			 
			 // An unknown server id is treated as the friend having left. showFriendLeftDialog
			 // first calls removePopups(true) and then shows its message.
			 if (serv == null) {
				 owner.showFriendLeftDialog();
					return;
			 } 
			  ArrayList<PacketOutput> arrList = new ArrayList<PacketOutput>();
			  arrList.add(packet);
			  SocketConnection.reopenSocket(serv, arrList, null);
			  
		 }
	 }
}
