package com.app.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.TextFormatter;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.Timer;

/**
 * 
 * received when a level is reached:
 * 
 * [icon] [level number] [progress bar, replaced by "new level" text when finished]
 */

public class LevelNotice extends RelativeLayout
{
	// rounded edges of notification, parametrizes height
	private float scale = 40.0f;
	// current level to be displayed
	int level;
	// how much bigger current/initial level is than level (if at all)
	private int levelRemainder;
	// following variables are used for progress bar initializing and updating
	int progress = 0;
	/**
	 * This must match progressBar.setMax(100), since LevelUpdater compares progress against it.
	 */
	int maxProgress = 100;
	/**
	 * The timer stops once progress passes this value, unless it is at or above 80.
	 */
	int threshold;
	// width of progress bar, derived from width of the "new level" text
	private int progressWidth;
	// running a timer to update progress bar
	private Timer timer;	
	/**
	 * A single Runnable is reused and posted on every timer tick.
	 */
	private Runnable updater = new LevelUpdater(this);
	
	
	/**
	 * below are some UI elemnts / views that need to be accessed from other class
	 */
	// level number
	TextView levelText;
	// "new level" text
	TextView newLevelText;
	// viewed when level up
	ProgressBar progressBar;
	
	
	
	
	/**
	 * upgradeLevel gets recieved in multiples of 3
	 * i.e., really upgradeLevel of 15 means "New 5 level"
	 * all the conversions are taken care of in following method
	 * 
	 * @param context
	 * @param upgradeLevel
	 */
	public LevelNotice( Context context, int upgradeLevel)
	{
		super(context);
		
		// useful level number: e.g. 5
		this.level = upgradeLevel / 3;
		// The remainder picks which third of the bar this notice animates.
		levelRemainder = upgradeLevel % 3;
		
		//initialize progress and threshold for display of level progress
		if(levelRemainder != 0)
		{
			progress = (levelRemainder - 1)*33;
		}
		else
		{
			progress = 66;
		}
		// Remainder 1 runs from 0 to 34 and remainder 2 from 33 to 67, and only those partial runs
		// stop at the threshold. Remainder 0 runs from 66 to 100 and past it into the level-up
		// swap. For example, upgradeLevel 15 gives level 5, showing 4 until the bar fills and then
		// 5.
		threshold = progress + 34;
		
		scale = 22*((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/480;
		sLog.log("lvl h="+scale);
		
		buildLayout();
		
		// The first tick fires with no delay, so progressBar, levelText and newLevelText must
		// already exist; that is why this comes after buildLayout.
		startTimer();
	}	

	
	/**
	 * set progress value of the progress bar to provided value
	 * 
	 * @param progress
	 */
	public void setProgressValue(int progress)
	{
		// This is called only from LevelUpdater, which runs on the UI thread through post.
		progressBar.setProgress(progress);
	}
	
	/**
	 * stop timer object
	 */
	final void stopTimer()
	{
		// A failure to cancel is reported, not thrown, so callers in the updater keep running.
		try{timer.cancel();}catch(Exception e){MyApp.reportException(e);}		
	}
	
	/**
	 * instantiate timer and run a task every 50ms
	 * to update current level progress
	 */
	private void startTimer()
	{
		//instantiate timer
		timer = new Timer();		
		//run the task immediately and then periodically
		timer.schedule(new LevelTimerTask(this),0,50);
		
	}
	
	/**
	 * post updating of ui views onto main gui looper
	 */
	final void postUpdate()
	{
		//message queue for main looper(UI)
		post(updater);
	}
	
	
	/**
	 * Builds RelativeLayout for levelNotice comprising of following:
	 * 
	 * [icon][levelNumber]["new level" text / progress bar]
	 */
	private void buildLayout()
	{	
		//placement on screen
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)scale*2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0,(int) scale/4,0,0);
		setLayoutParams(params);
		
		//background
		GradientDrawable layout_mainmenu_gradientshape = (GradientDrawable)getContext().getResources().getDrawable(R.drawable.notificationground);
		layout_mainmenu_gradientshape.setCornerRadii(new float[]{scale, scale, scale, scale,scale, scale, scale, scale});
		ResourceLoader.applyBackground(this, layout_mainmenu_gradientshape);
		
		//icon
		Bounds iconBnds = ResourceLoader.loadPopupView((Activity)getContext(), "/Notifications/images/notice_level_icon.png");		
		int margins = (int)( scale - iconBnds.width/2);	
		
		ImageView icon = new ImageView(getContext());
		LayoutParams iconParams = new LayoutParams(iconBnds.width, iconBnds.height);
		iconParams.setMargins( margins,0,margins,0);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		icon.setLayoutParams(iconParams);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		icon.setImageBitmap(ResourceLoader.loadBitmap((Activity)getContext(), "/Notifications/images/notice_level_icon.png"));		
		icon.setId(1);		
		addView(icon);
		
		
		//level number
		levelText = new TextView(getContext());
		// The width is fixed to "9999" at 28 sp, so numbers up to four digits fit without moving
		// the bar.
		LayoutParams levelParams = new LayoutParams((int)TextFormatter.measureTextWidth("9999", 
		PokerTextSize.spToPx(getContext(), 28) * getContext().getResources().getDisplayMetrics().density, getContext())+0, LayoutParams.WRAP_CONTENT);
		levelParams.addRule(RelativeLayout.CENTER_VERTICAL);	
		levelParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		levelParams.setMargins(margins, 0, margins, 0);
		levelText.setLayoutParams(levelParams);
		levelText.setSingleLine();
		levelText.setTypeface(FontLoader.getTypeface((Activity)getContext()));
		levelText.setTextSize(PokerTextSize.spToPx(getContext(), 28));
		levelText.setTextColor(0xffe6e6be);
		// Remainder 0 first shows the previous level; LevelUpdater switches it to level once
		// progress passes 100.
		if(levelRemainder==0)
			levelText.setText(" " + String.valueOf(level-1) + " ");
		else
			levelText.setText(" " + String.valueOf(level) + " ");
		levelText.setId(2);
		levelText.setGravity(Gravity.CENTER);
		addView(levelText);
		
		//outer Layout of name
		RelativeLayout borderLayout = new RelativeLayout(getContext());
		LayoutParams itLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		itLayoutParams.addRule(RelativeLayout.RIGHT_OF, levelText.getId());
		// The text holder and the progress bar share the same RIGHT_OF anchor and margins, so the
		// "new level" text appears where the bar was.
		itLayoutParams.setMargins(margins, 0, margins*3, 0);		
		borderLayout.setLayoutParams(itLayoutParams);		
		borderLayout.setId(3);
		addView(borderLayout);
		
		
		//Name text
		newLevelText = new TextView(getContext());
		LayoutParams namePlaceHolderParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		namePlaceHolderParams.addRule(RelativeLayout.CENTER_VERTICAL);
		newLevelText.setLayoutParams(namePlaceHolderParams);
		newLevelText.setSingleLine();
		newLevelText.setTypeface(FontLoader.getTypeface((Activity)getContext()));
		newLevelText.setTextSize(PokerTextSize.spToPx(getContext(), 24));
		newLevelText.setTextColor(0xffffffff);
		newLevelText.setText(getResources().getString(R.string.newlevel)+"   ");
		newLevelText.setId(4);
		borderLayout.addView(newLevelText);
		
		//newLevelText should be invisible until progressbar had completed its work
		newLevelText.setVisibility(View.INVISIBLE);
		
		
		/**
		 * derive width of progressbar from the width of newLevelText
		 */
		
		//calculate scale of current screen
		final float scale = this.getContext().getResources().getDisplayMetrics().density ;
		//get width of the "new level" text
		progressWidth = (int)(TextFormatter.measureTextWidth(newLevelText.getText().toString(), PokerTextSize.spToPx(getContext(), 24) * scale, getContext())+20);
		
		
		//progress bar
		progressBar =  new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		// The bar's width is the "new level" text width plus 20 px; its 30 px height is not scaled
		// for density.
		LayoutParams progressParams = new LayoutParams(progressWidth, 30);
		progressParams.setMargins(margins, 0, margins*3, 0);	
		progressParams.addRule(RelativeLayout.RIGHT_OF, levelText.getId());
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressBar.setLayoutParams(progressParams);
		progressBar.setMax(100);
		progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.levelprogress));
		addView(progressBar);
			
	}
}
