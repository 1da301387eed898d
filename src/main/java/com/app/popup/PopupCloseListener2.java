/*
 * Click handler that closes popups by casting the shared ServerContext context to PopupActivity
 * and calling removePopups(false) on it.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class PopupCloseListener2 implements View.OnClickListener 
{

	final PopupBase owner;

	PopupCloseListener2(PopupBase w)
	{
		this.owner = w;
	}
	
	@Override
	public void onClick(View view) 
	{
		((PopupActivity)ServerContext.getContext()).removePopups(false);
	}
}
