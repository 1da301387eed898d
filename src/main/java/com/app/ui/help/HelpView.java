/*
 * Hosts the help popup, showing either the article list or one article in a content area, with a
 * loading overlay above it and a back button it shows and hides. Each display request turns on the
 * overlay and records the page in a history stack. It then either builds the view from local files
 * read by ArticleReader or hands the work to ArticleDownloader, leaving the overlay on. goBack
 * pops that stack and redisplays the new top through the same methods. The constructor attaches
 * this view to the given parent and opens the article list straight away.
 */
package com.app.ui.help;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.app.animation.CardLoaderAnimation;
import com.app.help.Article;
import com.app.help.ArticleDownloader;
import com.app.help.ArticleList;
import com.app.help.ArticleReader;
import com.app.help.ArticleSmall;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;

import java.util.ArrayList;
import java.util.Hashtable;

public class HelpView extends RelativeLayout
{
	private RelativeLayout parentLayout;
	private RelativeLayout waitOverlay;
	private RelativeLayout contentContainer;
	/**
	 * Visited pages as id strings, newest last, with "-1" standing for the article list. An id
	 * equal to the current top entry is never added again.
	 */
	private ArrayList<String> history;
	private Button backButton;
	private Hashtable<String,ResourceEntry> resources;
	
	private String language;
	private int pageSize;

	
	public void setWait(boolean w) {
		if (w) waitOverlay.setVisibility(View.VISIBLE);
		else waitOverlay.setVisibility(View.GONE);
	}
	
