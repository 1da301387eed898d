package com.app.ui.friends;

import android.view.View;

import com.app.popup.LobbyUserPopup;
import com.app.server.PopupActivity;

/**
 * Default tap on a friend's avatar: opens the user popup for that friend. The avatar's context
 * must be a PopupActivity.
 */
class AvatarClickListener implements View.OnClickListener {

	final FriendAvatar avatar;

	AvatarClickListener(FriendAvatar friendAvatar) {
		this.avatar=friendAvatar;
	}
	
	@Override
	public void onClick(View v) {
		((PopupActivity) avatar.getContext()).addPopup(new LobbyUserPopup(avatar.friend));
	}

}
