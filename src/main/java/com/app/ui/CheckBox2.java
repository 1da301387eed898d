package com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;

/**
 * The bottom menu's auto-action box: an empty box image with a tick image over it. setChecked
 * shows or removes the box, setEnabled shows or hides the tick.
 */
public class CheckBox2 {

	private final RelativeLayout container;
	private final ImageView tick;

	public CheckBox2(RelativeLayout parent, Activity activity, Context context, Bounds bounds,
			ResourceEntry box, ResourceEntry checkedBox) {
		container = LayoutFactory.createLayoutAt(context, bounds);
		ImageView boxImage = new ImageView(context);
		boxImage.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, box.imagePath));
		container.addView(boxImage);
		tick = new ImageView(context);
		tick.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, checkedBox.imagePath));
		tick.setVisibility(View.INVISIBLE);
		container.addView(tick);
		container.setVisibility(View.GONE);
		parent.addView(container);
	}

	/**
	 * true shows the box; false removes it from the row, so the label beside it takes the room.
	 */
	public void setChecked(boolean checked) {
		container.setVisibility(checked ? View.VISIBLE : View.GONE);
	}

	/**
	 * true ticks the box.
	 */
	public void setEnabled(boolean enabled) {
		tick.setVisibility(VisibilityUtil.toVisibility(enabled));
	}
}
