/*
 * Click handler for the results popup's OK button; it casts the shared ServerContext context to
 * PopupActivity and calls removePopups(false).
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

class OkClickListener implements View.OnClickListener 
{

	final SitAndGoResultsPopup popup;

	OkClickListener(SitAndGoResultsPopup p)
	{
		this.popup = p;
	}
	
	@Override
	public void onClick(View view) 
	{
		((PopupActivity)ServerContext.getContext()).removePopups(false);
	}
}
