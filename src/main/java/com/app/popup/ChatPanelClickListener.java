/*
 * No-op click handler that keeps taps on the chat panel from reaching the background listener,
 * which closes popups.
 */
package com.app.popup;

import android.view.View;

class ChatPanelClickListener implements View.OnClickListener {
	final ChatPopup owner;
	
	ChatPanelClickListener(ChatPopup owner){
		this.owner = owner;
	}
	 @Override
		public void onClick(View v) {
		}
	}
