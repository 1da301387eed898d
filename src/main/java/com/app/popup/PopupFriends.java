/*
 * Shows a popup that lists social friends and sends invitations to a game table. obtain hands out
 * one PopupFriends kept behind a static soft reference: it reuses the cached object when the
 * reference still holds one and builds a new one otherwise. setFriends copies the caller's list
 * into the popup's own list, filtered by invite type. createBaseLayout builds the frame from the
 * ground image and creates the InviteFriendsView. friendsView is assigned only in
 * createBaseLayout, so that must run before initialize, which hands the stored list to the view.
 * inviteToTable writes an InvitePlayerToTablePacket with the stored table fields and then removes
 * the open popups.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.ui.friends.InviteFriendsView;
import com.talbevan.bestpoker.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.models.UserProfile;
import simple_client.paket.model.action.InvitePlayerToTablePacket;
import simple_client.paket.model.social.SocialFriend;

public class PopupFriends extends PopupBase {
	private static PopupFriends instance;
	/**
	 * The garbage collector may drop a soft reference under memory pressure, and get then returns
	 * null, so obtain can never rely on the cached popup still existing.
	 */
	private static SoftReference< PopupFriends > cachedInstance = new SoftReference< PopupFriends >(null);
	/**
	 * It is true at its declaration, which sends obtain down the reuse branch.
	 */
	private static boolean useSoftCache = true;

    private Hashtable< String, ResourceEntry > avatarCache;
    private InviteFriendsView friendsView;
    private ArrayList <SocialFriend> friends  = new ArrayList <SocialFriend>();
    private PopupFriends.InviteType inviteType;
    private byte tableIndex;
    private int gameId;
    private TableType tableInfo;
    private TableSize tableSize;
    private TableSpeed tableSpeed;
   
	/**
	 * This constructor takes only INVITE_TO_GAME and throws Error for any other type; table index
	 * and game id start at zero and the table descriptors start at null.
	 */
	public PopupFriends(ArrayList <SocialFriend> friends , PopupFriends.InviteType type) {
		if (type != PopupFriends.InviteType.INVITE_TO_GAME) {
			throw new Error("wrong!");
		}
		this.inviteType = type;
		this.tableIndex = 0;
		this.gameId = 0;
		this.tableInfo = null;
		this.tableSize = null;
		this.tableSpeed = null;
		// inviteType must be assigned before this call because setFriends filters on it.
		setFriends(friends);
	}

    /**
     * Accepts INVITE_TO_TABLE and INVITE_TO_GAME and throws Error otherwise. obtain builds through
     * this constructor whenever nothing is cached.
     */
    private PopupFriends(ArrayList <SocialFriend> friends, PopupFriends.InviteType type, byte tableIndex,
            int gameId,
            TableType tableInfo,
            TableSize tableSize,
            TableSpeed tableSpeed) {
		if (type != PopupFriends.InviteType.INVITE_TO_TABLE && type != PopupFriends.InviteType.INVITE_TO_GAME) {
			throw new Error("wrong!");
		}
    	this.inviteType = type;
    	this.tableIndex = tableIndex;
    	this.gameId = gameId;
    	this.tableInfo = tableInfo;
    	this.tableSize = tableSize;
    	this.tableSpeed = tableSpeed;
    	setFriends(friends);
    }
    
    /**
     * Use obtain instead of constructor - it can reuse objects and save memory
     */
    public static PopupFriends obtain (ArrayList <SocialFriend> friends, PopupFriends.InviteType inviteType, byte tableIndex, int gameId, TableType tableInfo , TableSize tableSize , TableSpeed tableSpeed ){
		PopupFriends localCache;
    	
		// With the cache off, obtain drops any cached popup and builds a fresh one on every call.
		if (!useSoftCache) {
    		cachedInstance.clear();
			instance = null;
    		localCache = new PopupFriends(friends, inviteType, tableIndex, gameId, tableInfo, tableSize, tableSpeed);
    	} else {
    		// The result is null before the first build and after the collector has cleared the
    		// reference.
    		localCache = cachedInstance.get();
    		Log.e("useSoftCache", "localCache==null " + (localCache == null));
    		if (localCache == null) {
    			localCache = new PopupFriends(friends, inviteType, tableIndex, gameId, tableInfo, tableSize, tableSpeed);
    			cachedInstance = new SoftReference< PopupFriends >(localCache);
    		} else {
    			// Each table field of the reused popup is overwritten, and inviteType comes before
    			// setFriends so the list is filtered by the new type.
    			localCache.inviteType = inviteType;
    			localCache.tableIndex = tableIndex;
    			localCache.gameId = gameId;
    			localCache.tableInfo = tableInfo;
    			localCache.tableSize = tableSize;
    			localCache.tableSpeed = tableSpeed;
    			localCache.setFriends(friends);
    		}
    	}
    	return localCache;
    }

	@Override
	public boolean isActive() {
		// It always reports true.
		return true;
	}

	// table invites keep only the friends that can be invited, game invites take the whole list
	private void setFriends(ArrayList <SocialFriend> friends) {
		// The field always keeps its own list; the caller's list is only read.
		this.friends.clear();
		// For example, if A can be invited and B cannot, a table invite keeps [A] and a game
		// invite keeps [A, B].
		if (inviteType == PopupFriends.InviteType.INVITE_TO_TABLE) {
			for (int i = 0; i< friends.size() ; i++) {
				if (friends.get(i).isInvitable()) {
					this.friends.add(friends.get(i));
				}
			}
		} else {
			this.friends.addAll(friends);
		}
	}
	
	
	public void inviteToTable(SocialFriend socialFriend) {
		sLog.logPair("MyLog","try invite to table " + socialFriend.getId());
		// A friend who cannot be invited gets no packet, and the popups stay open.
		if (socialFriend.isInvitable()){
			SocketConnection.writePacket(new InvitePlayerToTablePacket( UserProfile.getInstance().getUserId(), 
					UserProfile.getInstance().getNickname(),
					socialFriend.getId() ,  
					this.gameId, this.tableIndex, this.tableInfo, this.tableSize, this.tableSpeed));
					((PopupActivity)ServerContext.getContext()).removePopups(false);
				}
	}

    @Override 
    public void initialize( final PopupActivity context ) {
    	sLog.logPair("friendsinvite", "onafterpopupshown");
    	friendsView.showFriends(friends);
	}
    
	@Override
	public void dispose() {
	}

	@Override
	public PopupBase.ProcessResult processPacket(simple_client.paket.model.base.PacketInput packet) {
		return null;
	}

	@Override
	protected RelativeLayout createBaseLayout( final PopupActivity context) {
		Drawable clearDrawable = ResourceLoader.loadPopupDrawable(context, "/Friends/images/invite_frend_ground.png");
		// The cast assumes the loader returns a BitmapDrawable; the bitmap's width and height size
		// the whole popup.
		Bitmap clearPopupBitmap = ((BitmapDrawable) clearDrawable).getBitmap();
		
        final RelativeLayout base = buildPopup(context , clearPopupBitmap.getWidth(), clearPopupBitmap.getHeight(), false, true, context.getString(R.string.invite));

		RelativeLayout lay = getActiveLayout();
		sLog.logPair("MyLog", "create invitefriends...");

		ResourceLoader.setBackgroundUncached(lay, "/Friends/images/invite_frend_ground.png", context);

		avatarCache = ResourceLoader.getScreenResources(context, ActivityID.iLobby);
		ResourceEntry cover = avatarCache.get("frend_avatar_cover");
		int i = cover.bounds.width;
		// The width of four avatar covers is subtracted from the ground width and half the rest is
		// used as the margin, in integer arithmetic. For example, a ground 800 wide with covers
		// 150 wide gives (800 - 600) / 2 = 100 on every side.
		int m = (clearPopupBitmap.getWidth() - i*4)/2;
		sLog.logPair("MyLog", "m="+m);
		
		// The view receives this popup's own friend list, the invite type, this popup and the
		// ground height.
		friendsView = new InviteFriendsView(context, this.friends, inviteType, this, clearPopupBitmap.getHeight());
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(m, m, m, m);
		friendsView.setLayoutParams(layoutParams);
		friendsView.setMinimumHeight(clearPopupBitmap.getHeight());
		this.getActiveLayout().addView(friendsView);

		return base;
	}

	@Override
	protected PopupBase.ButtonClickResult onButtonClick(int id, PopupActivity context) {
		return null;
	}

	/**
	 * Each type has a byte id (0 and 1) so it can be rebuilt with get.
	 */
	public enum InviteType {
		INVITE_TO_GAME(0),
		INVITE_TO_TABLE(1);
	
		private final byte id;
		public byte getId() {
			return id;
		}
	
		private InviteType(int id) {
			this.id = (byte)id;
		}
	
		/**
		 * get scans the values in order and throws Error when no id matches. For example,
		 * get((byte) 1) returns INVITE_TO_TABLE and get((byte) 2) throws.
		 */
		public static InviteType get(byte id) {
			for (InviteType state : InviteType.values()) {
				if (id == state.getId()) {
					return state;
				}
			}
		
			throw new Error("wrong id=" +id);
		}
	}
}
