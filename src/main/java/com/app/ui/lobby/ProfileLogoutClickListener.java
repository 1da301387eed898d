package com.app.ui.lobby;

import android.view.View;

import com.app.popup.PopupMessage;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.LobbyActivity;

/**
 * Context must be a LobbyActivity. Asks to confirm leaving the profile (log off).
 */
class ProfileLogoutClickListener implements View.OnClickListener {
	final LobbyTopBar ltb;
	ProfileLogoutClickListener(LobbyTopBar ltbx){ltb=ltbx;}
	@Override
	public void onClick(View v) {
		((PopupActivity) ltb.getContext()).addPopup(PopupMessage.leaveGameConfirm((LobbyActivity) ltb.getContext()));
	}
}
