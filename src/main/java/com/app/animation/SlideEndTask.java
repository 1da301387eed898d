/*
 * Last step of a slide's task chain: on a GameTable it calls onDillerChipAnimationEnd with the
 * callback reached through parent.parent, and otherwise does nothing.
 */
package com.app.animation;

import com.app.server.ServerContext;
import com.talbevan.bestpoker.GameTable;

class SlideEndTask implements Runnable {

	final SlideFinishTask parent;

	SlideEndTask(SlideFinishTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (ServerContext.getContext() instanceof GameTable) {
			((GameTable) ServerContext.getContext()).onDillerChipAnimationEnd(parent.parent.callback);
		}
	}

}
