/*
 * Builds a game-menu button: a background that swaps between normal and pressed images, an icon
 * placed by its zone, and an outlined text label, all inside this RelativeLayout. onTouchEvent
 * sets the pressed state itself on down and up, so the background shows the pressed image while
 * the finger is down.
 */
package com.app.ui.gamemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.sTextOutline.StrokeType;

import java.util.Hashtable;

public class GameMenuButton extends RelativeLayout  
{
	private String iconPath;
	private String label;
	private Hashtable<String, ResourceEntry> zones;
	
	public GameMenuButton( Context context, Hashtable<String, ResourceEntry> zones, String iconPath, String label )
	{
		super( context );
		
		this.iconPath = iconPath;
		this.label = label;
		this.zones = zones;
		
		buildLayout();
	}
	
	/**
	 * The superclass handler runs first, so standard View touch handling still happens. Down then
	 * marks the view pressed and up clears it, each followed by invalidate to redraw. Down, up and
	 * move return true so the rest of the gesture keeps arriving. Any other action returns the
	 * superclass result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		super.onTouchEvent( event );

		boolean result = true;

		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setPressed( true );				
	            invalidate();
				break;
			case MotionEvent.ACTION_UP:
				setPressed( false );
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				result = super.onTouchEvent( event );
		}
		
		return result;
	}
	
	private void buildLayout()
	{	
		//centered container
		LinearLayout zone_layout = new LinearLayout( getContext() );
		RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		layout_params.addRule( RelativeLayout.CENTER_IN_PARENT );
		zone_layout.setLayoutParams( layout_params );
		zone_layout.setGravity( Gravity.CENTER );
		zone_layout.setOrientation( LinearLayout.VERTICAL );
		addView( zone_layout );
		
		
		//icon
		ResourceEntry resource_icon = zones.get( "game_menu_btn_icon_zone" );
		Bounds icon_zone = resource_icon.bounds;

		ImageView imageview = new ImageView( zone_layout.getContext() );
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(icon_zone.width, icon_zone.height);
		// The icon's zone x and y become left and top margins. The icon is added to the button
		// itself, so its position is relative to the button.
		layoutParams.setMargins( icon_zone.x, icon_zone.y, 0, 0 );
		imageview.setLayoutParams( layoutParams );
		ResourceLoader.setBackgroundUncached( imageview, iconPath, (Activity) getContext() );
		imageview.setScaleType( ImageView.ScaleType.FIT_XY );
		addView( imageview );

		
		//text
		Bounds text_zone = zones.get( "game_menu_btn_text_zone" ).bounds;
		// The label's box is stretched to twice the zone height and moved up by half of it,
		// keeping the same center line. For example, y=40 and height 20 become y=30 and height 40,
		// both centered at 50.
		new ChipTextView( this, getContext(), label, new Bounds(text_zone.x, text_zone.y - text_zone.height / 2, text_zone.width, 2 * text_zone.height), PokerTextSize.TextSize.dp24, StrokeType.type_4, Color.WHITE, Color.BLACK, FontLoader.getTypeface( (Activity) getContext() ), Gravity.CENTER, false );

		StateListDrawable bg = new StateListDrawable();
		// The normal image applies to any unpressed state; the pressed image follows the
		// setPressed calls in onTouchEvent.
		bg.addState(new int[] { -android.R.attr.state_pressed },
				ResourceLoader.loadPopupDrawable( (Activity) getContext(), "/Menu/images/game_menu_btn.png" ));
		bg.addState(new int[] { android.R.attr.state_pressed },
				ResourceLoader.loadPopupDrawable( (Activity) getContext(), "/Menu/images/game_menu_btn_prs.png" ));

		ResourceLoader.applyBackground( this, bg );
	}
	
	
	
}
