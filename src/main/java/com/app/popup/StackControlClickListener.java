/*
 * On a tap, closes any open popups, then either shows the no-money message or opens
 * TakeToTablePopup. The popup gets the menu's money plus stack bonus, the table's buy-in limits,
 * the seat and the table index.
 */
package com.app.popup;

import android.view.View;

import com.app.main.sLog;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class StackControlClickListener implements View.OnClickListener {
	final PlayerMenuPopup2 menu;
	
	StackControlClickListener(PlayerMenuPopup2 menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		((PopupActivity)ServerContext.getContext()).removePopups(false);
		// For example, money 800 and bonus 200 against a max buy-in of 500 give 1000 > 500, so
		// TakeToTablePopup opens with 500 and min(1000, min buy-in). A total of 500 or less shows
		// the message instead.
		if (menu.money + menu.stackBonus <= menu.tableType.getMaxBuyIn()) {
			((PopupActivity)ServerContext.getContext()).addPopup(PopupMessage.showNoMoneyForTable(((PopupActivity)ServerContext.getContext())));
		} else {
			sLog.logPair("PopupStackControl", "update max stack = " + Math.min(menu.money + menu.stackBonus, menu.tableType.getMinBuyIn()));
			sLog.logPair("PopupStackControl", "money = " + menu.money);
			sLog.logPair("PopupStackControl", "min = " + (menu.money + menu.stackBonus));
			sLog.logPair("PopupStackControl", "max = " + (menu.tableType.getMinBuyIn()));
			
			((PopupActivity)ServerContext.getContext()).addPopup(new TakeToTablePopup(menu.tableType.getMaxBuyIn(), Math.min(menu.money + menu.stackBonus, menu.tableType.getMinBuyIn()), menu.tableSeat, menu.tableIndex));
		}
	}
}
