package com.app.ui.lobby;

import android.view.View;

import com.app.popup.PopupMessenger;
import com.app.server.PopupActivity;

/**
 * Context must be a PopupActivity. Opens the messenger popup.
 */
class MailClickListener implements View.OnClickListener {
	final LobbyTopBar ltb;
	MailClickListener(LobbyTopBar ltbx){ltb=ltbx;}
	@Override
	public void onClick(View v) {
		((PopupActivity) ltb.getContext()).addPopup(PopupMessenger.show());
	}
}
