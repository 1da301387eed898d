/*
 * Closes the open popups, passing false to removePopups, and opens the shop popup from
 * ShopPopup.getInstance(1) when the game menu's buy-chips button is tapped.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class BuyChipsClickListener implements View.OnClickListener {

	BuyChipsClickListener(PopupGameMenu popupGameMenu) {
		owner = popupGameMenu;
	}

	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
		((PopupActivity)ServerContext.getContext()).addPopup(ShopPopup.getInstance(1));
	}

	final PopupGameMenu owner;
}
