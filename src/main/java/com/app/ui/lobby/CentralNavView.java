/*
 * Shows a row of dots, one per central menu item, shaded from a horizontal scroll offset: dots of
 * items on screen are light, one just before and one just after are half-lit, the rest dark.
 * buildSpots loads the three bitmaps, measures the per-item pitch and the screen width, adds one
 * ImageView per item and paints the state for offset 0.
 */
package com.app.ui.lobby;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.resources.ResourceLoader;

public class CentralNavView extends LinearLayout {

	private int spotWidth;
	private int spotCount;
	private int screenWidth;
	private int firstVisible;
	private int visibleSpots;

	private Bitmap spotLight;
	private Bitmap spotHalfLight;
	private Bitmap spotDark;

	public CentralNavView(Context context, int count) 
	{
		super(context);
		spotCount = count;
		buildSpots();

	}

	/**
	 * Set navigation marks visible on components layout scrolling
	 * 
	 * @param scroll current scrolling position in pixels
	 */
	public void updateSpots(int scroll) {
		// Example: screenWidth 800 and spotWidth 160 give visibleSpots 5; scroll 330 gives
		// firstVisible 2, so dots 2 to 7 are light and dots 1 and 8 half-lit. Each dot is set dark
		// first so the later checks override it.
		visibleSpots = screenWidth / spotWidth;
		firstVisible = scroll / spotWidth;
		for (int i = 0; i < this.getChildCount(); ++i) {
			((ImageView)this.getChildAt(i)).
			setImageBitmap(spotDark);
			if (i == firstVisible - 1 || i == firstVisible + visibleSpots + 1) {
				((ImageView)this.getChildAt(i)).
				setImageBitmap(spotHalfLight);
			}
			if (i >= firstVisible && i <= firstVisible + visibleSpots) {
				((ImageView)this.getChildAt(i)).
				setImageBitmap(spotLight);
			}
		}
	}
	private void buildSpots() {
		spotLight = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), 
				"/Lobby/images/central_menu_navigation_spot_light.png")).getBitmap();
		spotHalfLight = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), 
				"/Lobby/images/central_menu_navigation_spot_halflight.png")).getBitmap();
		spotDark = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), 
				"/Lobby/images/central_menu_navigation_spot_dark.png")).getBitmap();
		// The pitch is one big lobby icon's width plus 10 px, so scroll / spotWidth gives the
		// index of the item at that offset.
		spotWidth = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), 
				"/Lobby/images/lobby_big_icon_quickgame.png")).getBitmap().getWidth() + 10;
		screenWidth = ((WindowManager)getContext().
				getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		for (int i = 0; i < spotCount; ++i) {
			ImageView spot = new ImageView(getContext());
			LayoutParams lp = new LayoutParams(spotLight.getWidth(), spotLight.getHeight());
			lp.setMargins(1, 0, 1, 0);
			spot.setLayoutParams(lp);
			addView(spot);
		} 
		updateSpots(0);
	}
}
