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
		// Only a GameTable can play the animation; in any other context the request and its
		// callback are dropped.
		if (ServerContext.getContext() instanceof GameTable) {
			((GameTable) ServerContext.getContext()).onGameTableAnimationEnd(AnimationType.WINNERS_SHOW_CARDS, parent.parent.callback);
		}
	}

}
