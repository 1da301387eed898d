/*
 * Builds and drives a two-pane messenger screen: a scrollable friend list; a message list with a
 * text input and send button; a big avatar of the current friend; and a full-size wait overlay
 * with a card loader animation. addFriend creates MessengerFriendItem rows that share this view's
 * resource table. Tapping a row calls back into clearMessages, setWait(true) and setCurUser.
 * setMessages then fills the list for the chosen friend and hides the overlay. All positions come
 * from named zones loaded in buildUi. The constructor runs buildUi before bindListeners because
 * the listener goes on the send button that buildUi creates.
 */
package com.app.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.animation.CardLoaderAnimation;
import com.app.popup.PopupMessenger;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.sTextOutline.StrokeType;
import com.app.main.FontLoader;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import simple_client.models.UserProfile;
import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.FriendshipStatus;
import simple_client.paket.model.social.MessageType;
import simple_client.paket.model.social.SocialMessage;

public class MessengerView extends RelativeLayout
{
	// edit text
	EditText input;

	// send button
	RelativeLayout sendButton;

	//friend list scroll
	private LinearLayout friendList;

	//messages layout
	private LinearLayout messageList;

	//messanger plashka
	private RelativeLayout waitOverlay;
	
	//cur resources
	private Hashtable<String, ResourceEntry> resources;
	/**
	 * Scratch fields reused by buildUi and addMessageItem for each zone lookup; their values
	 * matter only right after each assignment.
	 */
	private Bounds currentZone;
	private ResourceEntry currentResource;

    //curUsr
    FriendInfo curFriend;

	//id generator
	private int nextId = 1;
	//idLastMsg
	private int lastMsgId = 0;

	//big friend icon
	private ImageView bigAvatar;
	/**
	 * Text chip over the big avatar; setCurUser writes the current friend's name into it.
	 */
	private ChipTextView avatarText;
	
	/**
	 * Handed on to every friend row built by addFriend.
	 */
	private PopupMessenger popup;
	
	/**
	 * The order matters: bindListeners needs the sendButton that buildUi creates.
	 */
	public MessengerView( Context context, PopupMessenger popup )
	{
		super(context);
		this.popup = popup;
		
		buildUi(); 
		bindListeners();
	}

	public EditText getSendEditable()
	{
		return input;
	}

	/**
	 * While shown, the overlay is drawn above all other children because it was added last. It has
	 * a click listener, so it takes taps meant for the views beneath it. GONE also removes it from
	 * layout.
	 */
	public void setWait(boolean bool)
	{
		if(bool)
			waitOverlay.setVisibility( VISIBLE );
		else
			waitOverlay.setVisibility( GONE );
	}

	public void clearFriends()
	{
		friendList.removeAllViews();
	}

	/**
	 * Rows are appended in call order. Rebuilding the list therefore needs clearFriends first, or
	 * existing rows stay and new ones are added after them.
	 */
	public MessengerFriendItem addFriend( FriendInfo info )
	{
		MessengerFriendItem item = new MessengerFriendItem( popup, this, resources, info );
		friendList.addView( item );
		return item;
	}

	public void clearMessages()
	{
		messageList.removeAllViews();
	}

	/**
	 * Sorts the given list in place with MessageComparator, then adds each message. addMessageItem
	 * inserts at index 0, so the last message in sorted order ends up at the top. An empty list
	 * adds nothing but still hides the wait overlay. curFriend must be set, because incoming
	 * messages are labelled with its name.
	 */
	public void setMessages( ArrayList<SocialMessage> messages )
	{
		Collections.sort( messages, new MessageComparator(this) );

		for(int i = 0; i < messages.size(); i++)
		{
			// Outgoing messages are labelled with the local user's nickname; all others with the
			// current friend's name.
			String from = messages.get( i ).isOutgoing() ? UserProfile.getInstance().getNickname() : curFriend.getName();

			String outcommingMessage;
			
			switch(messages.get( i ).getType())
			{
			// Invite messages show a localized sentence instead of their text. Outgoing ones read
			// "you invited" plus the friend's name; incoming ones read "wants to be your friend"
			// plus the name.
			case USER_INVITES_YOU:
				if( messages.get( i ).isOutgoing() )
					outcommingMessage = getContext().getString( R.string.youinviteuser ) + " " + curFriend.getName();
				else
					outcommingMessage = getContext().getString( R.string.userwantbefriend ) + " " + curFriend.getName();
				break;

			default:
				outcommingMessage = messages.get( i ).getText();
				break;

			}

			RelativeLayout messageLayout = addMessageItem( from, outcommingMessage, TextFormatter.formatDateTime( messages.get( i ).getDate().getTime(), getContext() ) );

			// Only an incoming invite, while the friend's status is still
			// YOU_INVITED_BY_THIS_PERSON, becomes tappable and opens the accept/decline popup.
			// With any other status it stays plain text.
			if(messages.get( i ).getType() == MessageType.USER_INVITES_YOU && !messages.get( i ).isOutgoing() && curFriend.getStatus() == FriendshipStatus.YOU_INVITED_BY_THIS_PERSON)
			{
				messageLayout.setOnClickListener( new InviteClickListener(this) );
			}
		}
		
		setWait( false );
	}

