/*
 * Click handler that closes popups by casting the shared ServerContext context to PopupActivity
 * and calling removePopups(false) on it.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class OwnerCloseListener implements View.OnClickListener 
{

	final AuthPopup owner;

	OwnerCloseListener(AuthPopup w)
	{
		this.owner = w;
	}
	
	@Override
	public void onClick(View view) 
	{
		((PopupActivity)ServerContext.getContext()).removePopups(false);
	}
}
