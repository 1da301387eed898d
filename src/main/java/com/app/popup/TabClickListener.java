/*
 * Forwards a profile tab checkbox click, after the click has toggled it, to onTabChecked with the
 * tab id it was created for.
 */
package com.app.popup;

import android.view.View;
import android.widget.CompoundButton;

class TabClickListener implements android.view.View.OnClickListener
{

	final ProfilePopup2 popup;
	final byte tabIndex;

	TabClickListener(ProfilePopup2 popup, byte tabIndex) 
	{
		this.popup = popup;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View view) 
	{
		popup.onTabChecked((CompoundButton) view, tabIndex);
	}
}