	/**
	 * For a non-null friend, the id is saved as the last messenger user in UserSettings and the
	 * name is shown on the avatar chip. A placeholder big avatar is set before loadAvatarById: the
	 * help image for id -1, otherwise the standard lobby avatar. A null friend only clears
	 * curFriend; the avatar and name keep showing the previous user.
	 */
	public void setCurUser(FriendInfo info)
	{
        if( info != null )
        {
            curFriend = info;
            new UserSettings( getContext() ).setLastMessUid( curFriend.getId() );

            avatarText.setText( info.getName() );

            if( info.getId() == -1 )
                bigAvatar.setImageDrawable( ResourceLoader.loadPopupDrawable( (Activity) getContext(), "/Messenger/images/help_avatar.png" ) );
            else
                bigAvatar.setImageDrawable( ResourceLoader.loadPopupDrawable( (Activity) getContext(), "/Lobby/images/frend_standart_avatar.png" ) );

            MyApp.getInstance().loadAvatarById(
                    bigAvatar,
                    info.getId(),
                    ((BitmapDrawable) ResourceLoader.loadPopupDrawable( (Activity) getContext(), "/Lobby/images/frend_standart_avatar.png" )).getBitmap(),
                    getContext()
            );
        }
        else
        {
            curFriend = info;
        }
	}

	/**
	 * Stored and returned as given; nothing in this class reads it otherwise.
	 */
	public void setLastMsg(int msgId)
	{
		lastMsgId = msgId;
	}

	public FriendInfo getCurFriend()
	{
		return curFriend;
	}

    /**
     * Reads from curFriend with no null check, so callers test getCurFriend first, as
     * FriendClickListener does.
     */
    public int getCurUsrId()
    {
        return curFriend.getId();
    }
	
	public int getLastMsgId()
	{
		return lastMsgId;
	}

	/**
	 * Makes the send button respond to taps again.
	 */
	public void enableSend()
	{
		sendButton.setClickable(true);
	}
	
	/**
	 * Echoes the typed text locally at the top of the list, with the localized "moment ago" string
	 * in place of a timestamp. It then empties the input and makes the send button clickable
	 * again. Nothing is written to the network here.
	 */
	public void sendMessage()
	{
		addMessageItem(UserProfile.getInstance().getNickname(), input.getText().toString(), getContext().getString( R.string.momentago ) );
		input.setText( "" );
		sendButton.setClickable( true );
	}

