package com.app.ui.registration;

import android.view.View;

/**
 * Tap on the empty photo area or the "load photo" button: asks for a photo from the camera or the
 * gallery.
 */
class PhotoPlaceholderClickListener implements View.OnClickListener {
	final AvatarView owner;

	PhotoPlaceholderClickListener(AvatarView avatarView) {
		owner = avatarView;
	}

	@Override
	public void onClick(View v) {
		owner.pickPhoto();
	}
}
