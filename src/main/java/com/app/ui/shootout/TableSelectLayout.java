/*
 * Builds the table selection screen: a scroll view holding a header row, a rows container and an
 * add-table button, with a loading-animation layer centred behind it. Sizes and positions come
 * from the zones table by key. setRows replaces the rows and hides the loader, while clearRows
 * empties them and shows it. The add-table button's listener reads the popup through this layout.
 */
package com.app.ui.shootout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.app.animation.CardLoaderAnimation;
import com.app.main.FontLoader;
import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.popup.TableSelectPopup;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class TableSelectLayout extends RelativeLayout {
	
	final TableSelectPopup popup;
	private ScrollView scrollView;
	private RelativeLayout waitLayout;
	private CardLoaderAnimation waitAnimation;
	private LinearLayout rowsLayout;
	/**
	 * Every key read in buildLayout must be present; a missing key yields null, and the .bounds
	 * access then throws.
	 */
	private Hashtable<String, ResourceEntry> zones;
	
	public TableSelectLayout(Context context, Hashtable<String, ResourceEntry> zones, TableSelectPopup popup, Drawable b, Drawable b2) {
		super(context);
		this.popup = popup;
		this.zones = zones;
		
		// Must run here, because setRows, clearRows and setCreateButtonText use the views it
		// creates.
		buildLayout(b, b2);
	}
	
	public void setRows(ArrayList<TournamentRowView> shootoutRows) {
		setWait(false);
		sLog.logPair("MyLog", "reset");
		// Clearing first makes the call replace the current rows rather than append to them.
		rowsLayout.removeAllViews();
		for(int i = 0; i < shootoutRows.size(); i++) {
			rowsLayout.addView(shootoutRows.get(i));			
		}
	}
	
	public void clearRows() {
		sLog.logPair("MyLog", "remove");
		rowsLayout.removeAllViews();
		setWait(true);
	}
	
	public void setWait(boolean b) {
		if(b) {
			scrollView.setVisibility(View.GONE);
			// Creates the animation only when the wait layout is empty, so repeated calls don't
			// stack animations; the false branch empties it, so the next call makes a new one.
			if(waitLayout.getChildCount() < 1) {
				waitAnimation = new CardLoaderAnimation((Activity)(getContext()), waitLayout );
			}
		} else {
			scrollView.setVisibility(View.VISIBLE);
			// Null when the wait state was never shown.
			if(waitAnimation != null) {
				waitAnimation.clear();
			}
			waitLayout.removeAllViews();
		}
	}
	
	private void buildLayout(Drawable bkg, Drawable bkg2) {
		// This width sizes the scroll view, the main column, the header row and the rows container
		// alike.
		int w = zones.get("table_select_headers_and_buttons_zone").bounds.width;
		
			//wait layout over rest
			waitLayout = new RelativeLayout(getContext());
			// Sized to the loader's rotor and centred in the layout.
			RelativeLayout.LayoutParams rlpWaitLayout = new RelativeLayout.LayoutParams(CardLoaderAnimation.getRotorWidth((Activity)(getContext())), CardLoaderAnimation.getRotorHeight((Activity)(getContext())));
			rlpWaitLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
			waitLayout.setLayoutParams(rlpWaitLayout);
			// Added first, so the scroll view sits above it; setWait hides the scroll view while
			// the loader shows.
			addView(waitLayout);
		
			//scroller
			scrollView = new ScrollView(getContext());;
			// The scroll view is 10 px wider than the column it holds.
			RelativeLayout.LayoutParams rl = new LayoutParams(w + 10, LayoutParams.WRAP_CONTENT);
			rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			scrollView.setLayoutParams(rl);
			addView(scrollView);
			
			//linear vcontainer
			LinearLayout linearLayoutMain = new LinearLayout(scrollView.getContext());
			linearLayoutMain.setLayoutParams((new LayoutParams(w, LayoutParams.WRAP_CONTENT)));
			linearLayoutMain.setOrientation(LinearLayout.VERTICAL);
			scrollView.addView(linearLayoutMain);
		
			//header container
			Bounds boundsRateHeader = zones.get("table_select_rate_header_zone").bounds;
			RelativeLayout rlHeader = new RelativeLayout(getContext());
			// Header height is the zone height plus twice its top offset, leaving equal space
			// above and below the header text.
			RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(w, boundsRateHeader.height + (boundsRateHeader.y * 2));
			rlparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlHeader.setLayoutParams(rlparams);
			// Ids 1 and 2 go to the header row and the button.
			rlHeader.setId(1);
			linearLayoutMain.addView(rlHeader);
			
			//RATE HEADER
			new ChipTextView(rlHeader, getContext(), getContext().getString(R.string.rate), boundsRateHeader, PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_0, Color.GRAY, Color.BLACK, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
			
			//STACK HEADER
			Bounds boundsStackHeader = zones.get("table_select_stack_header_zone").bounds;
			new ChipTextView(rlHeader, getContext(), getContext().getString(R.string.stack), boundsStackHeader, PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_0, Color.GRAY, Color.BLACK, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
			
			//PLAYERS HEADER
			Bounds boundsPlayerHeader = zones.get("table_select_player_header_zone").bounds;
			new ChipTextView(rlHeader, getContext(), getContext().getString(R.string.players), boundsPlayerHeader, PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_0, Color.GRAY, Color.BLACK, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
			
			//BANK HEADER
			Bounds boundsBankHeader = zones.get("table_select_bank_header_zone").bounds;
			new ChipTextView(rlHeader, getContext(), getContext().getString(R.string.bank), boundsBankHeader, PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_0, Color.GRAY, Color.BLACK, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
			
			//SPEED HEADER
			Bounds boundsSpeedHeader = zones.get("table_select_speed_header_zone").bounds;
			new ChipTextView(rlHeader, getContext(), getContext().getString(R.string.speed),boundsSpeedHeader, PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_0, Color.GRAY, Color.BLACK, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
			
			// Only this container is touched by setRows and clearRows; the headers and the button
			// stay.
			rowsLayout = new LinearLayout(scrollView.getContext());
			rowsLayout.setLayoutParams((new LayoutParams(w, LayoutParams.WRAP_CONTENT)));
			rowsLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayoutMain.addView(rowsLayout);
			

			Bounds createBounds = zones.get("table_select_button").bounds;
			RelativeLayout rlCreate = new RelativeLayout(getContext());
			LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(createBounds.width, createBounds.height);
			// Leaves 3 px gaps above and below the button.
			rl2.setMargins(0, 3, 0, 3);
			rlCreate.setLayoutParams(rl2);
			
			StateListDrawable buttonState = new StateListDrawable();
			// The negative attribute matches the not-pressed state, giving bkg at rest and bkg2
			// while pressed.
			buttonState.addState(new int[]{-android.R.attr.state_pressed}, bkg);
			buttonState.addState(new int[]{android.R.attr.state_pressed}, bkg2);
			ResourceLoader.applyBackground(rlCreate, buttonState);
			rlCreate.setId(2);
			linearLayoutMain.addView(rlCreate);
			
			// Only hides the button; its click listener is still attached below.
			if(AppBuildConfig.isAltAvailable(getContext())) rlCreate.setVisibility(View.GONE);

			//ADD TABLE BUTTON
			ResourceEntry r =  zones.get("table_select_button_plus_icon");
			Bounds iconBounds = r.bounds;
			ImageView iVIcon = new ImageView(getContext());
			RelativeLayout.LayoutParams rlLayout = new RelativeLayout.LayoutParams(iconBounds.width, iconBounds.height);
			// The icon sits at the zone's x and y inside the button.
			rlLayout.setMargins(iconBounds.x, iconBounds.y, 0, 0);
			iVIcon.setLayoutParams(rlLayout);
			ResourceLoader.setBackgroundUncached(iVIcon, r.imagePath, (Activity)getContext());
			rlCreate.addView(iVIcon);
			
			//ADD TABLE TEXT
			Bounds createBounds2 = zones.get("table_select_big_text_zone").bounds;
			// bigText must be set before setCreateButtonText runs just below.
			bigText = new ChipTextView(rlCreate, getContext(), "", createBounds2, PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_0, Color.BLACK, Color.BLACK, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
			// Taps go to AddTableClickListener, which checks chips and then launches a table or
			// asks to stand up through the popup.
			rlCreate.setOnClickListener(new AddTableClickListener(this));
			
			setCreateButtonText("");
		
	}
	
	private ChipTextView bigText;

	/**
	 * Appends the text to the localized add-table label with no separator; an empty string shows
	 * the label alone.
	 */
	public void setCreateButtonText(String rateAndBank) {
		bigText.setText(getContext().getString(R.string.addtable) + rateAndBank);
	}

}
