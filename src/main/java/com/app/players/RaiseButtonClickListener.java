package com.app.players;

import android.view.View;

/**
 * The raise button opens the raise menu, or closes it when it is already open.
 */
class RaiseButtonClickListener implements View.OnClickListener {

	final RaiseMenu owner;
	private final boolean flag;

	RaiseButtonClickListener(RaiseMenu owner, boolean flag) {
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public void onClick(View v) {
		if (owner.isShown) {
			owner.hideMenu();
		} else {
			owner.show(flag);
		}
	}
}
