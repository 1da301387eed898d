/*
 * Sends an invite-grid tap by invite type: game invites ask for confirmation, while table invites
 * go straight to the popup with that friend.
 */
package com.app.ui.friends;

import android.view.View;

import com.app.main.sLog;

class InviteClickListener implements View.OnClickListener {

	final InviteFriendsView sv;
	final int index;

	InviteClickListener(InviteFriendsView inviteFriendsView, int ind) {
		this.sv=inviteFriendsView;
		this.index=ind;
	}
	
	@Override
	public void onClick(View v) {
		sLog.logPair("friendsinvite", "inviteclick");
		switch(sv.inviteType){
			case INVITE_TO_GAME:								
				sv.confirmInvite(index);
				break;
			case INVITE_TO_TABLE:					
				sv.popup.inviteToTable(sv.friends.get(index));
				break;		
		}
		
	}

}
