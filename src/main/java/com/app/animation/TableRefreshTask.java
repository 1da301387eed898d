/*
 * Queued on the UI thread by UiPostTask; it plays the deal-cards sound only when the current
 * context is a GameTable.
 */
package com.app.animation;

import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;

class TableRefreshTask implements Runnable {

	final UiPostTask parent;
	
	TableRefreshTask(UiPostTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		if (ServerContext.getContext() instanceof GameTable) {
			((GameTable) ServerContext.getContext()).playDealCardsSound();
		}
	}

}
