package com.app.ui.friends;

import com.app.server.SocketConnection;

import android.view.View;

import simple_client.paket.model.social.SocialFriendsRequest;

/**
 * The friends button, shown only for Vkontakt accounts: asks the server for the account's social
 * friends. Their list comes back as PACKET_SOCIAL_FRIENDS_GET, which the activity shows in the
 * invite popup.
 */
class FriendsButtonListener implements View.OnClickListener {

	final FriendsPanel panel;

	FriendsButtonListener(FriendsPanel friendsPanel) {
		this.panel=friendsPanel;
	}
	
	@Override
	public void onClick(View v) {
		SocketConnection.writePacket(new SocialFriendsRequest());
	}

}
