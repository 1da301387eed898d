/*
 * Shows SocialFriend avatars in a vertically scrolling grid of four per row for PopupFriends. The
 * constructor builds only the empty vertical container; showFriends fills it, rebuilding every
 * row, while nextIndex walks the list from row to row. Each avatar's cover gets an
 * InviteClickListener that holds its index and reads friends, popup and inviteType back from this
 * view. confirmInvite is the game-invite path and pairs an OK button carrying the same index with
 * a No button that closes popups.
 */
package com.app.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.popup.PopupFriends;
import com.app.popup.PopupMessage;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.CloseClickListener;
import com.app.server.PopupActivity;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.paket.model.social.SocialFriend;

public class InviteFriendsView extends ScrollView {

	private LinearLayout listLayout;
	/**
	 * Package-visible so the click listeners can read the list by index.
	 */
	ArrayList<SocialFriend> friends;
	/**
	 * Position of the next friend to place; it carries across addRow calls and is reset in
	 * showFriends.
	 */
	private int nextIndex = 0;
	private Hashtable<String, ResourceEntry> resources;
	PopupFriends popup;
	PopupFriends.InviteType inviteType;
	private int height;
	
	public InviteFriendsView(Context context, ArrayList<SocialFriend> friends, PopupFriends.InviteType inviteType, PopupFriends popup, int height) {
		super(context);
		this.friends = friends;
		this.popup = popup;
		this.inviteType = inviteType;
		this.height = height;
		buildLayout();
	}

	public void showFriends(ArrayList<SocialFriend> friends){
		this.friends = friends;
		listLayout.removeAllViews();
		nextIndex = 0;
		sLog.logPair("friendsinvite", "friends num="+friends.size());
		// Rows are size/4+1, so 8 friends give 3 rows, the last one empty, and 0 friends give one
		// empty row before the message below.
		for(int i =0; i<friends.size()/4+1;i++)addRow();
		sLog.logPair("friendsinvite", "llc="+listLayout.getChildCount());
		if(friends.size()==0){
			TextView tv = new TextView(getContext());
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(PokerTextSize.spToPx(getContext(), 24));
			tv.setTypeface(FontLoader.getTypeface((Activity) getContext()));
			tv.setGravity(Gravity.CENTER);
			tv.setText(R.string.havenofriends);
			listLayout.addView(tv);
		}
	}
	
	private void addRow(){
		LinearLayout row = new LinearLayout(getContext());
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		listLayout.addView(row);
		
		for(int i =0; i<4;i++ ){
			if(nextIndex<friends.size()){
				final FriendAvatar avatar = new FriendAvatar(getContext(), friends.get(nextIndex), resources);
				row.addView(avatar);				
				// FriendAvatar does not dim SocialFriend tiles itself, so offline ones are dimmed
				// here.
				if(!friends.get(nextIndex).isOnline()){
					avatar.dim();
				}
				// The index is copied so each listener keeps its own position rather than the
				// advancing nextIndex.
				final int index=nextIndex;
				avatar.getClickable().setOnClickListener(new InviteClickListener(this,index));			
				nextIndex++;
					
			}
		}
	}
	
	void confirmInvite(final int index) {		
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		// OK hands the index on to InviteMessageListener, which sends the request; No closes the
		// popup through CloseClickListener.
		buttons.add(new ButtonInfo(getContext().getString(R.string.ok),
				ButtonInfo.buttonType.BLUE, new InviteMessageListener(this,index)));

		buttons.add(new ButtonInfo(getContext().getString(R.string.no),
				ButtonInfo.buttonType.RED, new CloseClickListener((PopupActivity) getContext())));

		PopupMessage differentGuestProfile = PopupMessage.show(getContext().getString(R.string.invite),
				IconInfo.iconInviteSend, getContext().getString(R.string.invitefriendfromsocial)+" "+friends.get(index).getName()+"?", true,
				buttons);
		((PopupActivity) getContext()).addPopup(differentGuestProfile);		
	}
	
	
	private void buildLayout() {
		
		
		setVerticalScrollBarEnabled(false);
		resources = ResourceLoader.getScreenResources((PopupActivity) getContext(), ActivityID.iLobby);

		listLayout = new LinearLayout(getContext());
		FrameLayout.LayoutParams nps = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listLayout.setLayoutParams(nps);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		// The 90% minimum height lets the no-friends message, which has weight 1, fill most of the
		// visible area.
		listLayout.setMinimumHeight((int)(height*0.9f));
		
		addView(listLayout);		
	}
}
