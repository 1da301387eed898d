package com.app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.app.server.PopupActivity;

/**
 * Touch handling of a TouchImageButton: the image shows its pressed state while the finger is on
 * the button, and lifting the finger inside it clicks the button's id through the activity
 * (PopupActivity.onButtonClicked: the top popup first, then the screen).
 */
class ButtonTouchListener implements View.OnTouchListener {

	final TouchImageButton owner;

	ButtonTouchListener(TouchImageButton owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			owner.imageView.setSelected(true);
			break;
		case MotionEvent.ACTION_MOVE:
			owner.imageView.setSelected(owner.isInside(owner.bounds, event.getX(), event.getY()));
			break;
		case MotionEvent.ACTION_UP:
			owner.imageView.setSelected(false);
			if (owner.isInside(owner.bounds, event.getX(), event.getY())) {
				((PopupActivity) owner.context).onButtonClicked(v.getId());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			owner.imageView.setSelected(false);
			break;
		default:
			break;
		}
		return true;
	}
}
