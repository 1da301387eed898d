/*
 * Builds a static help panel that lists ten poker hand combinations as fixed-size cards in two
 * columns of five. initLayout loads the screen's named layout entries into items, sets the popup
 * background and creates an inner full-size layout. It then asks createRow for each card and
 * positions the result with RelativeLayout rules chained through numeric view ids. createRow reads
 * its position data from items, so items must be filled before any row is built; the constructor
 * ensures this by calling initLayout directly. The hosting Context must be an Activity, because it
 * is cast to one for fonts and resource loading.
 */
package com.app.ui.help;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

public class CombinationsView extends RelativeLayout
{
	/**
	 * Named layout entries for the combinations screen. Each get on this table is followed by
	 * .bounds, so a key missing from the table ends in a NullPointerException.
	 */
	private Hashtable<String,ResourceEntry> items;

	public CombinationsView(Context context)
	{
		super(context);
		initLayout();
	}
	
	/**
	 * Builds one card with a bold black title, a gray description and an image. Each child is
	 * placed inside the returned row by the x and y of its named entry, used as left and top
	 * margins. The row itself gets no layout params here, so the caller sizes and positions it.
	 */
	private RelativeLayout createRow(String title, String description, String image)
	{
		Bounds rightOffset=items.get("combination_right_margin").bounds;
		ResourceEntry bottomOffset=items.get("combination_field_bottom_margin");
		View temp;
			
		RelativeLayout fieldCombination=new RelativeLayout(getContext());
			
		Bounds name=items.get("combination_name").bounds;
		temp= new TextView(getContext());
		// The title box is made twice as wide as the combination_name entry, while the description
		// and the image use their entries' width unchanged.
		LayoutParams params=new LayoutParams(name.width*2,name.height);
		params.setMargins(name.x, name.y, 0, 0);
		temp.setLayoutParams(params); 
		((TextView)temp).setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		((TextView)temp).setTextSize(PokerTextSize.spToPx(getContext(),22));
		((TextView)temp).setTextColor(Color.BLACK);
		((TextView)temp).setGravity(Gravity.LEFT);
		((TextView)temp).setText(title);
		fieldCombination.addView(temp);
		
		Bounds description_b=items.get("combination_description").bounds;
		temp= new TextView(getContext());
		LayoutParams params2=new LayoutParams(description_b.width,description_b.height);
		params2.setMargins(description_b.x, description_b.y, 0, 0);
		temp.setLayoutParams(params2); 
		((TextView)temp).setTypeface(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD);
		((TextView)temp).setTextSize(PokerTextSize.spToPx(getContext(),15));
		((TextView)temp).setTextColor(Color.GRAY);
		((TextView)temp).setGravity(Gravity.LEFT);
		((TextView)temp).setText(description);
		fieldCombination.addView(temp);
		
		Bounds image_b=items.get("combination_image_zone").bounds;
		temp= new ImageView(getContext());
		LayoutParams params3=new LayoutParams(image_b.width, image_b.height);
		params3.setMargins(image_b.x, image_b.y, 0, 0);
		temp.setLayoutParams(params3);
		ResourceLoader.setBackgroundUncached((ImageView)temp, image, ((Activity)getContext()));
		fieldCombination.addView(temp);
		
		return fieldCombination;
	}
	
