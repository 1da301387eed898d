/*
 * Clears the lobby's popups on click; unlike the other close handlers, it casts the context to
 * LobbyActivity.
 */
package com.app.popup;

import android.view.View;

import com.app.server.ServerContext;
import com.talbevan.bestpoker.LobbyActivity;

final class LobbyCloseClickListener implements View.OnClickListener {

	public void onClick(View v) {
		((LobbyActivity)ServerContext.getContext()).removePopups(false);
	}
}