	/**
	 * Builds one message entry: a row with the timestamp on the right and "username: message"
	 * filling the space to its left, followed by a separator below that row. The entry is inserted
	 * at the top of the list and returned, so setMessages can attach an invite click listener to
	 * it.
	 */
	private RelativeLayout addMessageItem(String username, String message, String datetime)
	{
		//item margin
		currentResource = resources.get( "messenger_message_item_margin" );
		currentZone = currentResource.bounds;
		// Only the zone's width is used, as the gap above each entry and above and below its
		// separator.
		int margin = currentZone.width;
				
		// item
		RelativeLayout item_layout = new RelativeLayout( getContext() );
		RelativeLayout.LayoutParams layoutParams_item = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		layoutParams_item.setMargins( 0, margin, 0, 0 );
		item_layout.setLayoutParams( layoutParams_item );

		// main
		RelativeLayout layout = new RelativeLayout( getContext() );
		layout.setLayoutParams( new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );
		// nextId keeps growing for the view's lifetime. Ids only need to be unique inside each
		// entry, where the LEFT_OF and BELOW rules look them up.
		layout.setId( nextId );
		nextId++;
		item_layout.addView( layout );

		// date/time
		currentResource = resources.get( "messenger_message_item_timestamp" );
		currentZone = currentResource.bounds;
		
		TextView timetv = new TextView( getContext() );
		RelativeLayout.LayoutParams rlparams_time = new RelativeLayout.LayoutParams( currentZone.width, currentZone.height );
		rlparams_time.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		rlparams_time.addRule( RelativeLayout.CENTER_VERTICAL );
		timetv.setLayoutParams( rlparams_time );
		timetv.setId( nextId );
		nextId++;
		timetv.setTypeface( FontLoader.getTypeface( (Activity) getContext() ) );
		timetv.setTextColor( 0x88000000 );
		timetv.setTextSize( PokerTextSize.spToPx( getContext(), 15 ) );
		timetv.setText( datetime );
		timetv.setGravity( Gravity.CENTER );
		layout.addView( timetv );
		
		//username and message

		TextView message_text = new TextView( getContext() );
		RelativeLayout.LayoutParams rlparams_message = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// LEFT_OF needs the timestamp's id, which is why the timestamp gets its id and is added
		// first.
		rlparams_message.addRule(RelativeLayout.LEFT_OF, timetv.getId());
		message_text.setLayoutParams( rlparams_message );
		message_text.setId( nextId );
		nextId++;
		message_text.setTypeface( FontLoader.getTypeface( (Activity) getContext() ) );
		message_text.setTextColor( Color.BLACK );
		message_text.setTextSize( PokerTextSize.spToPx( getContext(), 24 ) );
		message_text.setText( username + ": " + message );
		layout.addView( message_text );

		// separator
		currentResource = resources.get( "messenger_message_item_separator" );
		currentZone = currentResource.bounds;

		ImageView imageview = new ImageView( getContext() );
		RelativeLayout.LayoutParams layoutParams_sep = new RelativeLayout.LayoutParams( currentZone.width, currentZone.height);
		layoutParams_sep.setMargins( 0, margin, 0, margin );
		layoutParams_sep.addRule( RelativeLayout.CENTER_HORIZONTAL );
		// BELOW places the separator under the text row inside the same entry container, with the
		// margin above and below it.
		layoutParams_sep.addRule( RelativeLayout.BELOW, layout.getId() );
		imageview.setLayoutParams( layoutParams_sep );
		imageview.setImageDrawable( ResourceLoader.loadPopupDrawable( (PopupActivity) getContext(), "/Messenger/images/messenger_message_item_separator.png" ) );
		imageview.setScaleType( ImageView.ScaleType.FIT_XY );
		item_layout.addView( imageview );
		
		// Index 0 puts every new entry above the earlier ones.
		messageList.addView( item_layout, 0 );
		
		return item_layout;
	}

