package com.app.ui.registration;

import android.view.View;

/**
 * The "load photo" button: asks for a photo from the camera or the gallery.
 */
class GalleryButtonClickListener implements View.OnClickListener {
	final AvatarView owner;

	GalleryButtonClickListener(AvatarView avatarView) {
		owner = avatarView;
	}

	@Override
	public void onClick(View v) {
		owner.pickPhoto();
	}
}
