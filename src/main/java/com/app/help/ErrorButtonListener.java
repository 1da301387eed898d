package com.app.help;

import android.view.View;

import com.app.server.PopupActivity;

/**
 * OK of the help connection-error popup: closes that popup.
 */
class ErrorButtonListener implements View.OnClickListener {

	final ArticleDownloader owner;

	ErrorButtonListener(ArticleDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		((PopupActivity)owner.context).removePopups(false);
	}
}
