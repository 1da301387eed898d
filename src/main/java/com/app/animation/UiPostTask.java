/*
 * Queues a TableRefreshTask on the UI thread; the current context must be a PopupActivity,
 * otherwise the cast throws ClassCastException.
 */
package com.app.animation;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class UiPostTask implements Runnable {

	final ScreenTask parent;
	
	UiPostTask(ScreenTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		((PopupActivity) ServerContext.getContext()).runOnUiThread(new TableRefreshTask(this));
	}

}
