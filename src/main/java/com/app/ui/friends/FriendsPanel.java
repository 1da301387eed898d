/*
 * Builds the lobby's bottom panel from the iLobby screen resources: a friends button on the right
 * and, to its left, a chat area. The chat area has a three-part background (left cap, centre,
 * right cap) with the FriendScrollView and two arrow buttons above it. The same resource table is
 * passed to the scroll view. setFriends forwards the list and sets the button to show only for a
 * Vkontakt active account.
 */
package com.app.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.RelativeLayout;

import com.app.helper.SessionStorage;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;

import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.paket.model.profile.ProfileType;
import simple_client.paket.model.social.FriendInfo;

public class FriendsPanel extends RelativeLayout {

	private Hashtable<String, ResourceEntry> resources;
	private RelativeLayout chatButton;
	FriendScrollView friendScroll;

	public FriendsPanel(Context context) {
		super(context);		
		buildUi();
	}

	public void setFriends(ArrayList<FriendInfo> newFriends) {
		friendScroll.setFriends(newFriends);		
		// Visibility is recomputed on each call, so it follows the account type active at that
		// moment.
		if (ProfileType.Vkontakt != SessionStorage
				.getActiveAccountType(getContext()))chatButton.setVisibility(GONE);
		else chatButton.setVisibility(VISIBLE);
	}



	private void buildUi() {
		resources = ResourceLoader.getScreenResources(
				(PopupActivity) getContext(), ActivityID.iLobby);

		final Bounds panelSizeBounds = resources.get("bottom_menu_content_zone").bounds;

		RelativeLayout chatLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams nps = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// The x of the content zone serves as all four margins of the centred chat layout.
		nps.setMargins(panelSizeBounds.x,panelSizeBounds.x, panelSizeBounds.x, panelSizeBounds.x);
		nps.addRule(RelativeLayout.CENTER_IN_PARENT);
		chatLayout.setLayoutParams(nps);
		addView(chatLayout);

		Bounds sizeBounds = resources.get("panel_chat_button_zone").bounds;
		chatButton = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams cbps = new RelativeLayout.LayoutParams(
				sizeBounds.width, sizeBounds.height);

		cbps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		chatButton.setLayoutParams(cbps);

		StateListDrawable states = new StateListDrawable();
		states.addState(
				new int[] { -android.R.attr.state_pressed },
				ResourceLoader.loadPopupDrawable((Activity) getContext(),
						"/Lobby/images/panel_frend_button.png"));
		states.addState(
				new int[] { android.R.attr.state_pressed },
				ResourceLoader.loadPopupDrawable((Activity) getContext(),
						"/Lobby/images/panel_frend_button_prs.png"));

		ResourceLoader.applyBackground(chatButton, states);
		

		// Ids 1, 2 and 3 serve only as anchors for the RelativeLayout rules below and need only be
		// unique among siblings.
		chatButton.setId(1);
		chatLayout.addView(chatButton);
		chatButton.setOnClickListener(new FriendsButtonListener(this));
	
		
		sizeBounds = resources.get("panel_chat_margin").bounds;
		nps = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		nps.setMargins(0, 0, sizeBounds.width, 0);
		// The chat area fills the space left of the button, kept apart from it by a right margin
		// the width of panel_chat_margin.
		nps.addRule(RelativeLayout.LEFT_OF, chatButton.getId());

		RelativeLayout actualChatLayout = new RelativeLayout(getContext());
		actualChatLayout.setLayoutParams(nps);
		chatLayout.addView(actualChatLayout);
		
		sizeBounds = resources.get("panel_chat_text_zone_left").bounds;
		RelativeLayout chatTextLeft = new RelativeLayout(getContext());
		cbps = new RelativeLayout.LayoutParams(
				sizeBounds.width, sizeBounds.height);

		cbps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		chatTextLeft.setLayoutParams(cbps);
		chatTextLeft.setId(2);
		ResourceLoader.setBackgroundUncached(chatTextLeft,
				"/Lobby/images/panel_chat_text_zone_left.png",
				(Activity) getContext());
		
		actualChatLayout.addView(chatTextLeft);
		
		sizeBounds = resources.get("panel_chat_text_zone_right").bounds;
		RelativeLayout chatTextRight = new RelativeLayout(getContext());
		cbps = new RelativeLayout.LayoutParams(
				sizeBounds.width, sizeBounds.height);

		cbps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		chatTextRight.setLayoutParams(cbps);
		chatTextRight.setId(3);
		ResourceLoader.setBackgroundUncached(chatTextRight,
				"/Lobby/images/panel_chat_text_zone_right.png",
				(Activity) getContext());

		actualChatLayout.addView(chatTextRight);
		
		sizeBounds = resources.get("panel_chat_text_zone_center").bounds;
		RelativeLayout chatTextCenter = new RelativeLayout(getContext());
		cbps = new RelativeLayout.LayoutParams(
				sizeBounds.width, sizeBounds.height);

		// Anchored to both caps so the centre piece sits between them.
		cbps.addRule(RelativeLayout.RIGHT_OF,chatTextLeft.getId());
		cbps.addRule(RelativeLayout.LEFT_OF,chatTextRight.getId());

		chatTextCenter.setLayoutParams(cbps);
		
		ResourceLoader.setBackgroundUncached(chatTextCenter,
				"/Lobby/images/panel_chat_text_zone_center.png",
				(Activity) getContext());

		actualChatLayout.addView(chatTextCenter);
		
		// Children of a RelativeLayout draw in the order added, so the strip sits above the three
		// backgrounds and below the arrows added next.
		friendScroll = new FriendScrollView(getContext(), resources);
		actualChatLayout.addView(friendScroll);
		
		sizeBounds = resources.get("frend_arrow_left").bounds;
		RelativeLayout arrowLeft = new RelativeLayout(getContext());
		cbps = new RelativeLayout.LayoutParams(
				sizeBounds.width, sizeBounds.height);

		cbps.addRule(RelativeLayout.CENTER_VERTICAL);
		cbps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		arrowLeft.setLayoutParams(cbps);
		ResourceLoader.setBackgroundUncached(arrowLeft,
				"/Lobby/images/frend_arrow_left.png",
				(Activity) getContext());
		
		actualChatLayout.addView(arrowLeft);
		
		
		sizeBounds = resources.get("frend_arrow_right").bounds;
		RelativeLayout arrowRight = new RelativeLayout(getContext());
		cbps = new RelativeLayout.LayoutParams(
				sizeBounds.width, sizeBounds.height);

		cbps.addRule(RelativeLayout.CENTER_VERTICAL);
		cbps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		arrowRight.setLayoutParams(cbps);
		ResourceLoader.setBackgroundUncached(arrowRight,
				"/Lobby/images/frend_arrow_right.png",
				(Activity) getContext());
		
		actualChatLayout.addView(arrowRight);
		
		// The scroll view keeps these references; it builds neither arrow.
		friendScroll.setArrows(arrowLeft, arrowRight);
		
		arrowLeft.setOnClickListener(new ArrowLeftListener(this));
		arrowRight.setOnClickListener(new ArrowRightListener(this));
		
		// Hidden at first for accounts other than Vkontakt; setFriends can make it visible again.
		if (ProfileType.Vkontakt != SessionStorage
				.getActiveAccountType(getContext()))chatButton.setVisibility(GONE);
	}
}
