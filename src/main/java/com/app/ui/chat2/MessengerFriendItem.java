/*
 * Builds one row of the messenger's friend list: a mini avatar under a cover frame, the friend's
 * name, an unread count in parentheses and a bottom separator, all sized from named resource
 * zones. Tapping the row runs a listener that calls sendRequest. sendRequest clears and locks the
 * MessengerView, makes this friend current and writes an InviteRequest to the socket. A friend
 * with id -1 gets the support avatar and a listener that sends the request with the support flag
 * set. The friend, view and popup fields are package-visible so those listeners can read them.
 */
package com.app.ui.chat2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.popup.PopupMessenger;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.SocketConnection;
import com.app.ui.Bounds;
import com.app.ui.TextFormatter;
import com.talbevan.bestpoker.MyApp;

import java.util.Hashtable;

import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.InviteRequest;

public class MessengerFriendItem extends RelativeLayout
{
	/**
	 * The friend shown by this row. Its id drives avatar loading, the request sent on tap and the
	 * support case.
	 */
	FriendInfo friend;
	MessengerView messages;
	PopupMessenger popup;
	/**
	 * Zone table shared from MessengerView; every name read in buildItem must be present, or the
	 * bounds lookup fails.
	 */
	private Hashtable<String, ResourceEntry> resources;
	
	//gen id
	private int nextId = 1;
	
	/**
	 * Takes its context from the message view. That context is later cast to PopupActivity and
	 * Activity, so it must be one. buildItem runs at once.
	 */
	public MessengerFriendItem(PopupMessenger popup, MessengerView messages_layout, Hashtable<String, ResourceEntry> resources, FriendInfo info)
	{
		super( messages_layout.getContext() );
		this.popup = popup;
		this.messages = messages_layout;
		this.resources = resources;
		this.friend = info;
		
		buildItem();
	}

