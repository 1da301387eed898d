/*
 * Runnable run on the UI thread that shows a connection error popup with Retry and Settings
 * buttons. The click listeners read the loader, the reconnect flag and the message back through
 * this object, so Retry knows whether to rerun reconnect loading or full loading.
 */
package com.app.loader;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

class ErrorPopupRunnable implements Runnable {
	final StartupLoader loader;
	final boolean reconnect;
	final String message;
	
	ErrorPopupRunnable(StartupLoader loader, boolean reconnect, String message) {
		this.loader = loader;
		this.reconnect = reconnect;
		this.message = message;
	}
	
	public void run() {
		// The activity comes from the shared server context at run time, not from the loader.
		PopupActivity activity = (PopupActivity)ServerContext.getContext();
		ArrayList<ButtonInfo> buttonInfos = new ArrayList<ButtonInfo>();
		// Both buttons get this runnable so they can reach its loader and reconnect flag.
		buttonInfos.add(new ButtonInfo(activity.getString(R.string.retry), ButtonInfo.buttonType.BLUE, new RetryClickListener(this)));
		buttonInfos.add(new ButtonInfo(activity.getString(R.string.settings), ButtonInfo.buttonType.BLUE, new SettingsClickListener(this)));
		activity.showConnectionErrorPopup(message, buttonInfos);
	}
}
