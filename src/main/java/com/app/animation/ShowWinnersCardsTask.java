package com.app.animation;

import com.app.animation.table.AnimationType;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;

class ShowWinnersCardsTask implements Runnable {

	final SlideStartTask parent;
	
	ShowWinnersCardsTask(SlideStartTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// Only a GameTable is told that this WINNERS_SHOW_CARDS part has ended; in any other
		// context the callback is dropped.
		if (ServerContext.getContext() instanceof GameTable) {
			((GameTable) ServerContext.getContext()).onGameTableAnimationEnd(AnimationType.WINNERS_SHOW_CARDS, parent.parent.callback);
		}
	}

}
