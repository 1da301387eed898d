/*
 * Builds the lobby's bottom chat strip from the iLobby screen zones: an inset content panel
 * holding a pressable chat button on the right and, to its left, a three-piece text background
 * with a ChatMessageList drawn over it. Clicking the button opens the chat popup, and getChat
 * exposes the list so messages can be fed into it. The context must be a PopupActivity, because it
 * is cast to one.
 */
package com.app.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.RelativeLayout;

import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;

import java.util.Hashtable;

public class ChatPanel extends RelativeLayout {
	private ChatMessageList chatView;
	private Hashtable<String, ResourceEntry> zones;

	public ChatPanel(Context context) {
		super(context);
		buildViews();
	}

	public ChatMessageList getChat() {
		// Set during construction by buildViews, so it is available as soon as the panel exists.
		return chatView;
	}

	private void buildViews() {
		// Every zone key read below must be present in this table, or the .bounds lookup throws a
		// NullPointerException.
		zones = ResourceLoader.getScreenResources((PopupActivity) getContext(),
				ActivityID.iLobby);

		Bounds bottomMenuZone = zones.get("bottom_menu_content_zone").bounds;
		RelativeLayout.LayoutParams layoutParams;
		RelativeLayout contentPanel = new RelativeLayout(getContext());
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// All four margins use the zone's x value, so the inset is equal on every side.
		layoutParams.setMargins(bottomMenuZone.x, bottomMenuZone.x,
				bottomMenuZone.x, bottomMenuZone.x);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentPanel.setLayoutParams(layoutParams);
		addView(contentPanel);

		Bounds menuItemPanelChatButtonZone = zones
				.get("panel_chat_button_zone").bounds;
		RelativeLayout menuItemPanelChatButton = new RelativeLayout(
				getContext());
		// The button takes its exact size from panel_chat_button_zone and sits against the right
		// edge of the content panel.
		layoutParams = new RelativeLayout.LayoutParams(
				menuItemPanelChatButtonZone.width, menuItemPanelChatButtonZone.height);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		menuItemPanelChatButton.setLayoutParams(layoutParams);
		StateListDrawable msShape = new StateListDrawable();
		// The not-pressed and pressed states exclude each other, so the button shows one image at
		// rest and the other while held down.
		msShape.addState(new int[] { -android.R.attr.state_pressed },
				ResourceLoader.loadPopupDrawable((Activity) getContext(),
						"/Lobby/images/panel_chat_button.png"));
		msShape.addState(new int[] { android.R.attr.state_pressed },
				ResourceLoader.loadPopupDrawable((Activity) getContext(),
						"/Lobby/images/panel_chat_button_prs.png"));
		ResourceLoader.applyBackground(menuItemPanelChatButton, msShape);

		// Ids 1, 2 and 3 exist so LEFT_OF and RIGHT_OF rules can refer to these views; they only
		// need to be unique within their parent layout.
		menuItemPanelChatButton.setId(1);
		contentPanel.addView(menuItemPanelChatButton);
		menuItemPanelChatButton
				.setOnClickListener(new ChatPanelClickListener(this));

		Bounds menuItemPanelChatButtonTextRowMarginZone = zones.get(
				"panel_chat_margin").bounds;
		RelativeLayout menuItemPanelChatButtonTextRow = new RelativeLayout(
				getContext());
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The right margin keeps a gap of the panel_chat_margin width between the text row and the
		// button.
		layoutParams.setMargins(0, 0,
				menuItemPanelChatButtonTextRowMarginZone.width, 0);
		layoutParams.addRule(RelativeLayout.LEFT_OF,
				menuItemPanelChatButton.getId());
		menuItemPanelChatButtonTextRow.setLayoutParams(layoutParams);
		contentPanel.addView(menuItemPanelChatButtonTextRow);

		Bounds menuItemPanelChatButtonTextZoneLeft = zones.get(
				"panel_chat_text_zone_left").bounds;
		RelativeLayout menuItemPanelButtonTextZoneLeft = new RelativeLayout(
				getContext());
		layoutParams = new RelativeLayout.LayoutParams(
				menuItemPanelChatButtonTextZoneLeft.width,
				menuItemPanelChatButtonTextZoneLeft.height);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		menuItemPanelButtonTextZoneLeft.setLayoutParams(layoutParams);
		menuItemPanelButtonTextZoneLeft.setId(2);
		ResourceLoader.setBackgroundUncached(menuItemPanelButtonTextZoneLeft,
				"/Lobby/images/panel_chat_text_zone_left.png",
				(Activity) getContext());
		menuItemPanelChatButtonTextRow.addView(menuItemPanelButtonTextZoneLeft);

		Bounds menuItemPanelChatButtonTextZoneRight = zones.get(
				"panel_chat_text_zone_right").bounds;
		RelativeLayout menuItemPanelButtonTextZoneRight = new RelativeLayout(
				getContext());
		layoutParams = new RelativeLayout.LayoutParams(
				menuItemPanelChatButtonTextZoneRight.width,
				menuItemPanelChatButtonTextZoneRight.height);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		menuItemPanelButtonTextZoneRight.setLayoutParams(layoutParams);
		menuItemPanelButtonTextZoneRight.setId(3);
		ResourceLoader.setBackgroundUncached(menuItemPanelButtonTextZoneRight,
				"/Lobby/images/panel_chat_text_zone_right.png",
				(Activity) getContext());
		menuItemPanelChatButtonTextRow.addView(menuItemPanelButtonTextZoneRight);

		Bounds menuItemPanelChatButtonTextZoneCenter = zones.get(
				"panel_chat_text_zone_center").bounds;
		RelativeLayout menuItemPanelButtonTextZoneCenter = new RelativeLayout(
				getContext());
		layoutParams = new RelativeLayout.LayoutParams(
				menuItemPanelChatButtonTextZoneCenter.width,
				menuItemPanelChatButtonTextZoneCenter.height);
		// Anchored between the left and right end pieces through their ids, which is why those two
		// are given ids before this piece is laid out.
		layoutParams.addRule(RelativeLayout.RIGHT_OF,
				menuItemPanelButtonTextZoneLeft.getId());
		layoutParams.addRule(RelativeLayout.LEFT_OF,
				menuItemPanelButtonTextZoneRight.getId());
		menuItemPanelButtonTextZoneCenter.setLayoutParams(layoutParams);
		ResourceLoader.setBackgroundUncached(menuItemPanelButtonTextZoneCenter,
				"/Lobby/images/panel_chat_text_zone_center.png",
				(Activity) getContext());
		menuItemPanelChatButtonTextRow.addView(menuItemPanelButtonTextZoneCenter);

		Bounds strip =zones.get(
		"panel_chat_margin").bounds;

		chatView = new ChatMessageList(getContext(),strip.width, 20, 24,
				1);

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Margins use the panel_chat_margin width on the sides and half of it above and below: a
		// width of 10 gives 10, 5, 10, 5. Added after the three background pieces, the list is
		// drawn on top of them.
		layoutParams.setMargins(strip.width,strip.width/2, strip.width, strip.width/2);
		chatView.setLayoutParams(layoutParams);
		menuItemPanelChatButtonTextRow.addView(chatView);

	}
}
