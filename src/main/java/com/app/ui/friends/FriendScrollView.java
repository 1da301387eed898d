/*
 * Shows friends as a horizontal strip of avatars. setFriends keeps only YOU_ARE_FRIENDS entries,
 * sorts them, and calls showFriends only when the refresh interval has passed or the count has
 * changed. showFriends lays out one empty FrameLayout slot per friend and posts LoadItemsRunnable.
 * Avatars are then created lazily by loadItems as scrolling reveals slots, with loadedCount
 * marking how many slots from the start are already filled.
 */
package com.app.ui.friends;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.app.main.sLog;
import com.app.resources.ResourceEntry;
import com.app.ui.Bounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.FriendshipStatus;

public class FriendScrollView extends HorizontalScrollView {

	/**
	 * The sorted list currently shown; each index matches the slot at the same index in slots.
	 */
	private ArrayList<FriendInfo> friendViews = new ArrayList<FriendInfo>();
	LinearLayout content;
	private ArrayList<FrameLayout> slots = new ArrayList<FrameLayout>();
	private Hashtable<String, ResourceEntry> resources;
	/**
	 * Slots 0 to loadedCount-1 already hold an avatar; loadItems resumes filling here.
	 */
	private int loadedCount = 0;
	/**
	 * Assumed pixel width of one item, used both for the lazy-load cap and for scrollByItems.
	 */
	private int itemWidth = 89;
	private View arrowLeft;
	private View arrowRight;
	private long lastUpdate = 0;
	/**
	 * 300000 ms, which is five minutes.
	 */
	private long refreshInterval = 300000L;

	public FriendScrollView(Context context,
			Hashtable<String, ResourceEntry> resources) {
		super(context);
		this.resources = resources;				

		buildUi();
	}

	public void setFriends(ArrayList<FriendInfo> friendViews) {

		final ArrayList<FriendInfo> newFriends =new ArrayList<FriendInfo>();
		for(int i=0;i<friendViews.size();i++){
			if(friendViews.get(i).getStatus()==FriendshipStatus.YOU_ARE_FRIENDS){
				sLog.logPair("friend",friendViews.get(i).describe());
				newFriends.add(friendViews.get(i));
			}
		}
		// Sorting happens before the size check, so a rebuilt strip is always online-first.
		Collections.sort(newFriends,new FriendOrderComparator(this));
		sLog.logPair("lobbyFriends", "t="+(System.currentTimeMillis()-lastUpdate)+" "+refreshInterval);
		sLog.logPair("lobbyFriends", "f="+this.friendViews.size()+" "+newFriends.size());
		
		// Rebuild only when the refresh interval has passed or the friend count changed
		if (System.currentTimeMillis()-lastUpdate>refreshInterval || this.friendViews.size() != newFriends.size()) {
			lastUpdate=System.currentTimeMillis();
			sLog.logPair("lobbyFriends", "update friendlist "+(System.currentTimeMillis()-lastUpdate>refreshInterval)+" "+(this.friendViews.size() != newFriends.size()));
			showFriends(newFriends);
		}

	}

	public void showFriends(final ArrayList<FriendInfo> newFriends) {
		friendViews.clear();
		scrollTo(0, 0);

		// The caller's list becomes the shown list itself, so later changes to that list affect
		// friendViews.
		this.friendViews = newFriends;

		sLog.log("setting friends to bot menu "+newFriends.size());

		content.removeAllViews();
		slots.clear();
		// Reset so that loadItems fills the new slots from index 0.
		loadedCount=0;
		Bounds sizeBounds = resources.get("frend_avatar_cover").bounds;
		int innerMarginLeft = sizeBounds.y;
		LinearLayout.LayoutParams nps = new LinearLayout.LayoutParams(sizeBounds.width,
				sizeBounds.height);
		// One params object is shared by every slot, so all slots get the cover's size and
		// margins.
		nps.setMargins(sizeBounds.x, sizeBounds.y-1, 0, sizeBounds.y);
		
		for (int i = 0; i < friendViews.size(); i++) {
			FrameLayout fl = new FrameLayout(getContext());
			fl.setLayoutParams(nps);
			fl.setId(i);
			content.addView(fl);
			slots.add(fl);
		}		
		// LoadItemsRunnable is posted to run on the UI thread after this method returns, once all
		// slots are in place.
		post(new LoadItemsRunnable(this));
		
	}

	public void setArrows(View leftArrow,View rightArrow){
		this.arrowLeft=leftArrow;
		this.arrowRight=rightArrow;
	}

	/**
	 * Scrolls the view by the specified count of items
	 * @param count of items you want to move (can be negative)
	 */
	public void scrollByItems(int count){
		scrolling = true;
		// scrollTo fires onScrollChanged, which calls loadItems, so items scrolled into view get
		// built.
		scrollTo(getScrollX()+itemWidth*count, getScrollY());
		scrolling = false;
	}

	private boolean scrolling;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {								
		// super sees every event here; actions other than down, move and up go to super a second
		// time, and that second result is returned.
		super.onTouchEvent(ev);
		boolean result = true;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scrolling = true;
			break;

		case MotionEvent.ACTION_MOVE:
			scrolling = true;
			break;

		case MotionEvent.ACTION_UP:
			scrolling = false;
			break;

		default:
			result = super.onTouchEvent(ev);
			break;
		}

		return result;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {	      
		super.onScrollChanged(l, t, oldl, oldt);
		loadItems(l);
	}
	
	// Lazily creates avatars for the slots that have scrolled into view
	final void loadItems(int left){
		// The count of slots that should exist, from the right edge; e.g. left=0, width=300 gives
		// 300/89+1 = 4 (indices 0 to 3), and left=200 gives 500/89+1 = 6.
		int cap = (left+getWidth())/itemWidth+1;
		if (loadedCount<cap){
			for(int i = loadedCount;i<cap;i++) {
				// Past the end of the list the loop runs on without creating anything, so
				// loadedCount never exceeds the friend count.
				if (i<friendViews.size()){
					createItem(friendViews.get(i), i);
					loadedCount++;
				}
			}
		}
	}
	


	private FriendAvatar createItem(FriendInfo friend, int id){
		FriendAvatar avatar = new FriendAvatar(getContext(),  friend, resources);			
		avatar.setId(friend.getId());
		slots.get(id).addView(avatar);
		// This replaces the listener that FriendAvatar set on the same cover.
		avatar.getClickable().setOnClickListener(new FriendClickListener(this, friend));
		return avatar;
	}

	private void buildUi() {
		setHorizontalScrollBarEnabled(false);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		content = new LinearLayout(getContext());
		LinearLayout.LayoutParams nps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		content.setLayoutParams(nps);

		addView(content);	   
	}

}
