/*
 * Handles the game menu's exit button by closing the popups and then asking the GameTable to show
 * its leave confirmation, so the context must be a GameTable.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;

class ExitClickListener implements View.OnClickListener {

	ExitClickListener(PopupGameMenu popupGameMenu) {
		owner = popupGameMenu;
	}

	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
		((GameTable)ServerContext.getContext()).showLeaveConfirm();
	}

	final PopupGameMenu owner;
}
