package com.app.players;

import android.view.View;

/**
 * A slot of the gift/smile panel: the slot's id is the index of its item.
 */
class GiftSlotClickListener implements View.OnClickListener {

	final GiftSmilePanel panel;

	GiftSlotClickListener(GiftSmilePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.sendGift(v.getId());
	}
}
