/*
 * Toggles the sit-and-go popup between normal and fast speed. It flips popup.speed, writes the
 * localized name into the popup's speed value (with a leading space) and this button's caption,
 * saves it to settings, and reselects the selector's current index. A speed other than these two
 * falls through the switch unchanged.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.ChipTextView;
import com.app.ui.shootout.RateSelectorView;

import simple_client.models.TableSpeed;

class SpeedClickListener2 implements View.OnClickListener 
{
	final SitAndGoPopup popup;
	final ChipTextView nameLabel;
	final RateSelectorView tableList;

	SpeedClickListener2(final SitAndGoPopup pop, final ChipTextView nameLabel, final RateSelectorView tableList)
	{
		this.popup = pop;
		this.nameLabel = nameLabel;
		this.tableList = tableList;
		
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (popup.speed) {
		case NORMAL:
			popup.speed = TableSpeed.FAST;
			break;
		case FAST:
			popup.speed = TableSpeed.NORMAL;
			break;
		}
		popup.speedLabel.setText(" "
				+ popup.speed.getLocalisedStringForTableFirstUpperCase((PopupActivity)ServerContext.getContext()));

		nameLabel.setText(popup.speed.getLocalisedStringForTableFirstUpperCase((PopupActivity)ServerContext.getContext()));

		popup.settings.setStgSpeed(popup.speed);
		popup.selectTable(tableList.getIndex());
	}
	
}
