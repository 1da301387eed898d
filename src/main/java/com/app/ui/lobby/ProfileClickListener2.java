/*
 * Handles taps on the lobby's profile chip: it reports the tap to the app tracker, then shows
 * ProfilePopup2.getInstance() in the hosting PopupActivity.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.ProfilePopup2;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.MyApp.TrackerName;

class ProfileClickListener2 implements View.OnClickListener
{

	final LobbyView lobbyView;

	ProfileClickListener2(LobbyView lobbyView) {
		this.lobbyView = lobbyView;
	}

	@Override
	public void onClick(View v) {
		// No connection check is made here, unlike in the help and fast-game handlers.
		MyApp.getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.g("Lobby","profile").a());

		((PopupActivity)lobbyView.getContext()).addPopup(ProfilePopup2.getInstance());
	}

}
