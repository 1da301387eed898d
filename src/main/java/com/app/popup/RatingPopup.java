/*
 * Shows a ratings popup for one RatingType and keeps a single instance in a soft-reference cache,
 * so reopening can reuse its built views. getInstance either builds a fresh popup or resets a
 * cached one's panel, title and player info. initialize then selects the all-players tab and posts
 * a rating request. Replies arrive in processPacket as PACKET_USER_RATING and fill either the
 * friends list or the general list of the RatingPanel. ratingView and titleView are only assigned
 * in createBaseLayout, so every path that touches them needs that method to have run first.
 */
package com.app.popup;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.notification.RatingPanel;
import com.talbevan.bestpoker.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.ratings.PacketUserRatingInput;
import simple_client.paket.model.ratings.RatingType;

/**
 * Класс для отображения рейтинга игроков
 * 
 */
public class RatingPopup extends PopupBase {
	
	private static RatingPopup instance;
	
	/**
	 * Кеш popup'а на мягкой ссылке
	 * 
	 * Можно управлять этим кешем извне используя getter и setter
	 */
	private static SoftReference<RatingPopup> cachedInstance = new SoftReference<RatingPopup>(null);
	
	/**
	 * When false, getInstance builds a new popup on each call and drops any cached one.
	 */
	private static boolean cacheEnabled = true;
	
	public static boolean isCacheEnabled() {
		return cacheEnabled;
	}

	/**
	 * Turning caching off also clears the soft reference at once, so a later re-enable starts from
	 * an empty cache.
	 */
	public static void setCacheEnabled(boolean cached) {
		RatingPopup.cacheEnabled = cached;
		
		if(!RatingPopup.cacheEnabled) {
			cachedInstance.clear();
			instance = null;
		}
	}
	
	public static RatingPopup getInstance(RatingType type) {
		
		RatingPopup instance;
		
		if(!cacheEnabled) {
			cachedInstance.clear();
			RatingPopup.instance = null;
			
			instance = new RatingPopup(type);
			
		} else {
			// May return null if the cache was never filled or the garbage collector has released
			// the soft reference; the log line records which case occurred.
			instance = cachedInstance.get();
			sLog.logPair("useSoftCache", "localCache==null " +String.valueOf(instance == null));
			
			if(instance == null) {
				
				instance = new RatingPopup(type);
				cachedInstance = new SoftReference<RatingPopup>(instance);
				
			} else {
				
				//Обновляем состояние
				instance.ratingType = type;
				
				// A reused popup keeps its old rows, so both lists (friends true and false) are
				// emptied before new data arrives.
				instance.ratingView.ratingType = type;
				instance.ratingView.clearList(true);
				instance.ratingView.clearList(false);
				
				// Установка название рейтинга
				if(type == RatingType.LEVEL) {
					// The title must follow the new type: LEVEL gets the starrate string, and
					// every other type gets moneyrate, matching the choice made in
					// createBaseLayout.
					instance.titleView.setText(ServerContext.getContext().getString(R.string.starrate));
				} else {
					instance.titleView.setText(ServerContext.getContext().getString(R.string.moneyrate));
				}
				
				instance.ratingView.updateMyPlayerInfo();
			}
		}
		
		return instance;
	}
	
	public static void clearCache() {
		instance = null;
		cachedInstance.clear();
	}
	
	RatingType ratingType;
	
	private RatingPanel ratingView;
	
	private Hashtable<String, ResourceEntry> imageCache;
	
	private ChipTextView titleView;
	
	private RatingPopup(RatingType type) {
		this.ratingType = type;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	/**
	 * Called after the layout exists: it selects the all-players tab, then sends the request,
	 * which shows the wait state until the reply comes in.
	 */
	@Override
	public void initialize(PopupActivity activity) {
		
		ratingView.selectAllPlayersTab();
		
		requestRatings();
	}

	@Override
	public void dispose() {
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		
		switch (packet.getPacketType()) {
		
		case PACKET_USER_RATING:
			
			PacketUserRatingInput pkrt = (PacketUserRatingInput) packet;
			
			// Only the list named by the packet's friends flag is cleared before the new rows are
			// added, so repeated replies replace that list and do not append duplicates.
			ratingView.clearList(pkrt.isFriendsList());
			
			ratingView.setSelectedPosition(pkrt.getPosition(), pkrt.isFriendsList());
			
			ratingView.addRatings(pkrt.getRatings(), pkrt.isFriendsList());
			
			// Закрываем wait
			ratingView.setWait(false);
			
			break;
		}

		// Returns null for every packet, including the rating reply it handles.
		return null;
	}

	@Override
	protected RelativeLayout createBaseLayout(PopupActivity context) {
		
		// Image entries for the rating screen go to RatingPanel; the popup size comes from the
		// bounds of the light background image.
		imageCache = ResourceLoader.getScreenResources(context, ActivityID.iRate);
		
		Bounds bounds = ResourceLoader.loadPopupView(context, "/Popup/images/popup_light_ground.png");

		// Строим всплывающее окно
		// Рендерим всплывающее окно
		
		RelativeLayout baseLayout;
		ArrayList<ChipTextView> textViews = new ArrayList<ChipTextView>();
		
		if(ratingType == RatingType.LEVEL) 
			baseLayout = buildFullPopup(context, bounds.getWidth(), bounds.getHeight(), 
					false, true, context.getString(R.string.starrate), textViews, null);
		else 
			baseLayout = buildFullPopup(context, bounds.getWidth(), bounds.getHeight(), 
					false, true, context.getString(R.string.moneyrate), textViews, null);
		
		// The first text view that buildFullPopup puts into the list is kept as the title, so
		// getInstance can retitle a cached popup.
		titleView = textViews.get(0);

		ratingView = new RatingPanel(context, imageCache, ratingType);
		ratingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		getActiveLayout().addView(ratingView);
		
		return baseLayout;
	}

	@Override
	protected ButtonClickResult onButtonClick(int buttonIndex,
			PopupActivity context) {
		return null;
	}
	
	
	/**
	 * The rating request is posted onto the panel's message queue rather than written directly;
	 * the wait indicator is switched on first and off again in processPacket.
	 */
	private void requestRatings(){
		
		ratingView.setWait(true);
		ratingView.post(new RequestRatingRunnable(this));
	}
	
}
