package com.app.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes the notice on screen out of its layout. The view is taken when the runnable is made,
 * because showNext puts the next notice in currentView right after.
 */
class RemoveViewRunnable implements Runnable {

	final MessageManager owner;
	private final View view;

	RemoveViewRunnable(MessageManager owner) {
		this.owner = owner;
		this.view = owner.currentView;
	}

	@Override
	public void run() {
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
