/*
 * Builds one square avatar tile for either a FriendInfo or a SocialFriend, depending on which
 * constructor ran; the other field stays null, and buildLayout branches on whether friend is null.
 * The tile stacks a placeholder image, which MyApp's avatar loader is given along with a default
 * bitmap, then a pressable cover layout, then the name label. Callers reach the cover through
 * getClickable to attach their own tap handling.
 */
package com.app.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.MyApp;

import java.util.Hashtable;

import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.SocialFriend;

public class FriendAvatar extends RelativeLayout{

	private Hashtable<String,ResourceEntry> resources;

	private RelativeLayout clickableLayout;

	/**
	 * Set only by the FriendInfo constructor; its nullness decides every friend-or-person branch
	 * in buildLayout.
	 */
	FriendInfo friend;

	private SocialFriend person;

	public FriendAvatar(Context context, FriendInfo friend, Hashtable<String,ResourceEntry> resources) {
		super(context);

		this.friend=friend;
		this.resources = resources;
		
		// Only FriendInfo tiles dim themselves here; callers that build SocialFriend tiles call
		// dim themselves, as InviteFriendsView.addRow does.
		if(!friend.isOnline()){
			dim();
		}
		buildLayout();		
	}
	public FriendAvatar(Context context, SocialFriend person, Hashtable<String,ResourceEntry> resources) {
		super(context);

		this.person=person;
		this.resources = resources;
		
	
		buildLayout();		
	}
	/**
	 * Above API 10 the view's own alpha is set; older versions use an instant AlphaAnimation with
	 * fill-after so that the 50% opacity persists.
	 */
	public void dim(){
		if (Build.VERSION.SDK_INT > 10 )   {  
			setAlpha(0.5f);  
		} else   {  
			AlphaAnimation alpha = new AlphaAnimation(0.5f, 0.5f);  
			alpha.setDuration(0); // Make animation instant   
			alpha.setFillAfter(true); // Tell it to persist after the animation ends   
			this.startAnimation(alpha);  

		}   
	}

	public RelativeLayout getClickable(){
		return clickableLayout;
	}

	private void buildLayout(){
		final Bounds sizeBounds = resources.get("frend_avatar_cover").bounds;
		// The cover's y is used as an inset and subtracted from both x and y of inner elements,
		// turning screen coordinates into tile-relative margins; e.g. cover y=5 and avatar x=8,
		// y=8 give margins 3 and 3.
		final int innerMarginLeft =sizeBounds.y;

		setLayoutParams(new LinearLayout.LayoutParams(sizeBounds.width, sizeBounds.height));

		Bounds bounds = resources.get("frend_standart_avatar").bounds;
		ImageView avatar = new ImageView(getContext());		
		RelativeLayout.LayoutParams nps = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
		nps.setMargins(bounds.x-innerMarginLeft, bounds.y-innerMarginLeft, 0, 0);
		avatar.setLayoutParams(nps);
		// The default image is set first so the tile shows something before any loaded avatar; the
		// context must be a PopupActivity or this cast throws.
		avatar.setImageDrawable(ResourceLoader.loadPopupDrawable((PopupActivity) getContext(), "/Lobby/images/frend_standart_avatar.png"));
		addView(avatar);
		
		// Source order is friend id first, then the person's URL, then a non-zero person user id;
		// if none applies, the placeholder stays.
		if(friend!=null)MyApp.getInstance().loadAvatarById(avatar, friend.getId(), ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity) getContext(),"/Lobby/images/frend_standart_avatar.png")).getBitmap(),getContext());	
		else if(person.getAvatarUrl()!=null)MyApp.getInstance().loadAvatarByUrl(avatar, person.getAvatarUrl(), ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity) getContext(),"/Lobby/images/frend_standart_avatar.png")).getBitmap(),getContext());	
		else if(person.getUserId()!=0){
			MyApp.getInstance().loadAvatarById(avatar, person.getUserId(), ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity) getContext(),"/Lobby/images/frend_standart_avatar.png")).getBitmap(),getContext());	
		}
		
		final Bounds overlayBounds = resources.get("frend_avatar_cover").bounds;		
		clickableLayout = new RelativeLayout(getContext());		
		RelativeLayout.LayoutParams fnps = new RelativeLayout.LayoutParams(overlayBounds.width, overlayBounds.height);
		fnps.setMargins(0, 0, 0, 0);
		clickableLayout.setLayoutParams(fnps);						
		StateListDrawable states = new StateListDrawable();

		// The first matching state wins, so the cover image shows whenever the view is not pressed
		// and the pressed image only while it is held.
		states.addState(new int[] {-android.R.attr.state_pressed},   ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Lobby/images/frend_avatar_cover.png"));
		states.addState(new int[] {android.R.attr.state_pressed},   ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Lobby/images/frend_cover_prs.png"));    

		ResourceLoader.applyBackground(clickableLayout, states);
		addView(clickableLayout);
		// Only FriendInfo tiles get a default listener; FriendScrollView.createItem then replaces
		// it on the same view with a FriendClickListener.
		if(friend!=null)clickableLayout.setOnClickListener(new AvatarClickListener(this));		

		Bounds nbounds = resources.get("frend_avatar_text_zone").bounds;
		// The text zone is lifted by twice the inset and made 1.6 times taller; e.g. height 20
		// becomes 32, and truncation below uses 0.6 of that, 19.2.
		Bounds nnbounds = new Bounds(nbounds.x-innerMarginLeft, nbounds.y-innerMarginLeft*2, nbounds.width, (int)(nbounds.height*1.6f));
		
	String	name=friend!=null?friend.getName():person.getName();
	
		ChipTextView cctv = new ChipTextView(this,
				(PopupActivity)getContext(),
			name,
				nnbounds,
				PokerTextSize.TextSize.dp14, sTextOutline.StrokeType.type_8,
			Color.WHITE, Color.BLACK, FontLoader.getTypeface((Activity) getContext()),1,false);
		cctv.setText(TextFormatter.truncateText(name, nnbounds.width, (nnbounds.height*0.6f),getContext()));
	}
}
