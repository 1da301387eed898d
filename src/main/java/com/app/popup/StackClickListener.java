/*
 * Handles the game menu's stack button. A seated user gets either a no-money message or a
 * TakeToTablePopup built from the table's buy-in limits and the menu's bets. A user who is not
 * seated gets an information message with an OK button.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;

import java.util.ArrayList;

class StackClickListener implements View.OnClickListener {

	StackClickListener(PopupGameMenu popupGameMenu) {
		owner = popupGameMenu;
	}

	public void onClick(View v) {
		if (owner.atTable) {
			((PopupActivity)ServerContext.getContext()).removePopups(false);
			// Example: with timeLimit 500, maxBuyIn 400 and minBuyIn 100, the else branch opens
			// TakeToTablePopup(400, 100, minBet, maxBet). With timeLimit 300, the no-money message
			// is shown instead.
			if (owner.timeLimit <= owner.tableInfo.getMaxBuyIn()) {
				((PopupActivity)ServerContext.getContext()).addPopup(PopupMessage.showNoMoneyForTable((PopupActivity)ServerContext.getContext()));
			} else {
				((PopupActivity)ServerContext.getContext()).addPopup(new TakeToTablePopup(owner.tableInfo.getMaxBuyIn(), Math.min(owner.timeLimit, owner.tableInfo.getMinBuyIn()), owner.minBet, owner.maxBet));
			}
		} else {
			((PopupActivity)ServerContext.getContext()).removePopups(false);
			// The OK button's listener only closes the message again.
			ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
			buttons.add(new ButtonInfo(((PopupActivity)ServerContext.getContext()).getString(com.talbevan.bestpoker.R.string.ok), ButtonInfo.buttonType.BLUE, new NotAtTableOkListener(this)));
			((PopupActivity)ServerContext.getContext()).addPopup(new PopupMessage(((PopupActivity)ServerContext.getContext()).getString(com.talbevan.bestpoker.R.string.you_are_not_at_table), IconInfo.iconInfoChange, ((PopupActivity)ServerContext.getContext()).getString(com.talbevan.bestpoker.R.string.you_need_to_sit_down_at_table), true, buttons));
		}
	}

	final PopupGameMenu owner;
}
