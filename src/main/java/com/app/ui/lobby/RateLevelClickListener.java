/*
 * Opens the rating popup in its RatingType.LEVEL mode when the star-rating chip is tapped, after
 * reporting the tap to the app tracker.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.RatingPopup;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.MyApp.TrackerName;

import simple_client.paket.model.ratings.RatingType;

class RateLevelClickListener implements View.OnClickListener
{

	final LobbyView lobbyView;

	RateLevelClickListener(LobbyView lobbyView) {
		this.lobbyView = lobbyView;
	}

	@Override
	public void onClick(View v) {
		// Differs from RateMoneyClickListener only in the tracker string and the rating type
		// passed to RatingPopup.getInstance.
		MyApp.getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.g("Lobby","rate").a());

		((PopupActivity)lobbyView.getContext()).addPopup(RatingPopup.getInstance(RatingType.LEVEL));
	}

}
