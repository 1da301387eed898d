/*
 * Handles taps on the lobby's achievements chip: it reports the tap to the app tracker, then asks
 * the hosting PopupActivity to show AchievementsPopup.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.AchievementsPopup;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.MyApp.TrackerName;

class AchievementsClickListener implements View.OnClickListener
{

	final LobbyView lobbyView;

	AchievementsClickListener(LobbyView lobbyView) {
		this.lobbyView = lobbyView;
	}

	@Override
	public void onClick(View v) {
		// lobbyView's context must be a PopupActivity, or the cast below throws
		// ClassCastException.
		MyApp.getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.g("Lobby","achivements").a());

		((PopupActivity)lobbyView.getContext()).addPopup(AchievementsPopup.getInstance());
	}

}