	private void initLayout()
	{
		// This must run before any createRow call, because createRow reads items.
		items=ResourceLoader.getScreenResources(((Activity)getContext()),ActivityID.iCombinations);
		Bounds rightOffset=items.get("combination_right_margin").bounds;
		ResourceEntry bottomOffset=items.get("combination_field_bottom_margin");
		
		ResourceLoader.setBackgroundCached(this,"/Popup/images/popup_light_ground.png", ((Activity)getContext()));
		
		// Inner full-size container holding all ten cards; the BELOW and RIGHT_OF rules below
		// resolve against its children.
		RelativeLayout layout=new RelativeLayout(getContext());
		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(params);
		addView(layout);	
		
		// The card background is loaded once. Its bitmap size sets the width and height of every
		// row, and the same Drawable object is passed to all ten rows. The cast requires
		// loadPopupDrawable to return a BitmapDrawable here, or a ClassCastException is thrown.
		Drawable drawCombination=ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Combinations/images/combination_ground.png");
		Bitmap bitmapCombination=((BitmapDrawable) drawCombination).getBitmap();

		// first column: combinations 1-5 stacked below each other
		RelativeLayout preflop=createRow("1. "+getContext().getString(R.string.flashroyal),getContext().getString(R.string.flashroyaldescript),"/Combinations/images/combination_image_flushroyal.png");
		LayoutParams para=new LayoutParams(bitmapCombination.getWidth(),bitmapCombination.getHeight());
		// The first card takes its left and right margins from the right-margin entry's width, and
		// its top and bottom margins from the bottom-margin entry's height. Every other card
		// reuses these two values.
		para.setMargins(rightOffset.width, bottomOffset.bounds.height, rightOffset.width, bottomOffset.bounds.height);
		preflop.setLayoutParams(para); 
		ResourceLoader.applyBackground(preflop, drawCombination);
		// Ids 1 to 10 are what the BELOW and RIGHT_OF rules point to, so each must be unique among
		// the container's children. Each id must also be set before a later row reads it with
		// getId(), or that rule would get View.NO_ID.
		preflop.setId(1);
		
		layout.addView(preflop);
		
		RelativeLayout trader=createRow("2. "+getContext().getString(R.string.streetflash),getContext().getString(R.string.streetflashdescription),"/Combinations/images/combination_image_streetflush.png");
		LayoutParams para2=new LayoutParams(bitmapCombination.getWidth(),bitmapCombination.getHeight());
		// Cards 2 to 5 have a zero top margin. RelativeLayout adds the bottom margin of the row
		// above, so the vertical gap stays one bottom-margin height. Example: with that height at
		// 8, if card 1 ends at y, card 2 starts at y+8.
		para2.setMargins(rightOffset.width, 1*0, rightOffset.width, bottomOffset.bounds.height);
		para2.addRule(RelativeLayout.BELOW, preflop.getId());
		trader.setLayoutParams(para2); 
		ResourceLoader.applyBackground(trader, drawCombination);
		trader.setId(2);
		layout.addView(trader);
		
		RelativeLayout flop=createRow("3. "+getContext().getString(R.string.square),getContext().getString(R.string.squaredescription),"/Combinations/images/combination_image_kare.png");
		LayoutParams para3=new LayoutParams(bitmapCombination.getWidth(), bitmapCombination.getHeight());
		para3.setMargins(rightOffset.width, 1*0, rightOffset.width, bottomOffset.bounds.height);
		para3.addRule(RelativeLayout.BELOW, trader.getId());
		flop.setLayoutParams(para3); 
		ResourceLoader.applyBackground(flop, drawCombination);
		flop.setId(3);
		layout.addView(flop);
		
		RelativeLayout turn=createRow("4. "+getContext().getString(R.string.fullhouse),getContext().getString(R.string.fullhousedescription),"/Combinations/images/combination_image_fullhouse.png");
		LayoutParams para4=new LayoutParams(bitmapCombination.getWidth(), bitmapCombination.getHeight());
		para4.setMargins(rightOffset.width, 1*0, rightOffset.width, bottomOffset.bounds.height);
		para4.addRule(RelativeLayout.BELOW, flop.getId());
		turn.setLayoutParams(para4); 
		ResourceLoader.applyBackground(turn, drawCombination);
		turn.setId(4);
		layout.addView(turn);
		
		RelativeLayout river=createRow("5. "+getContext().getString(R.string.flash),getContext().getString(R.string.flashdescription),"/Combinations/images/combination_image_flush.png");
		LayoutParams para5=new LayoutParams(bitmapCombination.getWidth(), bitmapCombination.getHeight());
		para5.setMargins(rightOffset.width, 1*0, rightOffset.width, bottomOffset.bounds.height);
		para5.addRule(RelativeLayout.BELOW,turn.getId());
		river.setLayoutParams(para5); 
		ResourceLoader.applyBackground(river, drawCombination);
		river.setId(5);
		layout.addView(river);
		
		// second column: combinations 6-10 to the right of the first one
		RelativeLayout actual=createRow("6. "+getContext().getString(R.string.street),getContext().getString(R.string.streetdescription),"/Combinations/images/combination_image_street.png");
		LayoutParams para6=new LayoutParams(bitmapCombination.getWidth(), bitmapCombination.getHeight());
		// Card 6 starts the second column: it sits right of card 1 with a zero left margin, and
		// RelativeLayout adds card 1's right margin, so the column gap equals the right-margin
		// width. Its top margin matches card 1, so both columns start level. Example: with a width
		// of 12 and cards 300 wide, card 1 spans x=12 to 312, which puts card 6 at x=312+12=324.
		para6.setMargins(1*0, bottomOffset.bounds.height, rightOffset.width, bottomOffset.bounds.height);
		para6.addRule(RelativeLayout.RIGHT_OF, preflop.getId());
		actual.setLayoutParams(para6); 
		ResourceLoader.applyBackground(actual, drawCombination);
		actual.setId(6);
		layout.addView(actual);	
		
		RelativeLayout setRow=createRow("7. "+getContext().getString(R.string.set),getContext().getString(R.string.setdescription),"/Combinations/images/combination_image_set.png");
		LayoutParams para7=new LayoutParams(bitmapCombination.getWidth(), bitmapCombination.getHeight());
		para7.setMargins(1*0, 1*0, rightOffset.width, bottomOffset.bounds.height);
		para7.addRule(RelativeLayout.BELOW, actual.getId());
		// Cards 7 to 10 need RIGHT_OF as well as BELOW. BELOW fixes only the vertical position and
		// would otherwise leave them at the left edge, on top of the first column.
		para7.addRule(RelativeLayout.RIGHT_OF, preflop.getId());
		setRow.setLayoutParams(para7); 
		ResourceLoader.applyBackground(setRow, drawCombination);
		setRow.setId(7);
		layout.addView(setRow);	
		
		RelativeLayout actualbest=createRow("8. "+getContext().getString(R.string.pairs),getContext().getString(R.string.pairsdescription),"/Combinations/images/combination_image_twopair.png");
		LayoutParams para8=new LayoutParams(bitmapCombination.getWidth(), bitmapCombination.getHeight());
		para8.setMargins(1*0, 1*0, rightOffset.width, bottomOffset.bounds.height);
		para8.addRule(RelativeLayout.BELOW, setRow.getId());
		para8.addRule(RelativeLayout.RIGHT_OF, preflop.getId());
		actualbest.setLayoutParams(para8); 
		ResourceLoader.applyBackground(actualbest, drawCombination);
		actualbest.setId(8);
		layout.addView(actualbest);	
		
		RelativeLayout acrossthestreet=createRow("9. "+getContext().getString(R.string.pair),getContext().getString(R.string.pairdescription),"/Combinations/images/combination_image_pair.png");
		LayoutParams para9=new LayoutParams(bitmapCombination.getWidth(), bitmapCombination.getHeight());
		para9.setMargins(1*0, 1*0, rightOffset.width, bottomOffset.bounds.height);
		para9.addRule(RelativeLayout.BELOW, actualbest.getId());
		para9.addRule(RelativeLayout.RIGHT_OF, preflop.getId());
		acrossthestreet.setLayoutParams(para9); 	
		ResourceLoader.applyBackground(acrossthestreet, drawCombination);
		acrossthestreet.setId(9);
		layout.addView(acrossthestreet);
		
		RelativeLayout highCardRow=createRow("10. "+getContext().getString(R.string.highcard),getContext().getString(R.string.highcarddescription),"/Combinations/images/combination_image_highcard.png");
		LayoutParams para10=new LayoutParams(bitmapCombination.getWidth(),bitmapCombination.getHeight());
		para10.setMargins(1*0, 1*0, rightOffset.width, bottomOffset.bounds.height);
		para10.addRule(RelativeLayout.BELOW,acrossthestreet.getId());
		para10.addRule(RelativeLayout.RIGHT_OF, preflop.getId());
		highCardRow.setLayoutParams(para10); 
		ResourceLoader.applyBackground(highCardRow, drawCombination);
		highCardRow.setId(10);
		layout.addView(highCardRow);	
	}
}
