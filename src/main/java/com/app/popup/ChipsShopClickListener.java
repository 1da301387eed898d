/*
 * Replaces the open popups with the shop popup from ShopPopup.getInstance(1), passing true to
 * removePopups where the game menu's buy-chips listener passes false.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

final class ChipsShopClickListener implements View.OnClickListener {

	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(true);
		((PopupActivity)ServerContext.getContext()).addPopup(ShopPopup.getInstance(1));
	}
}
