/*
 * Opens an article when its list button is tapped. A VIP article opens only if the user profile
 * has tickets, and otherwise shows the VIP-required popup; any other article always opens.
 */
package com.app.ui.help;

import android.view.View;

import com.app.help.ArticleSmall;
import com.app.main.sLog;
import simple_client.models.UserProfile;

class ArticleClickListener implements View.OnClickListener {

	final ArticleListView listView;
	final ArticleSmall article;
	
	ArticleClickListener(ArticleListView _listView, ArticleSmall _article) {
		
		listView = _listView;
		article= _article;
	}

	@Override
	public void onClick(View v) {
		sLog.logPair("MyLog", "click " + v.getId());
		
		if (article.isVip()) {
			
			if (UserProfile.getInstance().hasTickets()) {
				listView.helpView.setWait(true);
				// The tapped view's id is the article id that ArticleListView.addArticle assigned
				// to the button.
				listView.helpView.setArticle(v.getId());
			} else {
				
				listView.showVipRequired();
				
			}
			
		} else {
			
			listView.helpView.setWait(true);
			listView.helpView.setArticle(v.getId());
			
		}
		
	}

}
