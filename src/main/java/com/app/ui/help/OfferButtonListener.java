package com.app.ui.help;

import android.view.View;

import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;

/**
 * An article's offer button: opens the shop on the tab given by the button id (the item's
 * content). Help stays underneath, so closing the shop returns to the article.
 */
class OfferButtonListener implements View.OnClickListener {

	final ArticleContentView contentView;

	OfferButtonListener(ArticleContentView _contentView) {
		contentView = _contentView;
	}

	@Override
	public void onClick(View v) {
		((PopupActivity)contentView.getContext()).addPopup(ShopPopup.getInstance(v.getId()));
	}
}
