/*
 * Handles a tap on the auto-stack checkbox. It flips the box, stores the new state in the user
 * profile, then sends that state to the server in an AutoStackUpgradePacket.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.ui.checkbox.CheckBoxButton;
import simple_client.models.UserProfile;
import simple_client.paket.model.game.AutoStackUpgradePacket;

class AutoStackClickListener implements View.OnClickListener {
	final CheckBoxButton autoStackBox;
	final PlayerMenuPopup2 menu;
	
	AutoStackClickListener(PlayerMenuPopup2 menu, CheckBoxButton autoStackBox) {
		this.menu = menu;
		this.autoStackBox = autoStackBox;
	}
	
	@Override
	public void onClick(View v) {
		// The box is toggled first so that both the profile and the packet read the new state from
		// getState.
		autoStackBox.toggle();
		UserProfile.getInstance().setAutoStackUpgrading(autoStackBox.getState());
		SocketConnection.writePacket(new AutoStackUpgradePacket(autoStackBox.getState(), (PopupActivity)ServerContext.getContext()));
	}
}
