/*
 * Opens a LobbyUserPopup for the stored friend when a strip avatar is tapped; the scroll view's
 * context must be a PopupActivity to push it.
 */
package com.app.ui.friends;

import android.view.View;

import com.app.main.sLog;
import com.app.popup.LobbyUserPopup;
import com.app.server.PopupActivity;

import simple_client.paket.model.social.FriendInfo;

class FriendClickListener implements View.OnClickListener {

	final FriendInfo friend;
	final FriendScrollView sv;

	FriendClickListener(FriendScrollView friendScrollView, FriendInfo friendInfo) {
		this.sv=friendScrollView;
		this.friend=friendInfo;
	}
	
	@Override
	public void onClick(View v) {
	
		sLog.log("scrolluser click");
		((PopupActivity) sv.getContext()).addPopup(new LobbyUserPopup(friend));
	}

}
