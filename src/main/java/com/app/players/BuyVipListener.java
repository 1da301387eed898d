/*
 * Click handler for the VIP-only gift notice: it removes open popups from the current
 * PopupActivity, then opens the shop popup created with argument 4.
 */
package com.app.players;

import android.view.View;

import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class BuyVipListener implements View.OnClickListener
{
	final GiftSmilePanel panel;

	BuyVipListener(GiftSmilePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onClick(View v)
	{
		((PopupActivity)ServerContext.getContext()).removePopups(false);
		((PopupActivity)ServerContext.getContext()).addPopup(ShopPopup.getInstance(4));
	}
}
