/*
 * Handles taps on the Sit&Go chip: it reports the tap to the app tracker, then adds
 * SitAndGoPopup.getInstance() to the hosting PopupActivity.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.SitAndGoPopup;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.MyApp.TrackerName;

class SitAndGoClickListener implements View.OnClickListener
{

	final LobbyView lobbyView;

	SitAndGoClickListener(LobbyView lobbyView) {
		this.lobbyView = lobbyView;
	}

	@Override
	public void onClick(View v) {
		// lobbyView's context must be a PopupActivity, or the cast on the next line throws
		// ClassCastException.
		MyApp.getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.g("Lobby","sitNGo").a());

		((PopupActivity)lobbyView.getContext()).addPopup(SitAndGoPopup.getInstance());
	}

}
