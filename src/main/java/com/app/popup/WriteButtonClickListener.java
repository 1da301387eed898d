/*
 * Write button of the friend menu: it closes the current popups, then opens the popup that
 * PopupMessenger.getOrCreate returns for the friend's id.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class WriteButtonClickListener implements View.OnClickListener {
	final LobbyUserPopup owner;
	WriteButtonClickListener(LobbyUserPopup owner){
		this.owner = owner;
	}
	 @Override
	    public void onClick(View v) {
		 	((PopupActivity)ServerContext.getContext ()).removePopups(false);
			((PopupActivity)ServerContext.getContext ()).addPopup (PopupMessenger.getOrCreate (owner.friend.getId()));
		}
	}
