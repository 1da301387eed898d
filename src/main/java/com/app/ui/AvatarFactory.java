package com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;

/**
 * Builds TouchImageButtons from style sheet entries: the entry's bounds and padding, its image,
 * and on request its pressed ("_prs") and disabled ("_dsb") images.
 */
public class AvatarFactory {

	public static TouchImageButton createAvatarButton(Activity activity, Context context, ResourceEntry entry, int id,
			boolean withPressed, boolean withDisabled) {
		Drawable image = ResourceLoader.loadPopupDrawable(activity, entry.imagePath);
		Drawable pressed = withPressed ? ResourceLoader.loadPopupDrawable(activity, entry.pressedImagePath) : null;
		Drawable disabled = withDisabled ? ResourceLoader.loadPopupDrawable(activity, entry.disabledImagePath) : null;
		return new TouchImageButton(context, entry.bounds, id, image, pressed, disabled, true, entry.padX, entry.padY);
	}

	/**
	 * As createAvatarButton, and adds the button to parent.
	 */
	public static TouchImageButton createButton(RelativeLayout parent, Activity activity, Context context, ResourceEntry entry,
			int id, boolean withPressed, boolean withDisabled) {
		TouchImageButton button = createAvatarButton(activity, context, entry, id, withPressed, withDisabled);
		button.addToLayout(parent);
		return button;
	}
}
