/*
 * Handles the game menu's select-table button by replacing the open popups with a
 * TableSelectPopup, passing whether the user is seated and the menu's maxBet and allowStandUp.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;

class SelectTableClickListener implements View.OnClickListener {

	SelectTableClickListener(PopupGameMenu popupGameMenu) {
		owner = popupGameMenu;
	}

	public void onClick(View v) {
		// Both branches are the same except for the first argument to getInstance, which is the
		// result of isCurrentUserInTable; the cast requires a GameTable context.
		if (((GameTable)ServerContext.getContext()).isCurrentUserInTable()) {
			((PopupActivity)ServerContext.getContext()).removePopups(false);
			((PopupActivity)ServerContext.getContext()).addPopup(TableSelectPopup.getInstance(true, owner.maxBet, owner.allowStandUp));
		} else {
			((PopupActivity)ServerContext.getContext()).removePopups(false);
			((PopupActivity)ServerContext.getContext()).addPopup(TableSelectPopup.getInstance(false, owner.maxBet, owner.allowStandUp));
		}
	}

	final PopupGameMenu owner;
}
