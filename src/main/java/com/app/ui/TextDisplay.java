package com.app.ui;

/**
 * Something that shows a line of text in place of ChipTextView's own text views.
 */
public interface TextDisplay {

	void setText(String text);
}
