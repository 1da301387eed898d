package com.app.ui.registration;

import android.view.View;

/**
 * Turns the photo 90 degrees anticlockwise; nothing before a photo is loaded.
 */
class RotateLeftClickListener implements View.OnClickListener {
	final AvatarView owner;

	RotateLeftClickListener(AvatarView avatarView) {
		owner = avatarView;
	}

	@Override
	public void onClick(View v) {
		// The buttons take taps before a photo is set; there is nothing to turn or scale then.
		if (owner.getAvatar() != null) {
			owner.avatarView.rotateBy(-1);
		}
	}
}
