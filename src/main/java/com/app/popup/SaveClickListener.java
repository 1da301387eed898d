/*
 * Forwards clicks on the profile popup's save button to ProfilePopup2.onClickSave.
 */
package com.app.popup;

import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener
{

	final ProfilePopup2 popup;
	SaveClickListener(ProfilePopup2 popup) 
	{
		this.popup = popup;
	}

	@Override
	public void onClick(View arg0) 
	{
		popup.onClickSave();
	}
}