	/**
	 * Places each part using its zone's x and y as left and top margins, and its width and height
	 * as size. The background panels are added first so later children draw over them. The wait
	 * overlay is added last so it covers everything.
	 */
	private void buildUi()
	{
		// Kept in the field because addMessageItem and addFriend read zones from it later.
		resources = ResourceLoader.getScreenResources( (PopupActivity) getContext(), ActivityID.iMessenger );
		
		//frend list background
		currentResource = resources.get( "messenger_frend_background" );
		currentZone = currentResource.bounds;
		RelativeLayout messenger_layout = new RelativeLayout( getContext() );
		RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams( currentZone.width, currentZone.height );
		bgParams.setMargins( currentZone.x, currentZone.y, 0, 0 );
		messenger_layout.setLayoutParams( bgParams );
		ResourceLoader.setBackgroundUncached( messenger_layout, "/Messenger/images/messenger_frend_background.png", (Activity) getContext() );
		addView( messenger_layout );

		//messages background
		currentResource = resources.get( "messenger_messages_background" );
		currentZone = currentResource.bounds;
		messenger_layout = new RelativeLayout( getContext() );
		bgParams = new RelativeLayout.LayoutParams( currentZone.width, currentZone.height );
		bgParams.setMargins( currentZone.x, currentZone.y, 0, 0 );
		messenger_layout.setLayoutParams( bgParams );
		ResourceLoader.setBackgroundUncached( messenger_layout, "/Messenger/images/messenger_messages_background.png", (Activity) getContext() );
		addView( messenger_layout );
		
		// input
		currentResource = resources.get( "messenger_text_input_zone" );
		currentZone = currentResource.bounds;
		input = new EditText( getContext() );
		RelativeLayout.LayoutParams rlparams_input = new RelativeLayout.LayoutParams(currentZone.width, currentZone.height);
		rlparams_input.setMargins( currentZone.x, currentZone.y, 0, 0 );
		input.setLayoutParams( rlparams_input );
		input.setPadding( 2, 2, 2, 2 );
		input.setGravity( 2 );
		// IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening a full-screen extract editor, so
		// typing happens in this field.
		input.setImeOptions( EditorInfo.IME_FLAG_NO_EXTRACT_UI );
		// A fully transparent background lets the message panel image show behind the input.
		input.setBackgroundColor( 0x00FFFFFF );
		input.setTypeface( FontLoader.getTypeface((Activity) getContext() ) );
		input.setTextSize( PokerTextSize.spToPx( getContext(), 22) );
		input.setTextColor( Color.BLACK );
		input.setHint( getContext().getString( R.string.writeanything ) );
		input.setHintTextColor( 0x88000000 );
		addView( input );

		//send button
		currentResource = resources.get( "messenger_send_button_zone" );
		currentZone = currentResource.bounds;
		sendButton = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams RLMessageInFieldParams = new RelativeLayout.LayoutParams(currentZone.width, currentZone.height);
		RLMessageInFieldParams.setMargins(currentZone.x, currentZone.y, 0, 0);
		sendButton.setLayoutParams(RLMessageInFieldParams);
		StateListDrawable selectoriImage12 = new StateListDrawable();
		// A state set containing -state_pressed matches any state that is not pressed, so the
		// normal image shows until the button is pressed.
		selectoriImage12.addState(new int[] { -android.R.attr.state_pressed },
				ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Messenger/images/messenger_sendbutton.png"));
		selectoriImage12.addState(new int[] { android.R.attr.state_pressed },
				ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Messenger/images/messenger_sendbutton_prs.png"));
		ResourceLoader.applyBackground(sendButton, selectoriImage12);
		addView(sendButton);
		// The ChipTextView instance is not stored. It receives the button as its parent view and
		// bounds at (0,0) covering the whole button.
		new ChipTextView(sendButton, getContext(), getContext().getResources().getString(R.string.send), new Bounds(0, 0, currentZone.width, currentZone.height),
					PokerTextSize.TextSize.dp24, StrokeType.type_8, Color.WHITE, Color.BLACK,
					FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);

		//lists
		//friend list
		currentResource = resources.get( "messenger_frend_list_zone" );
		currentZone = currentResource.bounds;
		
		ScrollView scroll_friend_list = new ScrollView(getContext());
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams( currentZone.width, currentZone.height );
		scrollParams.setMargins( currentZone.x, currentZone.y, 0, 0 );
		scroll_friend_list.setLayoutParams( scrollParams );
		addView( scroll_friend_list );
		
		friendList = new LinearLayout(getContext());
		// FrameLayout parameters are used because ScrollView is a FrameLayout, and these views are
		// its children.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		layoutParams.setMargins( 0, 0, 10, 0 );
		friendList.setLayoutParams( layoutParams );
		friendList.setOrientation( LinearLayout.VERTICAL );
		scroll_friend_list.addView( friendList );
		
		//message list
		currentResource = resources.get( "messenger_message_list_zone" );
		currentZone = currentResource.bounds;
				
		ScrollView scroll_message_list = new ScrollView(getContext());
		RelativeLayout.LayoutParams frameParams1 = new RelativeLayout.LayoutParams( currentZone.width, currentZone.height );
		frameParams1.setMargins( currentZone.x, currentZone.y, 0, 0 );
		scroll_message_list.setLayoutParams( frameParams1 );
		addView( scroll_message_list );
		
		messageList = new LinearLayout(getContext());
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		frameParams.setMargins( 0, 0, 10, 0 );
		messageList.setLayoutParams( frameParams );
		messageList.setOrientation( LinearLayout.VERTICAL );
		scroll_message_list.addView( messageList );
		
		//big friend icon
		currentResource = resources.get( "messenger_big_frend_icon_zone" );
		currentZone = currentResource.bounds;
		
		RelativeLayout frend_avatar_zone = new RelativeLayout( getContext() );
		RelativeLayout.LayoutParams layoutParams_avatar = new RelativeLayout.LayoutParams( currentZone.width, currentZone.height );
		layoutParams_avatar.setMargins( currentZone.x, currentZone.y, 0, 0 );
		frend_avatar_zone.setLayoutParams( layoutParams_avatar );
		addView( frend_avatar_zone );
		
        // Lobby zones are read so the big avatar, cover and name chip match the lobby's friend
        // avatar layout.
        Hashtable<String, ResourceEntry> resources_lobby = ResourceLoader.getScreenResources((PopupActivity) getContext(), ActivityID.iLobby);
        currentResource = resources_lobby.get("frend_avatar_cover");
        currentZone = currentResource.bounds;
        // The cover zone's y is subtracted from both x and y of the avatar and of the name zone,
        // shifting them into the avatar zone's own coordinates. For example, an avatar at (14,14)
        // with a cover y of 4 lands at (10,10).
        int margin_value = currentZone.y;
		
		currentResource = resources_lobby.get("frend_standart_avatar");
		currentZone = currentResource.bounds;

		bigAvatar = new ImageView( getContext() );

		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams( currentZone.width, currentZone.height );
		avatarParams.setMargins( currentZone.x - margin_value, currentZone.y - margin_value, 0, 0 );

		bigAvatar.setLayoutParams( avatarParams );
		bigAvatar.setImageDrawable( ResourceLoader.loadPopupDrawable((PopupActivity) getContext(), "/Lobby/images/frend_standart_avatar.png" ) );
        frend_avatar_zone.addView( bigAvatar );

		currentResource = resources_lobby.get("frend_avatar_cover");
		currentZone = currentResource.bounds;

		RelativeLayout new_layout = new RelativeLayout(getContext());
		// Added after the avatar, so the cover image draws over it at the zone's origin.
		new_layout.setLayoutParams( new RelativeLayout.LayoutParams( currentZone.width, currentZone.height ) );
		StateListDrawable bg = new StateListDrawable();

		bg.addState( new int[] {-android.R.attr.state_pressed}, ResourceLoader.loadPopupDrawable( (Activity) getContext(), "/Lobby/images/frend_avatar_cover.png" ) );
		bg.addState( new int[] {android.R.attr.state_pressed}, ResourceLoader.loadPopupDrawable( (Activity) getContext(), "/Lobby/images/frend_cover_prs.png" ) );

		ResourceLoader.applyBackground(new_layout, bg);
		frend_avatar_zone.addView( new_layout );

		currentResource = resources_lobby.get("frend_avatar_text_zone");
		currentZone = currentResource.bounds;

		Bounds frend_avatar_zone_bounds = new Bounds( currentZone.x - margin_value, currentZone.y - margin_value, currentZone.width, currentZone.height );
		// Created with empty text; setCurUser fills in the friend's name.
		avatarText = new ChipTextView( frend_avatar_zone, (PopupActivity) getContext(), "",frend_avatar_zone_bounds, PokerTextSize.TextSize.dp12, StrokeType.type_8, Color.WHITE, Color.BLACK, FontLoader.getTypeface( (Activity) getContext() ), Gravity.CENTER, false );

		
		//messanger plashka
		waitOverlay = new RelativeLayout(getContext());
		waitOverlay.setLayoutParams(new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		waitOverlay.setOnClickListener(new WaitOverlayClickListener(this));
		// Starts hidden; setWait(true) shows it while a friend's messages are requested.
		waitOverlay.setVisibility(GONE);
		addView(waitOverlay);
		
		RelativeLayout animation_layout = new RelativeLayout(getContext());
		// The animation area uses the loader's own rotor size and is centered in the overlay.
		RelativeLayout.LayoutParams rl_params_anim = new RelativeLayout.LayoutParams(CardLoaderAnimation.getRotorWidth((PopupActivity) getContext()), CardLoaderAnimation.getRotorHeight((PopupActivity) getContext()));
		rl_params_anim.addRule(RelativeLayout.CENTER_IN_PARENT);
		animation_layout.setLayoutParams(rl_params_anim);
		waitOverlay.addView(animation_layout);
		
		new CardLoaderAnimation((PopupActivity) getContext(), animation_layout);
		
	}
	
	/**
	 * Only the send button is wired here. Friend row and invite listeners are set where those
	 * views are built.
	 */
	private void bindListeners()
	{
		sendButton.setOnClickListener(new ChatSendListener(this));
	}

}
