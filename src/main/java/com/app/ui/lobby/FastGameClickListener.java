/*
 * Starts a quick game from the lobby chip. When the socket is connected it reports the tap to the
 * tracker, shows a wait popup and starts the automatic table search; otherwise it reports a
 * closed-socket error.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.PleaseWaitPopup;
import com.app.server.ServerContext;
import com.app.server.PopupActivity;
import com.app.server.SocketConnection;
import com.app.server.SocketConnection.ConnectionError;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.MyApp.TrackerName;

class FastGameClickListener implements View.OnClickListener
{

	final LobbyView lobbyView;

	FastGameClickListener(LobbyView lobbyView) {
		this.lobbyView = lobbyView;
	}

	@Override
	public void onClick(View v) {

		// The connected path uses ServerContext's context, which must be both a PopupActivity and
		// a LobbyActivity. Only this path reports to the tracker, and the error path uses
		// lobbyView's own context instead.
		if (SocketConnection.isConnected(false) )
		{
			MyApp.getTracker(TrackerName.APP_TRACKER).a(new com.google.android.gms.analytics.g("Lobby","fastgame").a());
			
			((PopupActivity)ServerContext.getContext()).addPopup(new PleaseWaitPopup());

			((LobbyActivity)ServerContext.getContext()).startAutoTableSearch();

		} else 
		{
			((PopupActivity) lobbyView.getContext()).handleConnectionError(ConnectionError.SOCKET_IS_NOT_OPENED);
		}
	}

	
}
