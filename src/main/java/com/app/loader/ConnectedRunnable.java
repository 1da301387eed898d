/*
 * Runnable posted to the UI thread after the versions check passes; it clears the popups of the
 * current activity.
 */
package com.app.loader;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class ConnectedRunnable implements Runnable {
	final StartupTask task;
	
	ConnectedRunnable(StartupTask task) {
		this.task = task;
	}
	
	public void run() {
		((PopupActivity)ServerContext.getContext()).removePopups(true);
	}

}
