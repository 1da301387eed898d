/*
 * Adds one to the stored help-font setting, then has the content view reload its size table and
 * resize its text. The reload wraps any value past 2 back to 0.
 */
package com.app.ui.help;

import android.view.View;

import com.app.settings.UserSettings;

class FontSizeClickListener implements View.OnClickListener {


	final ArticleContentView contentView;
	FontSizeClickListener(ArticleContentView _contentView) {
		
		contentView = _contentView;
		
	}
	
	@Override
	public void onClick(View v) {
	
		UserSettings userSettings = new UserSettings(contentView.getContext());
		userSettings.setHelpFont(userSettings.getHelpFont()+1);
		contentView.loadFontSizes();
		contentView.applyFontSizes();
	}

	
}
