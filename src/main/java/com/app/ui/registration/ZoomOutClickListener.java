package com.app.ui.registration;

import android.view.View;

/**
 * Shows more of the photo (a larger zoom level gives a smaller picture); nothing before a photo is loaded.
 */
class ZoomOutClickListener implements View.OnClickListener {
	final AvatarView owner;

	ZoomOutClickListener(AvatarView avatarView) {
		owner = avatarView;
	}

	@Override
	public void onClick(View v) {
		// The buttons take taps before a photo is set; there is nothing to turn or scale then.
		if (owner.getAvatar() != null) {
			owner.avatarView.zoomBy(1);
		}
	}
}
