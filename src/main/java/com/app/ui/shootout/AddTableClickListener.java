/*
 * Handles taps on the owning layout's add-table button. If the user's bonus chips reach the
 * selected table's maximum buy-in, a seated player is asked to confirm standing up. An unseated
 * player instead has the stored playing table cleared and a new table game launched with the
 * popup's size and speed. With too few chips, a not-enough-money popup is added.
 */
package com.app.ui.shootout;

import android.view.View;

import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.helper.SessionStorage;
import com.app.main.sLog;
import com.app.popup.PopupMessage;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import simple_client.models.UserProfile;

class AddTableClickListener implements View.OnClickListener {

	final TableSelectLayout owner;
	
	AddTableClickListener(TableSelectLayout me) {
		owner = me;
	}
	
	@Override
	public void onClick(View v) {
		sLog.log("rlAdd 1");
		// The comparison is inclusive, so chips exactly equal to the maximum buy-in pass.
		if(UserProfile.getInstance().getBonusChips() >= owner.popup.getSelectedTable().getMaxBuyIn()) {
			if(owner.popup.isSeated()) {
				sLog.log("rlAdd 2");
				owner.popup.showStandUpConfirm(null, owner.popup.getSelectedTable(), owner.popup.getHasBet());
			} else {
				sLog.log("rlAdd 3");
				SessionStorage.clearPlayingTable(owner.getContext());
				GameLauncher.startGameTableNewOrAuto(GameStartType.game_type_new_table, owner.popup.getSelectedTable(), owner.popup.getSize(),  owner.popup.getSpeed(), (PopupActivity)owner.getContext(), SocketConnection.getCurrentServerId());
			}
		} else {
			sLog.log("rlAdd 4");
			((PopupActivity)ServerContext.getContext()).addPopup(PopupMessage.showNoMoneyForTable((PopupActivity)owner.getContext()));
		}
	}

}