	public void setBackBut(Button but) {
		this.backButton=but;
		this.backButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Replaces whatever is shown and clears the overlay, so every display path that reaches this
	 * method ends the wait started by setWait(true).
	 */
	public void showView(View v) {
		contentContainer.removeAllViews();
		contentContainer.addView(v);
		setWait(false);
	}
	
	public void setArticle(int id) {
		setWait(true);
		pushHistory(id);
		ArticleReader ar=new ArticleReader();
		ar.setContext(getContext());
		Article a=new Article();
		// When no local file exists the overlay stays on, because showView is not reached on this
		// branch.
		if (ar.hasArticleFile(id, language))
		{
			ArticleContentView acv=new ArticleContentView(contentContainer.getContext(), this);
			resources=ResourceLoader.getScreenResources((Activity)getContext(),ActivityID.iHelp);				
			Bounds helpBounds=resources.get("help_content_zone").bounds;
			// Content views get 10 pixels more than the help_content_zone width; the list and
			// article paths below use the same sizing.
			LayoutParams params = new LayoutParams(helpBounds.width+10,helpBounds.height);
			params.setMargins(helpBounds.x, helpBounds.y, 0, 0);
			acv.setLayoutParams(params); 
			showView(acv);
			a=ar.readArticle(id, language, getContext());
			acv.setArticle(a);
		}
		else
		{
			(new ArticleDownloader(this)).downloadArticle(id);
		}
	}
	
	/**
	 * Shows an article already in hand, with no file check, and records its id in history like the
	 * id-based overload does.
	 */
	public void setArticle(Article a) {
		setWait(true);
		pushHistory(a.getId());
		ArticleContentView acv=new ArticleContentView(contentContainer.getContext(), this);
		resources=ResourceLoader.getScreenResources((Activity)getContext(),ActivityID.iHelp);				
		Bounds helpBounds=resources.get("help_content_zone").bounds;
		LayoutParams params = new LayoutParams(helpBounds.width+10,helpBounds.height);
		params.setMargins(helpBounds.x, helpBounds.y, 0, 0);
		acv.setLayoutParams(params); 
		showView(acv);
		acv.setArticle(a);
	}
	
	public void showArticleList() {
		setWait(true);
		pushHistory(-1);
		ArticleReader ar=new ArticleReader();
		if (ar.hasArticleListFile(language, getContext()))
		{
			sLog.logPair("MyLog", "list exist");
			resources=ResourceLoader.getScreenResources((Activity)getContext(),ActivityID.iHelp);				
			Bounds helpBounds=resources.get("help_content_zone").bounds;
			sLog.logPair("MyLog", "s="+helpBounds.x+" s="+helpBounds.y);
			ArticleList al=ar.readArticleList(language, getContext());
			ArrayList<ArticleSmall> ass=al.getArticles();		
			ArticleListView alv=new ArticleListView(contentContainer.getContext(), ass, this);
			LayoutParams params = new LayoutParams(helpBounds.width+10,helpBounds.height);
			params.setMargins(helpBounds.x, helpBounds.y, 0, 0);
			alv.setLayoutParams(params); 
			showView(alv);
		}
		else
		{
			(new ArticleDownloader(this)).downloadList();
		}
	}
	
	public void setList(ArticleList al)
	{
		setWait(true);
		pushHistory(-1);
		backButton.setVisibility(View.INVISIBLE);
		ArrayList<ArticleSmall> ass=al.getArticles();		
		ArticleListView alv=new ArticleListView(contentContainer.getContext(), ass, this);
		resources=ResourceLoader.getScreenResources((Activity)getContext(),ActivityID.iHelp);				
		Bounds helpBounds=resources.get("help_content_zone").bounds;
		LayoutParams params = new LayoutParams(helpBounds.width+10,helpBounds.height);
		params.setMargins(helpBounds.x, helpBounds.y, 0, 0);
		alv.setLayoutParams(params); 
		showView(alv);
	}
	
	/**
	 * Needs at least two entries: it drops the top one and redisplays the one below, and with a
	 * single entry it does nothing. Example: history [-1, 5, 7] becomes [-1, 5] and article 5 is
	 * shown again; the pushHistory call inside setArticle sees 5 on top and adds nothing.
	 */
	public void goBack() {
		if(history.size()>1)
		{
			history.remove(history.size()-1);
		}
		else return;
		if (currentArticleId() == -1)
		{
			showArticleList();
			backButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			setArticle(currentArticleId());
		}
	}
	
	// -1 stands for the article list
	private void pushHistory(int id)
	{
		// Adds the id only if it differs from the top entry, which keeps redisplays from goBack
		// from growing the stack. Any article id makes the back button visible, while -1 for the
		// list leaves its visibility unchanged.
		String toPush=Integer.toString(id);
		if (history.size()>0)
		{
			String curentId=history.get(history.size()-1);			
			if(!curentId.equalsIgnoreCase(toPush))
			{
				history.add(toPush);
			}
		}
		else
		{
			history.add(toPush);
		}
		if (id!=-1) backButton.setVisibility(View.VISIBLE);
	}
	
	private int currentArticleId()
	{
		// Throws if history is empty; goBack calls this only after leaving at least one entry.
		String s=history.get(history.size()-1);
		int current= Integer.parseInt(s);
		return current;
	}
	
	private void initView() {		
		ResourceLoader.setBackgroundCached(this,"/Popup/images/popup_light_ground.png", ((Activity)getContext()));
		
		LayoutParams p=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		this.setLayoutParams(p);
		
		
		// Adds itself to the given parent, so parentLayout must be assigned before initView runs.
		parentLayout.addView(this);
		
		contentContainer=new RelativeLayout(getContext());
		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		contentContainer.setLayoutParams(params);
		addView(contentContainer);	
		
		// Added after contentContainer, so the spinning overlay draws above the content. The
		// context must be a PopupActivity, because it is cast to one for the animation sizing.
		waitOverlay=new RelativeLayout(getContext());
		LayoutParams wp=new LayoutParams(CardLoaderAnimation.getRotorWidth(((PopupActivity)getContext())),CardLoaderAnimation.getRotorHeight(((PopupActivity)getContext())));
		wp.addRule(RelativeLayout.CENTER_IN_PARENT);
		waitOverlay.setLayoutParams(wp);
		addView(waitOverlay);
		new CardLoaderAnimation(((PopupActivity)getContext()), waitOverlay);
		
		// History must exist before showArticleList, which pushes -1 onto it. The back button must
		// already be assigned, which the constructor does before calling here.
		history=new ArrayList<String>();
		backButton.setVisibility(View.INVISIBLE);
		
		showArticleList();
	}
	
	public HelpView(Context context,RelativeLayout pView,Button bbut) {
		super(context);
		// The cache files are named by the language the downloads ask for.
		language=new UserSettings(context).getLocale().getValue().toLowerCase();
		pageSize=25;
		parentLayout=pView;
		backButton=bbut;
		initView();
	}

}
