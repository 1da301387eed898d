/*
 * Opens the rating popup in its RatingType.GOLD mode when the money-rating chip is tapped, after
 * reporting "ratemoney" to the app tracker.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.RatingPopup;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.MyApp.TrackerName;

import simple_client.paket.model.ratings.RatingType;

class RateMoneyClickListener implements View.OnClickListener
{

	final LobbyView lobbyView;

	RateMoneyClickListener(LobbyView lobbyView) {
		this.lobbyView = lobbyView;
	}

	@Override
	public void onClick(View v) {
		// lobbyView's context must be a PopupActivity, and no connection check runs before the
		// popup is added.
		MyApp.getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.g("Lobby", "ratemoney").a());

		((PopupActivity)lobbyView.getContext()).addPopup(RatingPopup.getInstance(RatingType.GOLD));
	}

}
