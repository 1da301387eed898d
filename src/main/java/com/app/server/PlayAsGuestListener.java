/*
 * Click handler that logs the stored session off and refreshes the avatar when the screen is the
 * lobby. It then starts reconnect loading through showLoading.
 */
package com.app.server;

import android.view.View;

import com.app.helper.SessionStorage;
import com.talbevan.bestpoker.LobbyActivity;

class PlayAsGuestListener implements View.OnClickListener {
	
	private final PopupActivity activity;
	PlayAsGuestListener(PopupActivity activity) {
		this.activity = activity;
	}
public void onClick(View arg0) {
		
		SessionStorage.logOff(activity);
		if(activity instanceof LobbyActivity)
			((LobbyActivity)activity).updateAvatar();
		activity.showLoading();
	} 

}
