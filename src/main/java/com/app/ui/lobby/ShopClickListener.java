/*
 * Reports the tap to the app tracker, then shows the popup returned by ShopPopup.getInstance(1) in
 * the hosting PopupActivity.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.MyApp.TrackerName;

class ShopClickListener implements View.OnClickListener
{

	final LobbyView lobbyView;

	ShopClickListener(LobbyView lobbyView) {
		this.lobbyView = lobbyView;
	}

	@Override
	public void onClick(View v) {
		// As with the other popup chips except help, no socket check runs before the popup opens.
		MyApp.getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.g("Lobby","shop").a());
		
		((PopupActivity)lobbyView.getContext()).addPopup(ShopPopup.getInstance(1));
	}

}
