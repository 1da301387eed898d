/*
 * Replaces the open popups with a newly built PopupHelp on each tap of the game menu's help
 * button, so no help state carries over between taps.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class HelpClickListener implements View.OnClickListener {

	HelpClickListener(PopupGameMenu popupGameMenu) {
		owner = popupGameMenu;
	}

	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
		((PopupActivity)ServerContext.getContext()).addPopup(new PopupHelp());
	}

	final PopupGameMenu owner;
}
