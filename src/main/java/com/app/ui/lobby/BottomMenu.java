/*
 * Shows the lobby's bottom menu: a TabBar strip above a content area that holds one tab's view at
 * a time, sized from the iLobby screen resource zones. TabBar taps call back into setContent and
 * toggleState. toggleState sets MOVE and starts a Timer with a SlideTask every SLIDE_UPDATE ms,
 * while the step that resizes the view lives in BottomMenuAnimator, run on the UI thread through
 * scheduleUpdate. The animator reads and writes the package-private state and height fields
 * directly.
 */
package com.app.ui.lobby;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.chat.ChatPanel;
import com.app.ui.friends.FriendsPanel;
import com.talbevan.bestpoker.LobbyActivity;
import simple_client.paket.model.social.FriendInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;

public class BottomMenu extends RelativeLayout 
{
	private TabBar tabBar;
	private RelativeLayout tabContent;
	/**
	 * The same list instance is handed to TabBar in initView, so both classes read and change one
	 * list.
	 */
	private ArrayList<MenuTab> tabs = new ArrayList<MenuTab>();
	private Hashtable<String, ResourceEntry> zones;
	private int tabGap = 0;
	
	Timer animTimer;
	
	// states of menu
	SlideState state;
	
	// pixels
	int tabZoneHeight = 0;
	int bodyHeight = 0;
	private int tabZoneWidth = 0;
	/**
	 * Zero while the menu is up or shrinking; set to bodyHeight once fully down, which makes the
	 * animator grow the menu on its next run.
	 */
	int slideOffset = 0;
	/**
	 * Height of the whole menu: bodyHeight 300 and tabZoneHeight 60 start it at 360, and each
	 * animator step moves it by 300/10 = 30, so ten steps reach 60 and the state becomes DOWN.
	 */
	int currentHeight = 0;

	// slides by a tenth of the body height every 10ms
	private Runnable updateTask = new BottomMenuAnimator(this);
	
	BottomMenu self;
	
	public BottomMenu(Context context, ArrayList<MenuTab> tabs)
	{
		super(context);
		this.tabs = tabs;
		
		self = this;
		
		initView();
	}
	
	public void addTab(MenuTab t) {
		tabs.add(t);
		tabBar.addTab(t);
	}
	
	public void removeTab(int index) {
		tabBar.removeTab(index);
		try{
			tabs.remove(index);
		}catch(IndexOutOfBoundsException bnd){
			bnd.printStackTrace();
			sLog.logPair("remove bot tab", "ex! "+bnd.toString());
		}
	}
	public void removeChatTabs() {
		for(int i=0;i<tabs.size();i++){
			sLog.logPair("MyLog", "remove tab="+String.valueOf(tabs.get(i).getContent().getClass()));
			if(tabs.get(i).getContent().getClass()==ChatPanel.class){
				removeTab(i);
				// Decrementing i re-checks the same index, because a removal shifts later tabs one
				// place left.
				i--;
			}
		}
	}

	/**
	 * Set content view of the selected tab
	 * 
	 * @param contentIndex tab index
	 */
	public void setContent(int contentIndex) {
		
		// The shown chat panel is unregistered from the aux view before it is detached, and a new
		// one registered after it is attached, so only the visible chat listens; getContext() must
		// be a LobbyActivity.
		if (tabContent.getChildCount() > 0
			&& tabContent.getChildAt(0).getClass() == ChatPanel.class)
				((LobbyActivity)getContext())
					.getAuxView()
					.removeListener(((ChatPanel)tabContent.getChildAt(0)).getChat());
		
		tabContent.removeAllViews();
		tabBar.setCurTab(contentIndex);
		
		LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				bodyHeight);
		lp.setMargins(0, 0, 0, 0);
		tabs.get(contentIndex).getContent().setLayoutParams(lp);
		tabContent.addView(tabs.get(contentIndex).getContent());
		
		if (tabs.get(contentIndex).getContent().getClass() == ChatPanel.class)
			((LobbyActivity)getContext())
				.getAuxView()
				.addListener(((ChatPanel)tabContent.getChildAt(0)).getChat());
	}
	
	public void setFriends(ArrayList<FriendInfo> friends) {
		for(int i=0; i<tabs.size(); i++)
			if(tabs.get(i).getContent().getClass()==FriendsPanel.class){
				((FriendsPanel)tabs.get(i).getContent()).setFriends(friends);
			}
				
	}

	/**
	 * Slide menu UP <> DOWN
	 */
	public void toggleState() {
		// Only UP or DOWN start a slide, so a call during MOVE starts no second timer; once the
		// first branch sets MOVE the second test fails.
		if (state == SlideState.UP) {
			
			state = SlideState.MOVE;
			
			startAnimation();
		}
		if (state == SlideState.DOWN) {
			state = SlideState.MOVE;
			
			startAnimation();
		}
	}

	public SlideState getState() {
		return state;
	}
	
	public void setDrawing(boolean value){
		tabBar.setDrawing(value);
	}
	
	private void startAnimation() {
		animTimer = new Timer();
		animTimer.schedule(new SlideTask(this), 0, SLIDE_UPDATE);
	}

	// rise menu custom implementation
	static final int SLIDE_UPDATE = 10;
	/**
	 * Posting runs the animator step on the view's UI thread, where it changes layout params.
	 */
	final void scheduleUpdate() {
		post(updateTask);
	}
	
	/**
	 * Build [ tabs / body ] from resource elements
	 */
	private void initView() {
		
		state = SlideState.UP;
		
		zones = ResourceLoader.getScreenResources(
				(Activity)getContext(), 
				ActivityID.iLobby );
		// get bounds elements
		bodyHeight = zones.get("bottom_menu_body_zone").bounds.height;
		Bounds bound = zones.get("bottom_menu_tab_zone").bounds;
		tabZoneWidth = bound.width;
		tabZoneHeight = bound.height;
		currentHeight = tabZoneHeight + bodyHeight;
		// build tabs toolbar
		tabBar = new TabBar(getContext(), tabs, this);
		LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				bound.height);
		lp.setMargins(0, 0, 0, 0);
		tabBar.setLayoutParams(lp);
		// The id lets the content area be placed BELOW the tab bar by a RelativeLayout rule.
		tabBar.setId(11);
		this.addView(tabBar);
		Bounds bounds = zones.get("bottom_menu_body_zone").bounds;
		tabContent = new RelativeLayout(getContext());
		lp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				bounds.height);	
		lp.addRule(RelativeLayout.BELOW, tabBar.getId());
		tabContent.setLayoutParams(lp);
		ResourceLoader.setBackgroundUncached(tabContent,
				"/Lobby/images/bottom_tab_body.png", 
				(Activity)getContext() );
		this.addView(tabContent);
		
		// Shows the first tab, so the list must hold at least one tab.
		setContent(0);
	}
}
