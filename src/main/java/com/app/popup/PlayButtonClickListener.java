/*
 * Click handler that forwards a press on the play button to its SitAndGoPopup, which then starts
 * the selected game.
 */
package com.app.popup;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener 
{
	final SitAndGoPopup popup;

	PlayButtonClickListener(final SitAndGoPopup pop)
	{
		this.popup = pop;
	}
	
	@Override
	public void onClick(View view) 
	{
		popup.startSelectedGame();
	}
	
}
