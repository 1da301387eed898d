package com.talbevan.bestpoker;

import android.view.View;

/**
 * Closes the table's message popup.
 */
class GameTableClickListener implements View.OnClickListener {

	final GameTable table;

	GameTableClickListener(GameTable table) {
		this.table = table;
	}

	@Override
	public void onClick(View v) {
		table.removePopups(false);
	}
}
