/*
 * Replaces the open popups with a hand-combinations help view shown in a ViewPopup, sized from
 * bounds supplied at construction.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.help.CombinationsView;
import com.talbevan.bestpoker.GameTable;

class CombinationsClickListener implements View.OnClickListener {

	/**
	 * PopupGameMenu passes the bounds of the light popup background, so the help popup takes that
	 * background's width and height.
	 */
	CombinationsClickListener(PopupGameMenu popupGameMenu, Bounds bounds) {
		this.owner = popupGameMenu;
		this.bounds = bounds;
	}

	/**
	 * Casts the context to GameTable to add the popup, so onClick throws a ClassCastException
	 * unless the game table activity is current.
	 */
	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
		((GameTable)ServerContext.getContext()).addPopup(new ViewPopup(new CombinationsView((PopupActivity)ServerContext.getContext()), ((PopupActivity)ServerContext.getContext()).getString(com.talbevan.bestpoker.R.string.combinationsin), bounds.getWidth(), bounds.getHeight(), true, null));
	}

	final PopupGameMenu owner;
	final Bounds bounds;
}
