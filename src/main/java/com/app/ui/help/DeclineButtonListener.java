package com.app.ui.help;

import android.view.View;

import com.app.server.PopupActivity;

/**
 * "No" in the VIP-required popup: closes that popup and stays on the list.
 */
class DeclineButtonListener implements View.OnClickListener {

	final ArticleListView listView;

	DeclineButtonListener(ArticleListView _listView) {
		listView = _listView;
	}

	@Override
	public void onClick(View v) {
		((PopupActivity)listView.getContext()).removePopups(false);
	}
}
