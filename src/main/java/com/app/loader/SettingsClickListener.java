/*
 * Settings button handler of the connection error popup. It opens the system wireless settings
 * from the activity in the shared server context.
 */
package com.app.loader;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class SettingsClickListener implements View.OnClickListener {
	final ErrorPopupRunnable popupTask;
	
	SettingsClickListener(ErrorPopupRunnable popupTask) {
		this.popupTask = popupTask;
	}
	
	public void onClick(View v) {
		PopupActivity activity = (PopupActivity)ServerContext.getContext();
		activity.startActivity( new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
