/*
 * OK button of the friend-left dialog; it closes popups through the activity that the owning
 * LobbyUserPopup stored.
 */
package com.app.popup;

import android.view.View;

class FriendLeftOkClickListener implements View.OnClickListener {
	final LobbyUserPopup owner;
	
	FriendLeftOkClickListener(LobbyUserPopup owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.activity.removePopups(false);
	}
}
