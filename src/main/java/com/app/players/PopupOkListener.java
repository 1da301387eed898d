/*
 * Click handler for the OK button of the VIP-only gift notice; it only removes open popups from
 * the current PopupActivity.
 */
package com.app.players;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class PopupOkListener implements View.OnClickListener
{
	final GiftSmilePanel panel;

	PopupOkListener(GiftSmilePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onClick(View v)
	{
		((PopupActivity)ServerContext.getContext()).removePopups(false);
	}
}
