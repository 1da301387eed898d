/*
 * Retry button handler of the connection error popup. It puts any open plain message popup into
 * its wait state, then reruns reconnect loading or full startup loading; before full loading it
 * sets the splash progress step to 5 when the activity is the splash screen.
 */
package com.app.loader;

import android.view.View;

import com.app.popup.PlainMessagePopup;
import com.app.popup.PopupMessage;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.SplashActivity;

class RetryClickListener implements View.OnClickListener {
	final ErrorPopupRunnable popupTask;
	
	RetryClickListener(ErrorPopupRunnable popupTask) {
		this.popupTask = popupTask;
	}
	
	public void onClick(View v) {
		PopupActivity activity = (PopupActivity)ServerContext.getContext();
		PlainMessagePopup popup = activity.findPopup(PlainMessagePopup.class);
		// When no such popup is found, the wait state is skipped.
		if (popup != null) {
			popup.showState(PopupMessage.popupStates.WAIT);
		}
		if (popupTask.reconnect) {
			popupTask.loader.startReconnectLoading();
		} else {
			if (activity instanceof SplashActivity) {
				((SplashActivity) activity).setProgressStep(5);
			}
			popupTask.loader.startLoading();
		}
	}
}
