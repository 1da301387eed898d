/*
 * Logs the user off from the lobby and rebuilds the server connection: it shows a loading popup,
 * clears the stored session, refreshes the avatar and reconnects to a newly selected server.
 */
package com.app.popup;

import android.view.View;

import com.app.helper.ProfileData;
import com.app.helper.SessionStorage;
import com.app.main.sLog;
import com.app.server.ServerContext;
import com.app.server.ServerInfo;
import com.app.server.SocketConnection;
import com.talbevan.bestpoker.LobbyActivity;

final class LogoffClickListener implements View.OnClickListener {

	public void onClick(View v) {
		LobbyActivity activity = ((LobbyActivity)ServerContext.getContext());
		// Removing the popups before adding LoadingPopup leaves the loading indicator as the only
		// popup while the session ends.
		activity.removePopups(false);
		activity.addPopup(LoadingPopup.getInstance());
		SessionStorage.logOff(activity);
		// The avatar is refreshed after logOff so that it reflects the cleared session.
		activity.updateAvatar();
		ProfileData cred = SessionStorage.getUserCredentials(activity);
		// Logs whether any credentials remain after logOff.
		sLog.logPair("logoff_button", "cred == null " + (cred == null));
		// Builds fresh reconnect packets and lets ServerInfo pick the server before reconnecting.
		SocketConnection.reconnect(SocketConnection.createReconnectPackets(), ServerInfo.selectServer(activity), false, null);
	}
}
