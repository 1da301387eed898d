package com.app.ui.friends;

import android.view.View;

import com.app.server.PopupActivity;

/**
 * No button of the invite confirmation: closes the confirmation and sends nothing.
 */
class CancelInviteListener implements View.OnClickListener {

	final InviteFriendsView sv;

	CancelInviteListener(InviteFriendsView inviteView) {
		this.sv=inviteView;
	}
	
	@Override
	public void onClick(View v) {
		((PopupActivity) sv.getContext()).removePopups(false);
	}
}
