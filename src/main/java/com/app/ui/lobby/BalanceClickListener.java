/*
 * Opens the shop popup with argument 1 on a balance tap, adding it through the top bar's
 * PopupActivity context.
 */
package com.app.ui.lobby;

import android.view.View;

import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;

class BalanceClickListener implements View.OnClickListener{
	final LobbyTopBar ltb;
	BalanceClickListener(LobbyTopBar ltbx){ltb=ltbx;}
	@Override
	public void onClick(View v) {
		((PopupActivity) ltb.getContext()).addPopup(ShopPopup.getInstance(1));
	}
}
