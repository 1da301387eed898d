package com.app.ui.lobby;

import android.view.View;

import com.app.popup.ProfilePopup2;
import com.app.server.PopupActivity;

/**
 * Context must be a PopupActivity. Opens the profile popup instance.
 */
class ProfileClickListener implements View.OnClickListener {
	final LobbyTopBar ltb;
	ProfileClickListener(LobbyTopBar ltbx){ltb=ltbx;}
	@Override
	public void onClick(View v) {
		((PopupActivity) ltb.getContext()).addPopup(ProfilePopup2.getInstance());
	}
}
