package com.app.ui.help;

import android.widget.TextView;

/**
 * An article text view with its item type, so applyFontSizes can resize it: h1 (0) takes the
 * largest size, h2 (1) and h3 (2) the next ones, lists and paragraphs the paragraph size.
 */
class FontSizedView {

	final TextView view;
	final int type;

	FontSizedView(TextView view, int type) {
		this.view = view;
		this.type = type;
	}

	/**
	 * sizes: [paragraph, h3, h2, h1], as ArticleContentView.loadFontSizes makes them.
	 */
	void updateTextSize(float[] sizes) {
		switch (type) {
			case 0:
				view.setTextSize(sizes[3]);
				break;
			case 1:
				view.setTextSize(sizes[2]);
				break;
			case 2:
				view.setTextSize(sizes[1]);
				break;
			default:
				view.setTextSize(sizes[0]);
				break;
		}
	}
}
