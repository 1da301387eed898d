package com.app.ui.help;

import android.view.View;

/**
 * The article's "back to list" button: shows the article list.
 */
class BackToListListener implements View.OnClickListener {

	final ArticleContentView contentView;

	BackToListListener(ArticleContentView _contentView) {
		contentView = _contentView;
	}

	@Override
	public void onClick(View v) {
		contentView.helpView.showArticleList();
	}
}
