package com.app.ui.lobby;

import android.view.View;

import com.app.popup.SettingsPopup;
import com.app.server.PopupActivity;

/**
 * Context must be a PopupActivity. Opens the settings popup instance.
 */
class SettingsClickListener implements View.OnClickListener {
	final LobbyTopBar ltb;
	SettingsClickListener(LobbyTopBar ltbx){ltb=ltbx;}
	@Override
	public void onClick(View v) {
		((PopupActivity) ltb.getContext()).addPopup(SettingsPopup.getInstance());
	}
	
}