	private void buildItem()
	{
		//item margin
		ResourceEntry res_item_margin = resources.get( "messenger_frend_item_topbottom_margin" );
		Bounds zone_item_margin = res_item_margin.bounds;
		// Only this zone's width is used, as one margin value applied above the row, around the
		// avatar and above the separator.
		int item_margin = zone_item_margin.width;

		// miniavatar
		ResourceEntry res_miniavatar = resources.get( "messenger_frend_item_miniicon_zone" );
		Bounds bounds_miniavatar = res_miniavatar.bounds;
				
		// Row height is the avatar height plus three margins. For example, a 60-pixel avatar with
		// a 5-pixel margin gives a 75-pixel row, leaving room for the avatar's top and bottom
		// margins and the separator's margin.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, bounds_miniavatar.height + 3*item_margin );
		layoutParams.setMargins( 0, item_margin, 0, 0 );
		setLayoutParams( layoutParams );
		
		RelativeLayout zone_miniavatar = new RelativeLayout( getContext() );
		RelativeLayout.LayoutParams layoutParams_miniavatar = new RelativeLayout.LayoutParams( bounds_miniavatar.width, bounds_miniavatar.height );
		layoutParams_miniavatar.setMargins( item_margin, item_margin, item_margin, item_margin );
		layoutParams_miniavatar.addRule( RelativeLayout.CENTER_VERTICAL );
		zone_miniavatar.setLayoutParams( layoutParams_miniavatar );
		// Ids count up from 1 within each row. RelativeLayout resolves rules only among its own
		// children, so the same ids in other rows do not clash.
		zone_miniavatar.setId( nextId );
		nextId++;
		addView( zone_miniavatar );
		
		//load default avatar
		ImageView imview_miniavatar = new ImageView( getContext() );
		imview_miniavatar.setLayoutParams( new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
		// The default mini avatar is set first so the row shows an image at once. loadAvatarById
		// then receives the target view, the friend id and the same default image as a bitmap.
		imview_miniavatar.setImageDrawable( ResourceLoader.loadPopupDrawable( (PopupActivity) getContext(), "/Messenger/images/messenger_default_miniavatar.png" ) );
		zone_miniavatar.addView( imview_miniavatar );
		
		MyApp.getInstance().loadAvatarById(
				imview_miniavatar,
				friend.getId(),
				((BitmapDrawable) ResourceLoader.loadPopupDrawable( (PopupActivity) getContext(), "/Messenger/images/messenger_default_miniavatar.png" )).getBitmap(),
				getContext()
		);
		
		//mini avatar cover
		ImageView imview_cover = new ImageView( getContext() );
		imview_cover.setLayoutParams( new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
		imview_cover.setImageDrawable( ResourceLoader.loadPopupDrawable( (PopupActivity) getContext(), "/Messenger/images/messenger_miniavatar_cover.png" ) );
		imview_cover.setScaleType( ImageView.ScaleType.FIT_XY );
		zone_miniavatar.addView( imview_cover );
		
		//unread count
		ResourceEntry res_count = resources.get( "messenger_frend_item_count_text_zone" );
		Bounds zone_count = res_count.bounds;
		
		TextView text_count = new TextView( getContext() );
		RelativeLayout.LayoutParams rlparams_count = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		rlparams_count.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		rlparams_count.addRule( RelativeLayout.CENTER_VERTICAL );
		text_count.setLayoutParams( rlparams_count );
		text_count.setId( nextId );
		nextId++;
		text_count.setTypeface( FontLoader.getTypeface((Activity) getContext() ) );
		text_count.setTextColor( Color.BLACK );
		text_count.setTextSize( PokerTextSize.spToPx( getContext(), 20) );
		// The count shows as text like "(3)". A zero count hides it with INVISIBLE, which keeps
		// its space, so the name's LEFT_OF rule still has a sibling to place against.
		text_count.setText( "(" + friend.getMessageCount() + ")" );
		text_count.setGravity( Gravity.CENTER );
		addView( text_count );
		
		if(friend.getMessageCount() == 0) {
			text_count.setVisibility( INVISIBLE );			
		}

		//name
		ResourceEntry res_name = resources.get( "messenger_frend_item_name_text_zone" );
		Bounds zone_name = res_name.bounds;
		
		TextView text_name = new TextView( getContext() );
		RelativeLayout.LayoutParams rlparams_name = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		// The name fills the space between the avatar zone and the count, which is why both were
		// given ids before this view.
		rlparams_name.addRule( RelativeLayout.LEFT_OF, text_count.getId() );
		rlparams_name.addRule( RelativeLayout.RIGHT_OF, zone_miniavatar.getId() );
		rlparams_name.addRule( RelativeLayout.CENTER_VERTICAL );
		text_name.setLayoutParams( rlparams_name );
		text_name.setId( nextId );
		nextId++;
		text_name.setTypeface( FontLoader.getTypeface( (Activity) getContext() ) );
		text_name.setTextColor( Color.BLACK );
		text_name.setTextSize( PokerTextSize.spToPx( getContext(), 20) );
		TextFormatter.setTextAsync( friend.getName(), text_name );
		text_name.setGravity( Gravity.CENTER_VERTICAL );
		addView( text_name );
		
		//separator
		ResourceEntry res_separator = resources.get( "messenger_frend_list_separator" );
		Bounds zone_separator = res_separator.bounds;

		ImageView imview_separator = new ImageView( getContext() );
		RelativeLayout.LayoutParams rlparams_separator = new RelativeLayout.LayoutParams( zone_separator.width, zone_separator.height );
		rlparams_separator.setMargins( 0, item_margin, 0, 0 );
		rlparams_separator.addRule( RelativeLayout.CENTER_HORIZONTAL );
		// The separator sits centered at the bottom of the row, inside the extra margin counted
		// into the row height.
		rlparams_separator.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
		imview_separator.setLayoutParams( rlparams_separator );
		imview_separator.setImageDrawable( ResourceLoader.loadPopupDrawable( (PopupActivity) getContext(), "/Messenger/images/messenger_frend_list_separator.png" ) );
		imview_separator.setScaleType( ImageView.ScaleType.FIT_XY );
		addView( imview_separator );
		
		//setting listners
		setOnClickListener( new FriendClickListener(this, text_count) );
	
	
		// For id -1 the earlier avatar image and click listener are replaced: setOnClickListener
		// keeps only the last listener. The count is also hidden whatever the message count.
		if( friend.getId() == -1 )
		{
			imview_miniavatar.setImageDrawable( ResourceLoader.loadPopupDrawable( (PopupActivity) getContext(), "/Messenger/images/messenger_miniavatar_support.png" ) );
			setOnClickListener( new SupportClickListener(this, text_count) );
			text_count.setVisibility( INVISIBLE );
		}
	}

	/**
	 * Empties the message list and shows the wait overlay before the request goes out;
	 * MessengerView.setMessages hides the overlay again. The count is reset to "(0)" and hidden.
	 * setCurUser runs before the packet is written, so the current friend is in place for
	 * labelling the messages that setMessages later shows.
	 */
	final void sendRequest(TextView text_count, boolean support) {
		messages.clearMessages();
		messages.setWait( true );
		text_count.setText("(0)");
		text_count.setVisibility( INVISIBLE );

		messages.setCurUser( friend );

		SocketConnection.writePacket(new InviteRequest(friend.getId(), support));
	}
}
