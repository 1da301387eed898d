package com.talbevan.bestpoker;

import android.view.View;

/**
 * Closes the table's message popup.
 */
class NeedSitOkListener implements View.OnClickListener {

	final GameTable table;

	NeedSitOkListener(GameTable table) {
		this.table = table;
	}

	@Override
	public void onClick(View v) {
		table.removePopups(false);
	}
}
