/*
 * No button of the friend-removal confirmation; it closes the popups with false and sends nothing
 * to the server.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class InviteCancelClickListener implements View.OnClickListener {
	final FriendOffClickListener owner;

	InviteCancelClickListener(FriendOffClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v){
		((PopupActivity)ServerContext.getContext ()).removePopups(false);
	}
	
}
