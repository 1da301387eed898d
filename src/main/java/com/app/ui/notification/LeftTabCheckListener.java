package com.app.ui.notification;

import android.widget.CompoundButton;

/**
 * The friends (left) tab of the rating panel. Opening it closes the other tab and shows its list; one of
 * the two tabs always stays open, so tapping the open tab keeps it open.
 */
class LeftTabCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RatingPanel panel;
	LeftTabCheckListener(RatingPanel panel){this.panel = panel;}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			panel.rightTab.setChecked(false);
			panel.updateTabVisibility();
		} else if (!panel.rightTab.isChecked()) {
			button.setChecked(true);
		}
	}
}
