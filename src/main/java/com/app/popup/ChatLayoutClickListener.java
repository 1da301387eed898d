/*
 * Closes the popups when the chat popup's background layout is tapped, by asking the current popup
 * activity to remove them with false.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class ChatLayoutClickListener implements View.OnClickListener {
	final ChatPopup owner;
	
	ChatLayoutClickListener(ChatPopup owner){
		this.owner = owner;
	}
	 @Override
		public void onClick(View v) {
		 	((PopupActivity)ServerContext.getContext ()).removePopups(false);
		}
	}
