/*
 * Shows the help popup from the lobby chip when the socket is connected; otherwise it reports a
 * closed-socket error through the hosting PopupActivity.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.PopupHelp;
import com.app.server.PopupActivity;
import com.app.server.SocketConnection;
import com.app.server.SocketConnection.ConnectionError;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.MyApp.TrackerName;

class HelpClickListener implements View.OnClickListener
{

	final LobbyView lobbyView;

	HelpClickListener(LobbyView lobbyView) {
		this.lobbyView = lobbyView;
	}

	@Override
	public void onClick(View v) {
		// Unlike the fast-game handler, the tracker call runs before the connection check, so it
		// fires even when the help popup cannot open.
		MyApp.getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.g("Lobby","help").a());

		if (SocketConnection.isConnected(false) )
		{
			((PopupActivity)lobbyView.getContext()).addPopup(new PopupHelp());

		}else{

			((PopupActivity)lobbyView.getContext()).handleConnectionError(ConnectionError.SOCKET_IS_NOT_OPENED);
		}
	}

}
