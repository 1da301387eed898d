/*
 * Shows the Shoot Out tournament popup for the player's current shootout level, after reporting
 * the tap to the app tracker.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.ShootoutPopup;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.MyApp.TrackerName;
import simple_client.models.UserProfile;

class ShootOutClickListener implements View.OnClickListener
{

	final LobbyView lobbyView;

	ShootOutClickListener(LobbyView lobbyView) {
		this.lobbyView = lobbyView;
	}

	@Override
	public void onClick(View v) {
		// The level is read from the UserProfile singleton on each tap, not when the listener is
		// built, so it follows later profile updates.
		MyApp.getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.g("Lobby","shootOut").a());
			
		((PopupActivity)lobbyView.getContext()).addPopup(ShootoutPopup.forTour(UserProfile.getInstance()
		                                                                                  .getShootOutLevel()));
}

}
