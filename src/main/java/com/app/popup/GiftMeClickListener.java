/*
 * Closes any open popups, then shows the game table's gift panel in a new ViewPopup. The popup is
 * titled with the gifts string and sized to the panel's scroll area, with the target seat set to
 * -1.
 */
package com.app.popup;

import android.view.View;

import com.app.players.GiftSmilePanel;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.R;

class GiftMeClickListener implements View.OnClickListener {
	final PlayerMenuPopup2 menu;
	
	GiftMeClickListener(PlayerMenuPopup2 menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
		GiftSmilePanel panel = ((GameTable)ServerContext.getContext()).getGiftMenu();
		// The target seat is set before the popup is added. GiftAllClickListener follows the same
		// steps but passes -2 here.
		panel.setTargetSeat(-1);
		((PopupActivity)ServerContext.getContext()).addPopup(
				new ViewPopup(
						panel.getScrollView(), 
						((PopupActivity)ServerContext.getContext()).getString(R.string.gifts), 
						panel.getScrollSize().width, 
						panel.getScrollSize().height, 
						true,
						null));
	}
}
