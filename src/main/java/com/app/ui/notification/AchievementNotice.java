/*
 * Builds a pill-shaped notification bar that announces a reached achievement and its cash prize.
 * The constructor stores the title with a trailing full stop, derives a size unit from the screen
 * height and then lays out one row: an icon, the achievement text, a label and the amount in
 * green. Each child is placed RIGHT_OF the previous one by view id, so those ids must stay
 * distinct and be set before the next child's rule refers to them.
 */
package com.app.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.TextFormatter;
import com.talbevan.bestpoker.R;

/**
 * 
 * 
 * received when a new achievement is reached:
 * [AchievementName] [Amount]$
 */

public class AchievementNotice extends RelativeLayout
{
	// achievement name to be displayed
	private String title;
	// amount to be displayed, a player has won by achieving it
	private long amount;
	// rounded corners of the notification, parametrizes height
	private float scale = 40.0f;
	
	public AchievementNotice( Context context, String title, long amount)
	{
		super(context);
		this.title = title + ". ";
		this.amount = amount;
		// scale is 22 px for every 480 px of display height, computed in integer arithmetic before
		// it becomes a float; e.g. an 800 px tall display gives 22*800/480 = 36.
		scale = 22*((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/480;
		sLog.log("achievwment h="+scale);
		buildLayout();
	}
	
	/**
	 * build a RelativeLayout containing: achievement name, picture of achievement, amount it brings as a prize
	 */
	private void buildLayout()
	{	
					
		//placement on screen
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)scale*2);
		// With the height of scale*2 set above, this centres the bar horizontally and places it
		// scale/4 below the top; with scale 36 the bar is 72 px tall and 9 px down.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0,(int) scale/4,0,0);
		setLayoutParams(params);
		
		//background
		GradientDrawable layout_mainmenu_gradientshape = (GradientDrawable)getContext().getResources().getDrawable(R.drawable.notificationground);
		// Every corner radius equals scale, half the bar height, so both ends become full
		// semicircles.
		layout_mainmenu_gradientshape.setCornerRadii(new float[]{scale, scale, scale, scale,scale, scale, scale, scale});
		ResourceLoader.applyBackground(this, layout_mainmenu_gradientshape);
		
		//icon
		Bounds iconBnds = ResourceLoader.loadPopupView((Activity)getContext(), "/Notifications/images/notice_achievement_icon.png");		
		// The icon plus its two margins span scale*2, which centres the icon in a square at the
		// left end; e.g. scale 36 and a 40 px icon give margins of 16.
		int margins = (int)( scale - iconBnds.width/2);	
		
		ImageView icon = new ImageView(getContext());
		LayoutParams iconParams = new LayoutParams(iconBnds.width, iconBnds.height);
		iconParams.setMargins( margins,0,margins,0);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		icon.setLayoutParams(iconParams);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		icon.setImageBitmap(ResourceLoader.loadBitmap((Activity)getContext(), "/Notifications/images/notice_achievement_icon.png"));		
		// Ids 1 to 3 are what the following RIGHT_OF rules point at; the amount text gets none
		// because nothing is placed after it.
		icon.setId(1);		
		addView(icon);
		
		//achieved text
		TextView achievedText = new TextView(getContext());
		LayoutParams botAmountParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		botAmountParams.addRule(RelativeLayout.CENTER_VERTICAL);	
		botAmountParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());		
		achievedText.setLayoutParams(botAmountParams);
		achievedText.setTypeface(FontLoader.getTypeface((Activity)getContext()));
		achievedText.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		achievedText.setTextColor(0xffffffff);
		achievedText.setText(getResources().getString(R.string.newachievement) + " " + title);
		achievedText.setId(2);
		addView(achievedText);
		
		//present text
		TextView presentText = new TextView(getContext());
		LayoutParams topAmountParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topAmountParams.addRule(RelativeLayout.CENTER_VERTICAL);	
		topAmountParams.addRule(RelativeLayout.RIGHT_OF, achievedText.getId());		
		presentText.setLayoutParams(topAmountParams);
		presentText.setTypeface(FontLoader.getTypeface((Activity)getContext()));
		presentText.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		presentText.setTextColor(0xffffffff);
		// The leading spaces keep a gap between the achievement text and this label.
		presentText.setText("     " + getResources().getString(R.string.present));
		presentText.setId(3);
		addView(presentText);
		
		//amount text
		TextView amountText = new TextView(getContext());
		LayoutParams bottomTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomTextParams.addRule(RelativeLayout.CENTER_VERTICAL);	
		bottomTextParams.addRule(RelativeLayout.RIGHT_OF, presentText.getId());		
		bottomTextParams.setMargins(0, 0, 0, 0);
		amountText.setLayoutParams(bottomTextParams);
		amountText.setSingleLine();
		amountText.setTypeface(FontLoader.getTypeface((Activity)getContext()));
		amountText.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		amountText.setTextColor(0xff88ff88);
		// The amount is shown as " $" followed by the raw long value and passed through
		// TextFormatter at the same 24 sp size as the other labels.
		amountText.setText(TextFormatter.makeScaledChipText(getContext(), " $" + amount + "   ",PokerTextSize.spToPx(getContext(), 24), false));
		addView(amountText);		
		
	}
}
