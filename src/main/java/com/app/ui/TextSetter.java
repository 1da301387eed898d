package com.app.ui;

import android.widget.TextView;

/**
 * Sets a text view's text when run on the view's thread (TextFormatter.setTextAsync).
 */
class TextSetter implements Runnable {

	private final TextView view;
	private final String text;

	TextSetter(TextView view, String text) {
		this.view = view;
		this.text = text;
	}

	@Override
	public void run() {
		view.setText(text);
	}
}
