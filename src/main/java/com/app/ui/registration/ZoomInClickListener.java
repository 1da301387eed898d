package com.app.ui.registration;

import android.view.View;

/**
 * Enlarges the photo (a smaller zoom level gives a larger picture); nothing before a photo is loaded.
 */
class ZoomInClickListener implements View.OnClickListener {
	final AvatarView owner;

	ZoomInClickListener(AvatarView avatarView) {
		owner = avatarView;
	}

	@Override
	public void onClick(View v) {
		// The buttons take taps before a photo is set; there is nothing to turn or scale then.
		if (owner.getAvatar() != null) {
			owner.avatarView.zoomBy(-1);
		}
	}
}
