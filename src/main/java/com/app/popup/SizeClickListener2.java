/*
 * Toggles the sit-and-go popup between five and nine seats. It flips popup.size, updates this
 * button's caption and the popup's places value, saves the size to settings, and recomputes the
 * prizes by reselecting the selector's current index. The popup's layout must already be built,
 * because the listener uses settings and placesLabel.
 */
package com.app.popup;

import android.view.View;

import com.app.server.ServerContext;
import com.app.ui.ChipTextView;
import com.app.ui.shootout.RateSelectorView;

import simple_client.models.TableSize;

class SizeClickListener2 implements View.OnClickListener 
{

	final SitAndGoPopup popup;
	final ChipTextView sizeLabel;
	final RateSelectorView tableList;

	SizeClickListener2(final SitAndGoPopup pop, final ChipTextView sizeLabel, final RateSelectorView tableList)
	{
		this.popup = pop;
		this.sizeLabel = sizeLabel;
		this.tableList = tableList;
		
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (popup.size) {
		case FIVE:
			popup.size = TableSize.NINE;
			sizeLabel.setText(TableSize.NINE.getLocalizedString(ServerContext.getContext()));
			break;
		case NINE:
			popup.size = TableSize.FIVE;
			sizeLabel.setText(TableSize.FIVE.getLocalizedString(ServerContext.getContext()));
			break;
		}
		popup.placesLabel.setText(" "
				+ (int) popup.size.getSize());
		popup.settings.setStgSize(popup.size);

		popup.selectTable(tableList.getIndex());
	}
	
}
