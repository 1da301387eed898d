/*
 * Moves to the UI thread by casting the current context to PopupActivity and queuing a
 * ShowWinnersCardsTask, which reports the end of WINNERS_SHOW_CARDS.
 */
package com.app.animation;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class SlideStartTask implements Runnable {

	final SlideListener parent;
	
	SlideStartTask(SlideListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		((PopupActivity) ServerContext.getContext()).runOnUiThread(new ShowWinnersCardsTask(this));
	}

}
