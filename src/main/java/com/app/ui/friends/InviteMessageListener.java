package com.app.ui.friends;

import android.view.View;

import com.app.helper.SessionStorage;
import com.app.server.PopupActivity;
import com.app.server.SocketConnection;
import com.talbevan.bestpoker.R;

import simple_client.models.UserProfile;
import simple_client.paket.model.social.InviteFriendRequest;

/**
 * Confirmation handler for a game invite. It sends the request with the friend's social id, the
 * active account type and the localised invite text, with getUserId as the first value. The
 * packet is written before all popups are closed.
 */
class InviteMessageListener implements View.OnClickListener {

	final InviteFriendsView sv;
	final int index;

	InviteMessageListener(InviteFriendsView inviteView, int ind) {
		this.sv=inviteView;
		this.index=ind;
	}
	
	@Override
	public void onClick(View v) {	
		SocketConnection.writePacket(new InviteFriendRequest(
				UserProfile.getInstance().getUserId(), sv.friends.get(index)
						.getSocialId(), SessionStorage
						.getActiveAccountType(sv.getContext()),sv.getContext()
						.getString(R.string.invitemessage)));
		((PopupActivity) sv.getContext()).removePopups(false);										
	}
}
