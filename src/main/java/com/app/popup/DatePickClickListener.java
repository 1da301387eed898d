/*
 * Opens a BirthdayPopup for the profile form's date picker when it is clicked, logging the click
 * first; ProfilePopup2 sets it on that picker.
 */
package com.app.popup;

import android.view.View;

import com.app.main.sLog;

class DatePickClickListener implements android.view.View.OnClickListener
{

	final ProfilePopup2 popup;
	final com.app.server.PopupActivity activity;
	
	DatePickClickListener(ProfilePopup2 popup,
			com.app.server.PopupActivity activity) 
	{
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		sLog.logPair("click", "datePick");
		activity.addPopup(new BirthdayPopup(popup.userDataView.getDatePick()));
		
	}
	
}
