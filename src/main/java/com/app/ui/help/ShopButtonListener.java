/*
 * Closes the current popups and opens the shop popup given by ShopPopup.getInstance(4). The list
 * view's context must be a PopupActivity.
 */
package com.app.ui.help;

import android.view.View;

import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;

class ShopButtonListener implements View.OnClickListener {


	final ArticleListView listView;
	
	ShopButtonListener(ArticleListView _listView) {
		
		listView = _listView;
	}

	@Override
	public void onClick(View v) {
		
		((PopupActivity)listView.getContext()).removePopups(false);
		((PopupActivity)listView.getContext()).addPopup(ShopPopup
				.getInstance(4));

		
	}

	
}
