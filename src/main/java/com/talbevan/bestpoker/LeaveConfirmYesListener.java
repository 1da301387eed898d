package com.talbevan.bestpoker;

import android.view.View;

import com.app.helper.GameLauncher;
import com.app.helper.SessionStorage;
import com.app.server.SocketConnection;

import simple_client.paket.model.tables.StandUpPacket;
import simple_client.paket.model.tables.StandUpType;

/**
 * "Yes" on the leave confirmation: stands up from the table, forgets the stored table and goes
 * back to the lobby.
 */
class LeaveConfirmYesListener implements View.OnClickListener {

	final GameTable table;

	LeaveConfirmYesListener(GameTable table) {
		this.table = table;
	}

	@Override
	public void onClick(View v) {
		table.removePopups(false);
		SocketConnection.writePacket(new StandUpPacket(StandUpType.REMOVE_AT_ALL_BY_USER_WISH, table.getTableId()));
		SessionStorage.clearPlayingTable(table);
		GameLauncher.startLobby(table, false);
	}
}
