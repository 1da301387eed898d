/*
 * Sends a connection test packet on a tap, then stamps ProfilePopup.lastSendTime after the write,
 * so replies are timed from that point.
 */
package com.app.popup;

import android.view.View;

import com.app.server.SocketConnection;
import simple_client.paket.model.connection.TestConnectionPacket;

class ProfileSendClickListener implements View.OnClickListener {
	final ProfilePopup profilePopup;

	
	ProfileSendClickListener(ProfilePopup profilePopup) {
		this.profilePopup = profilePopup;
	}
	
	@Override
	public void onClick(View v) {
		SocketConnection.writePacket(new TestConnectionPacket("Test", 15));
		profilePopup.lastSendTime = System.currentTimeMillis();
	}
}
