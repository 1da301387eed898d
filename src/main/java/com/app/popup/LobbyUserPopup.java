/*
 * Player menu popup for a friend in the lobby. It shows the avatar and name, plus balance and
 * level outside the alt version. It has buttons to write and to remove the friend, and a
 * go-to-table button when the friend has unread data. createBaseLayout stores the activity used by
 * showFriendLeftDialog and handleCheckUserTable, so it must run first. A PACKET_CHECK_USER_TABLE
 * reply either relaunches the friend's table or shows the friend-left dialog.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.ui.Bounds;
import com.app.ui.TextFormatter;
import com.app.ui.checkbox.CheckBoxButton;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.app.ui.sTextOutline.StrokeType;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.PacketCheckUserTableInput;
import simple_client.paket.model.social.PacketCheckUserTableInput.CheckUserTableResult;
import simple_client.paket.model.social.FriendsRequest;

public class LobbyUserPopup extends PopupBase{
	
	/**
	 * The friend shown in the menu; the click listeners read its id, name, server id and unread
	 * value through this package-private field.
	 */
	FriendInfo friend;
	/**
	 * Menu type passed to buildPlayerMenu: 3 with unread data, else 2. This matches how many
	 * buttons createBaseLayout adds.
	 */
	private int type = 3;
	/**
	 * Set by createBaseLayout and null until then.
	 */
	PopupActivity activity;
	private Hashtable<String, ResourceEntry> resourceMap;
	
	public LobbyUserPopup(FriendInfo friend){
		super();
		this.friend = friend;
		if(friend.hasUnread () == true){
			type = 3;
		}else{
			type = 2;
		}
	}
	@Override
	public void initialize(PopupActivity activity) {
		
	}

	@Override
	public void dispose() {

	}
	@Override
	public boolean isActive(){
		return(true);
	}
	@Override
	public ProcessResult processPacket(PacketInput packet) {
    	// Logs at error level for every incoming packet, whatever its type.
    	Log.e("PACKET_CHECK_USER_TABLE", "PACKET_CHECK_USER_TABLE");
		// Only PACKET_CHECK_USER_TABLE is acted on; every type, handled or not, returns null.
		switch (packet.getPacketType ()) {
		case PACKET_CHECK_USER_TABLE:
			
			PacketCheckUserTableInput checkUserTable = (PacketCheckUserTableInput) packet;
			handleCheckUserTable(checkUserTable);
			
			return null;

		default:
			break;
		}
		return(null);
	}
	
	/**
	 * ALL_OK starts the friend's table as a manual game for reconnect, using the table type, size,
	 * speed, id and server id from the reply. Any other result is treated as the friend having
	 * left.
	 */
	private void handleCheckUserTable(PacketCheckUserTableInput packet) {
		
		if (packet.getResult() == CheckUserTableResult.ALL_OK) {
			GameLauncher.startGameTableForReconnect(
					GameStartType.game_type_manual,
					packet.getTableType(), 
					packet.getTableSize(), 
					packet.getTableSpeed(), 
					packet.getTableId(), 
					activity, packet.getServerId());
		} else {
			showFriendLeftDialog();
		}
	}
	
	/**
	 * Closes open popups and writes a FriendsRequest packet. It then shows a message whose single
	 * OK button closes popups again.
	 */
	final void showFriendLeftDialog() {
		activity.removePopups(true);
		
		SocketConnection.writePacket(new FriendsRequest());
		
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
    	ButtonInfo button0 = new ButtonInfo(activity.getString(R.string.ok), buttonType.BLUE, 
    			new FriendLeftOkClickListener(this));
    	
    	buttons.add(button0);
    	
    	PopupMessage popup = new PopupMessage (
    			activity.getString(R.string.your_friend_has_left_table), 
    			IconInfo.iconFriendBreaked,
    			activity.getString(R.string.sorry_your_friend_has_left_table_please_try_again), 
    			true, 
    			buttons);
    	
    	activity.addPopup(popup);
	}
	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity){
		this.activity = activity;
		// buildPlayerMenu makes the layout that is returned; every view below is added to
		// getActiveLayout, which is read after it.
		RelativeLayout playerMenuLayout = buildPlayerMenu(activity, type);
		RelativeLayout result = getActiveLayout();
		sLog.logPair("MyLog", "create lobby user popup...");
		Bounds buttonBounds = new Bounds();
		ResourceEntry entry;
		// All bounds come from the player screen's resource map. A missing key yields null, and
		// the .bounds access then throws.
		resourceMap = ResourceLoader.getScreenResources(activity, ActivityID.iPlayer);
		Bounds buttonZoneBounds = resourceMap.get("player_menu_button_zone").bounds;
		ResourceEntry buttonMergeEntry = resourceMap.get("player_menu_button_merge");
		RelativeLayout.LayoutParams baseParams;
		buttonBounds.height = buttonZoneBounds.height;
		buttonBounds.width = buttonZoneBounds.width;
		buttonBounds.x = buttonZoneBounds.x;
		// First button top = top ground image height in pixels minus the top overlay height, e.g.
		// 120 − 20 = 100.
		buttonBounds.y = ((BitmapDrawable)ResourceLoader.loadPopupDrawable (activity, ("/PlayerMenu/images/player_menu_ground_top.png"))).getBitmap ().getHeight ()
				 - resourceMap.get("player_menu_button_top_overlay").bounds.height;
		//WRITE button
		CheckBoxButton writeButton = new CheckBoxButton(activity, false, activity.getString(R.string.write));
		baseParams = new RelativeLayout.LayoutParams(buttonBounds.width, buttonBounds.height);
		baseParams.setMargins(buttonBounds.x, buttonBounds.y, 0, 0);
		writeButton.setLayoutParams(baseParams);
		writeButton.setOnClickListener(new WriteButtonClickListener(this));
		result.addView(writeButton);
		// Each later button sits one zone height plus one merge height lower. With a zone of 60
		// and a merge of 4: write at 100, friend-off at 164, go-to-table at 228.
		buttonBounds.y += buttonZoneBounds.height + buttonMergeEntry.bounds.height;
		//friendoff button
		CheckBoxButton friendoffButton = new CheckBoxButton(activity, false, activity.getString(R.string.friendoff));
		baseParams = new RelativeLayout.LayoutParams(buttonBounds.width, buttonBounds.height);
		baseParams.setMargins(buttonBounds.x, buttonBounds.y, 0, 0);
		friendoffButton.setLayoutParams(baseParams);
		friendoffButton.setOnClickListener(new FriendOffClickListener(this));
		result.addView(friendoffButton);
		buttonBounds.y += buttonZoneBounds.height + buttonMergeEntry.bounds.height;
		//goto table button
		CheckBoxButton gotoTableButton = new CheckBoxButton(activity, false, activity.getString(R.string.gototable));
		baseParams = new RelativeLayout.LayoutParams(buttonBounds.width, buttonBounds.height);
		baseParams.setMargins(buttonBounds.x, buttonBounds.y, 0, 0);
		gotoTableButton.setLayoutParams(baseParams);
		
		// The go-to-table button is always laid out and wired, but is added only when the friend
		// has unread data.
		gotoTableButton.setOnClickListener(new GoToTableClickListener(this));
		if(friend.hasUnread () == true){
			result.addView(gotoTableButton);
		}
		//avatar
		entry = resourceMap.get("user_base_avatar");
		Bounds avatarBounds = entry.bounds;
		ImageView avatar = new ImageView(activity);
		baseParams = new RelativeLayout.LayoutParams(avatarBounds.width, avatarBounds.height);
		baseParams.setMargins(avatarBounds.x, avatarBounds.y, 0, 0);
		avatar.setLayoutParams(baseParams);
		// The avatar first gets a placeholder background. loadAvatarById then loads the friend's
		// avatar by id, with the lobby top bar avatar bitmap as the error image.
		ResourceLoader.setBackgroundUncached(avatar, "/PlayerMenu/images/user_base_avatar.png", activity);
		result.addView(avatar);
		
		Bitmap errorBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable (activity, ("/Lobby/images/top_bar_avatar.png"))).getBitmap ();
		MyApp.getInstance ().loadAvatarById(avatar, friend.getId(), errorBitmap, activity);
		//stroke
		entry = resourceMap.get("user_standart_stroke");
		Bounds strokeBounds = entry.bounds;
		ImageView stroke = new ImageView(activity);
		baseParams = new RelativeLayout.LayoutParams(strokeBounds.width, strokeBounds.height);
		baseParams.setMargins(strokeBounds.x, strokeBounds.y, 0, 0);
		stroke.setLayoutParams(baseParams);
		ResourceLoader.setBackgroundUncached(stroke, "/PlayerMenu/images/user_standart_stroke.png", activity);
		result.addView(stroke);
		//level LEVEL_ICON
		entry = resourceMap.get("user_menu_level_icon");
		Bounds levelBounds = entry.bounds;
		ImageView levelIcon = new ImageView(activity);
		baseParams = new RelativeLayout.LayoutParams(levelBounds.width, levelBounds.height);
		baseParams.setMargins(levelBounds.x, levelBounds.y, 0, 0);
		levelIcon.setLayoutParams(baseParams);
		ResourceLoader.setBackgroundUncached(levelIcon, "/PlayerMenu/images/user_menu_level_icon.png", activity);
		result.addView(levelIcon);
		//money text amount
		Bounds mAmountBounds = resourceMap.get("player_menu_ballance_text_zone").bounds;
		// Balance and level are skipped in the alt version. The balance shows the friend's rating,
		// formatted after "$ " and scaled to dp22.
		if (!AppBuildConfig.isAltVersion ()) {
			new com.app.ui.ChipTextView(result, result.getContext(), TextFormatter.makeScaledChipText(
					ServerContext.getContext (),
					"$ " +TextFormatter.formatAmount(friend.getRating()),
					PokerTextSize.getTextSize(TextSize.dp22), false), mAmountBounds, TextSize.dp22,
					StrokeType.type_4, Color.WHITE, Color.BLACK, FontLoader.getTypeface(activity),
					Gravity.LEFT, false);
			//level number
			Bounds levelNumberBounds = resourceMap.get("player_menu_level_text_zone").bounds;
			new com.app.ui.ChipTextView(result, result.getContext(), String.valueOf(friend.getLevel()),levelNumberBounds, TextSize.dp22,
						StrokeType.type_4, Color.WHITE, Color.BLACK, FontLoader.getTypeface(activity),
						Gravity.RIGHT, false);
		}
		//user name
		Bounds nameBounds = resourceMap.get("player_menu_name_text_zone").bounds;
		// The name is prefixed with three spaces and centred in its zone, in a fixed colour with a
		// black stroke.
		new com.app.ui.ChipTextView(result, result.getContext(), "   " + friend.getName(),nameBounds, TextSize.dp24,
				StrokeType.type_8, 0xffaaccaa, Color.BLACK, FontLoader.getTypeface(activity),
				Gravity.CENTER, false);
    	// Returns the layout from buildPlayerMenu, not the active layout that the views were added
    	// to.
    	return(playerMenuLayout);
	}
	
	@Override
	protected ButtonClickResult onButtonClick(int index, PopupActivity activity){
		return(null);
	}
	
}
