/*
 * Handles clicks on the raise slider button: unless the menu is closed, it hides the menu and
 * passes the pending raise to the game table.
 */
package com.app.players;

import android.view.View;

import com.app.server.ServerContext;
import com.app.ui.VisibilityUtil;
import com.talbevan.bestpoker.GameTable;

class RaiseMenuClickListener implements View.OnClickListener {
	final RaiseMenu owner;
	
	RaiseMenuClickListener(RaiseMenu owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.isClosed) {
			owner.isShown = false;
			owner.root.setVisibility(VisibilityUtil.toVisibility(false));
			((GameTable) ServerContext.getContext()).onRaiseEnd(owner.pendingRaise);
		}
	}
}
