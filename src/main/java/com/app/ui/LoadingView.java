/*
 * Full-screen loading screen: a centered progress bar with a percentage label above it, a title
 * above the label, a card animation above the title, and a tip text with previous and next buttons
 * below the bar. Progress runs in two phases chosen by state: state 1 fills the first 5 percent,
 * and any other state maps loading onto the remaining 95. The caller sets the state, then the
 * maximum, then reports loaded amounts. Building the title also reads and clears the stored
 * first-start flag.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.animation.CardLoaderAnimation;
import com.app.loader.LocalDataStore;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.talbevan.bestpoker.R;

public class LoadingView extends RelativeLayout{
	private RelativeLayout progressTrack;
	private RelativeLayout progressFill;
	private TextView percentText;
	private TextView titleText;
	private TextView adviceText;
	private String stateText;
	/**
	 * Ids for views that other views' layout rules refer to; it is incremented after each use.
	 */
	private int nextViewId = 1;
	private int adviceIndex = 0;
	/**
	 * 1 is the first loading phase; see setLoadedSize.
	 */
	private int state = 1;

	private float scale = 1f;
	/**
	 * Fraction from 0 to 1 of the track that is filled.
	 */
	private float progress = 0;

	private int maxValue;
	private int width,height;
	private int progressWidth;
	private String loadedText = "";

	private String[] advices; 
	public LoadingView(Context context,int width,int height) {
		super(context);
		this.width = width;
		this.height = height;
		// The inner track is 80% of the width minus 10 px, so it fits inside the 80% bordered
		// frame; e.g. width 1000 gives 790.
		progressWidth = (int)(width*0.8-10);
		this.scale = computeScale();
		this.buildLayout();
		// buildLayout runs first because setAdvice writes into adviceText.
		advices = getResources().getStringArray(R.array.advicelist);
		// The cast truncates, so the starting index falls in 0 to length-2.
		adviceIndex = (int)(Math.random()*(advices.length-1));
		setAdvice(0);
		
	}
	/**
	 * A positive direction steps forward, a negative one steps back, and zero only redisplays; the
	 * index wraps at both ends, e.g. stepping back from 0 goes to the last tip.
	 */
	public void setAdvice(int direction){
		if (direction>0) adviceIndex++;
		if (direction<0) adviceIndex--;
		
		if (adviceIndex<0) adviceIndex = advices.length-1;
		if (adviceIndex>advices.length-1) adviceIndex = 0;
		adviceText.setText(advices[adviceIndex]);
	}
	
	public void setMax(int max){
		maxValue = max;
		// With loaded 0 the text and progress keep their previous values; only the bar is redrawn.
		this.setLoadedSize(0);
	}
	public void setLoadedSize(int loaded){

		// A zero maximum or zero loaded leaves loadedText and progress unchanged, which also
		// avoids dividing by zero.
		if (maxValue != 0 && loaded != 0){
			if(state == 1){
				// Phase 1, e.g. 50 of 100 shows 2% ((int)2.5) and fills 0.025.
				loadedText = stateText + " "+ (int)(loaded/(float)maxValue * 5f)+"%"; 
				progress = loaded/(float)maxValue * 0.05f;
			}else{
				// Later phases, e.g. 50 of 100 shows 52% and fills 0.05 + 0.475 = 0.525.
				loadedText = stateText + " "+ (int)(5+(loaded/(float)maxValue * 95f))+"%"; 
				progress = 0.05f + loaded/(float)maxValue * 0.95f;
			}
		} 
		percentText.setText(loadedText);
		// The fill is never narrower than 30 px; e.g. a 790 px track at progress 0.5 gives 760 *
		// 0.5 + 30 = 410.
		RelativeLayout.LayoutParams progressFillParams = new RelativeLayout.LayoutParams((int)((progressWidth-30)*progress+30),30);
        progressFillParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        progressFill.setLayoutParams(progressFillParams);
	}

	public void setTitle(String title){
		titleText.setText(title);
	}

	public void setState(int state) {
		this.state = state;
		// Every state uses the same string resource; only the percent mapping depends on state.
		stateText = getResources().getString(R.string.loadgraphics);
	}
	
	/**
	 * Returns screen height divided by twice the density dpi, with dpi raised to at least 240;
	 * e.g. 1920 px at 480 dpi gives 2.0, and 800 px at 160 dpi uses 240 and gives about 1.67.
	 */
	private float computeScale(){
		DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		Display disp;
		float dpi;
		Context mContext = getContext();


		WindowManager wm = (WindowManager) getContext().getSystemService(mContext.WINDOW_SERVICE);
		disp = wm.getDefaultDisplay();
		dpi  = metrics.densityDpi;
		if (dpi<240) dpi = 240;
		float h = (float)disp.getHeight();
		float result = h/(dpi*2);  
		sLog.log("load text K="+result+" h="+h+" dpi="+dpi);
		return result;
	}

	private void buildLayout(){
		setBackgroundResource(R.drawable.bluegrad);
		
		// progress bar + border
		RelativeLayout progressBar = new RelativeLayout(getContext());
		// The bordered frame is 80% of the width and 40 px high, centered; its id anchors the tip
		// area below it and the percent text above it.
		RelativeLayout.LayoutParams prBrParams = new RelativeLayout.LayoutParams((int)(width*0.8),40);
        prBrParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(prBrParams);
        progressBar.setBackgroundResource(R.drawable.stroke);
        progressBar.setId(nextViewId);nextViewId++;
		this.addView(progressBar);
		
		progressTrack = new RelativeLayout(getContext());
		// The 30 px track is centered inside the 40 px frame, so the fill appears framed.
		RelativeLayout.LayoutParams progressTrackParams = new RelativeLayout.LayoutParams(progressWidth,30);
        progressTrackParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressTrack.setLayoutParams(progressTrackParams);
        this.addView(progressTrack);
        
        progressFill = new RelativeLayout(getContext());
        // The fill starts full-width; setLoadedSize replaces these params with the computed width.
        RelativeLayout.LayoutParams progressFillParams = new RelativeLayout.LayoutParams(progressWidth,30);
        progressFillParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        progressFill.setLayoutParams(progressFillParams);
        progressFill.setBackgroundResource(R.drawable.progressbar);
        progressTrack.addView(progressFill);
        
        
        RelativeLayout adviceContainer = new RelativeLayout(getContext());
        // -1 is MATCH_PARENT, so the tip area takes all the space below the frame.
        RelativeLayout.LayoutParams adviceContainerParams = new RelativeLayout.LayoutParams(-1,-1);
        adviceContainerParams.addRule(RelativeLayout.BELOW,progressBar.getId());
        adviceContainer.setLayoutParams(adviceContainerParams);
        this.addView(adviceContainer);
        
        
        adviceText = new TextView(getContext());
		// -2 is WRAP_CONTENT; the tip text is 60% of the width, centered in its area.
		RelativeLayout.LayoutParams adviceParams = new RelativeLayout.LayoutParams((int)(width*0.6),-2);
        adviceParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adviceText.setLayoutParams(adviceParams);
        adviceText.setTextColor(Color.WHITE);
        adviceText.setTextSize(18*scale);
        adviceText.setText("");
        adviceText.setTypeface(FontLoader.getTypeface((Activity)getContext()));
        adviceText.setGravity(Gravity.CENTER);
        adviceText.setId(nextViewId);nextViewId++;
        adviceContainer.addView(adviceText);
        
        Button previousButton = new Button(getContext());
        // Each arrow button is a tenth of the width and sits beside the tip text by its id, on a
        // transparent background.
        RelativeLayout.LayoutParams previousButtonParams = new RelativeLayout.LayoutParams(width/10,-2);
        previousButtonParams.addRule(RelativeLayout.LEFT_OF,adviceText.getId());
        previousButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        previousButton.setLayoutParams(previousButtonParams);
        previousButton.setTextColor(Color.WHITE);
        previousButton.setTextSize(40*scale);
        previousButton.setText("<");
        previousButton.setTypeface(FontLoader.getBoldTypeface((Activity)getContext()),Typeface.BOLD);
		previousButton.setBackgroundColor(0x00FFFFFF);
        previousButton.setGravity(Gravity.CENTER);
		adviceContainer.addView(previousButton);
		previousButton.setOnClickListener(new PreviousAdviceListener(this));
		
		Button nextButton = new Button(getContext());
        RelativeLayout.LayoutParams nextButtonParams = new RelativeLayout.LayoutParams(width/10,-2);
        nextButtonParams.addRule(RelativeLayout.RIGHT_OF,adviceText.getId());
        nextButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nextButton.setLayoutParams(nextButtonParams);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setTextSize(40*scale);
        nextButton.setText(">");
        nextButton.setTypeface(FontLoader.getBoldTypeface((Activity)getContext()),Typeface.BOLD);
		nextButton.setBackgroundColor(0x00FFFFFF);
        nextButton.setGravity(Gravity.CENTER);
        adviceContainer.addView(nextButton);
		nextButton.setOnClickListener(new NextAdviceListener(this));
		
		
        // Stays empty until setState assigns the resource string.
        stateText = "";
        
        
		percentText = new TextView(getContext());
		RelativeLayout.LayoutParams percentParams = new RelativeLayout.LayoutParams(width,-2);
        percentParams.addRule(RelativeLayout.ABOVE,progressBar.getId());
        percentText.setLayoutParams(percentParams);
        percentText.setTextColor(Color.WHITE);
        percentText.setTextSize(18*scale);
        percentText.setText(stateText);
        percentText.setTypeface(FontLoader.getTypeface((Activity)getContext()));
        percentText.setGravity(Gravity.CENTER);
        percentText.setId(nextViewId);nextViewId++;
        this.addView(percentText);
        
        
        
		LocalDataStore ld = new LocalDataStore(getContext());
        
		titleText = new TextView(getContext());
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(width,-2);
		titleTextParams.addRule(RelativeLayout.ABOVE,percentText.getId());
		titleTextParams.setMargins(0,5,0,5);
        titleText.setLayoutParams(titleTextParams);
        
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(36*scale);
		// The flag is cleared right after it is read, so later constructions show the update title
		// for as long as the store keeps it false.
		if (ld.isFirstStart()){
			ld.setFirstStart(false);
			titleText.setText(R.string.firststart);
        } else titleText.setText(R.string.gameupdate);
		
        titleText.setTypeface(FontLoader.getBoldTypeface((Activity)getContext()));
        titleText.setGravity(Gravity.CENTER);
        titleText.setId(nextViewId);nextViewId++;
        this.addView(titleText);
		
        
        RelativeLayout cardsRotor = new RelativeLayout(getContext());
        // The card rotor is centered above the title, and its size comes from CardLoaderAnimation.
        RelativeLayout.LayoutParams cardsRotorParams = new RelativeLayout.LayoutParams(CardLoaderAnimation.getRotorWidth((Activity)getContext()),CardLoaderAnimation.getRotorHeight((Activity)getContext()));
        cardsRotorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardsRotorParams.addRule(RelativeLayout.ABOVE,titleText.getId());
        cardsRotor.setLayoutParams(cardsRotorParams);
        this.addView(cardsRotor);
        
        // The animation object is not kept; it is given the activity and the rotor container to
        // draw into.
        new CardLoaderAnimation((Activity)getContext(),cardsRotor);
        
	}

}
