package com.app.ui.notification;

import android.widget.CompoundButton;

/**
 * The all-players (right) tab of the rating panel. Opening it closes the other tab and shows its list; one of
 * the two tabs always stays open, so tapping the open tab keeps it open.
 */
class RightTabCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RatingPanel panel;
	RightTabCheckListener(RatingPanel panel){this.panel = panel;}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			panel.leftTab.setChecked(false);
			panel.updateTabVisibility();
		} else if (!panel.leftTab.isChecked()) {
			button.setChecked(true);
		}
	}
}
