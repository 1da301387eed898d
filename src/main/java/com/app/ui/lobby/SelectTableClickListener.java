/*
 * Reports the tap to the app tracker, then shows the table-selection popup from
 * TableSelectPopup.getInstance with the fixed arguments false, 0 and false.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.TableSelectPopup;
import com.app.server.PopupActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.MyApp.TrackerName;

class SelectTableClickListener implements View.OnClickListener
{

	final LobbyView lobbyView;

	SelectTableClickListener(LobbyView lobbyView) {
		this.lobbyView = lobbyView;
	}

	@Override
	public void onClick(View v) {
		// No connection check is made here before the popup is added to the hosting PopupActivity.
		MyApp.getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.g("Lobby","select table").a());

		((PopupActivity)lobbyView.getContext()).addPopup(TableSelectPopup.getInstance(false, 0, false));
	}


}
