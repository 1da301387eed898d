/*
 * Draws the lobby bottom menu's tab strip from slice bitmaps and turns taps into tab changes on
 * its BottomMenu. onDraw lays out each tab as a joint piece, a stretched centre piece carrying the
 * label, and after the last tab a right edge, recording where each centre starts in tabBounds;
 * tabIndexAt reads those bounds to hit-test touches. A tap released on the tab it began on either
 * switches content through BottomMenu.setContent, raising a lowered menu, or, on the shown tab,
 * toggles the slide.
 */
package com.app.ui.lobby;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ResourceLoader;

import java.util.ArrayList;

public class TabBar extends View {
	
	private BottomMenu listener;
	private int tabCount = 1;
	/**
	 * Stores the caller's list itself, so changes made by the owner show here too; tabCount must
	 * be kept in step with it.
	 */
	private ArrayList<MenuTab> tabs = new ArrayList<MenuTab>();
	// int[0]-1 tabs bounds
	// int[tabCount] - bound (one) width
	private int []tabBounds;
	private int selectedTab = 0;
	private int pressedTab = -1;
	private boolean drawing = true;
	/**
	 * With drawing off, one more onDraw still paints because this is still true, then it becomes
	 * false and later draws paint nothing until setDrawing(true).
	 */
	private boolean needsRedraw = true;
	
	public void setDrawing(boolean value){
		drawing = value;
	}
	
	public TabBar(Context context, ArrayList<MenuTab> tabs, BottomMenu listener) 
	{
		super(context);
		this.tabs = tabs;
		tabCount = tabs.size();
		this.listener = listener;
	}
	
	public void addTab(MenuTab tab) {
		tabs.add(tab);
		tabCount++;
		invalidate();
	}
	public void removeTab(int index) {
		tabs.remove(index);
		tabCount--;
		invalidate();
	}
	
	/**
	 * Only records the index; nothing here invalidates, so the strip shows it on the next redraw.
	 */
	public void setCurTab(int idx){
		selectedTab = idx;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		int action = ev.getAction();
		// True is returned for down, move and up so this view keeps getting the rest of the
		// gesture; other actions fall to the superclass.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (tabBounds != null)
				pressedTab = tabIndexAt(ev.getX(), ev.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			return true;
		case MotionEvent.ACTION_UP:
			if (tabBounds != null) {
				int upTab = tabIndexAt(ev.getX(), ev.getY());		
				// A tap counts only if down and up land on the same tab: a new tab is shown and a
				// lowered menu raised, while tapping the shown tab slides the menu up or down.
				if (pressedTab == upTab && upTab!=-1) { 
					if (selectedTab != pressedTab){
						selectedTab = pressedTab;
						setContent(selectedTab);
						invalidate();
						if (listener.getState() == SlideState.DOWN) {
							notifyListener();
						}
					} else{
						notifyListener();
					}
				}
			} 
			return true;	
		};
		return super.onTouchEvent(ev);
	}
	@Override
	protected void onDraw(Canvas canvas_val) {
		super.onDraw(canvas_val);
		if(drawing || needsRedraw)//draw lobby bot menu
		{
			needsRedraw = drawing;
			sLog.logPair("botmenu", "draw lobby bot menu... " + drawing + " " + needsRedraw);
			Paint paint = new Paint();
			tabBounds = new int[tabCount + 1];
			
			Bitmap tab_space = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_space.png")).getBitmap();
			Bitmap tab_center_down = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_center_down.png")).getBitmap();
			Bitmap tab_center_up = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_center_up.png")).getBitmap();
			Bitmap tab_down_down_left = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_down_to_down_left.png")).getBitmap();
			Bitmap tab_down_down_right = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_down_to_down_right.png")).getBitmap();
			Bitmap tab_down_up = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_down_to_up.png")).getBitmap();
			Bitmap tab_up_down = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_up_to_down.png")).getBitmap();
			Bitmap tab_left_down = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_left_down.png")).getBitmap();
			Bitmap tab_left_up = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_left_up.png")).getBitmap();
			Bitmap tab_right_down = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_right_down.png")).getBitmap();
			Bitmap tab_right_up = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(((Activity)getContext()), "/Lobby/images/bottom_tab_right_up.png")).getBitmap();
			
			int blankLeftRight = tab_space.getWidth();
			// Width left per label after the two outer spaces and tabCount + 1 joint pieces: 800
			// px wide, 20 px spaces, 30 px joints and 3 tabs give (800 - 40 - 120) / 3 = 213.
			int labelMiddle = (this.getWidth() - blankLeftRight*2 - tab_down_down_left.getWidth()*(tabCount+1))/tabCount;
			
			tabBounds[tabCount] = labelMiddle;
			tab_center_down = Bitmap.createScaledBitmap(tab_center_down, labelMiddle, tab_center_down.getHeight(), false);
			tab_center_up = Bitmap.createScaledBitmap(tab_center_up, labelMiddle, tab_center_up.getHeight(), false);
			// The left space is widened by 5 px and the first tab starts 5 px before its right
			// edge, so the two overlap with no gap.
			tab_space = Bitmap.createScaledBitmap(tab_space, tab_space.getWidth() + 5, tab_space.getHeight(), false);
			
			canvas_val.drawBitmap(tab_space, 0 , 0, paint);	
			int start = tab_space.getWidth() - 5;
			int end = this.getWidth() - tab_space.getWidth();
			
			int curLeft = start;
			for (int i = 0; i < tabCount; ++i) {		
				int curRight;
				// The first tab uses a left edge; others use a piece for entering the selected
				// tab, leaving it, or lying left or right of it.
				if (i == 0) {
					if (i == selectedTab) {
						canvas_val.drawBitmap(tab_left_up, curLeft , 0, paint);	
						curRight = curLeft + tab_left_up.getWidth();
					} else {
						canvas_val.drawBitmap(tab_left_down, curLeft , 0, paint);	
						curRight = curLeft + tab_left_down.getWidth();
					}
				} else {
					if (i == selectedTab) {
						canvas_val.drawBitmap(tab_down_up, curLeft , 0, paint);	
						curRight = curLeft + tab_down_up.getWidth();
					} else if ((i-1) == selectedTab) {
						canvas_val.drawBitmap(tab_up_down, curLeft , 0, paint);
						curRight = curLeft + tab_up_down.getWidth();
					} else if (i < selectedTab) {
						canvas_val.drawBitmap(tab_down_down_left, curLeft , 0, paint);
						curRight = curLeft + tab_down_down_left.getWidth();
					} else {
						canvas_val.drawBitmap(tab_down_down_right, curLeft , 0, paint);
						curRight = curLeft + tab_down_down_right.getWidth();
					}
				}
				// The x where this tab's centre piece starts, which tabIndexAt compares touches
				// against.
				tabBounds[i] = curRight;
				
				if (i == selectedTab) {
					canvas_val.drawBitmap(tab_center_up, curRight, 0, paint);
					paint.setTextSize(getHeight()/2);
					paint.setColor(Color.BLACK);
					paint.setAntiAlias(true);
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(2);
					paint.setTypeface(Typeface.create(FontLoader.getTypeface((Activity)getContext()),
							Typeface.BOLD));
					// The label is drawn twice at one spot, a 2 px black stroke then white fill,
					// centred in the centre piece with its baseline at three quarters of the bar
					// height.
					int textX = curRight + (tab_center_up.getWidth() - (int)paint.measureText(tabs.get(i).getLabel()))/2;
					canvas_val.drawText(tabs.get(i).getLabel(), textX, (int)(getHeight() * 0.75), paint);
					
					Paint paint_text = new Paint();
					paint_text.setTextSize(getHeight() / 2);
					paint_text.setColor(Color.WHITE);
					paint_text.setAntiAlias(true);
					paint_text.setTypeface(Typeface.create(FontLoader.getTypeface((Activity)getContext()),
							Typeface.BOLD));
					int textX2 = curRight + (tab_center_up.getWidth() - (int)paint_text.measureText(tabs.get(i).getLabel()))/2;
					canvas_val.drawText(tabs.get(i).getLabel(), textX2, (int)(getHeight() * 0.75), paint_text);
					
					// A fresh Paint keeps the stroke style out of the next bitmap draw.
					paint = new Paint();
					curLeft = curRight + tab_center_up.getWidth();
				} else {
					canvas_val.drawBitmap(tab_center_down, curRight, 0, paint);
					paint.setTextSize(getHeight()/2);
					paint.setColor(Color.BLACK);
					paint.setAntiAlias(true);
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(2);
					paint.setTypeface(Typeface.create(FontLoader.getTypeface((Activity)getContext()),
							Typeface.BOLD));
					// tab_center_up's width serves here too, since both centre pieces were scaled
					// to labelMiddle.
					int textX = curRight + (tab_center_up.getWidth() - (int)paint.measureText(tabs.get(i).getLabel()))/2;
					canvas_val.drawText(tabs.get(i).getLabel(), textX, (int)(getHeight() * 0.75), paint);
					
					Paint paint_text = new Paint();
					paint_text.setTextSize(getHeight() / 2);
					paint_text.setColor(Color.WHITE);
					paint_text.setAntiAlias(true);
					paint_text.setTypeface(Typeface.create(FontLoader.getTypeface((Activity)getContext()),
							Typeface.BOLD));
					int textX2 = curRight + (tab_center_up.getWidth() - (int)paint_text.measureText(tabs.get(i).getLabel()))/2;
					canvas_val.drawText(tabs.get(i).getLabel(), textX2, (int)(getHeight() * 0.75), paint_text);
					
					paint = new Paint();
					curLeft = curRight + tab_center_down.getWidth();
				}
				
				if (i == (tabCount-1)) {
					if (i == selectedTab) {
						canvas_val.drawBitmap(tab_right_up, curLeft, 0, paint);
						curLeft += tab_right_up.getWidth();
					} else {
						canvas_val.drawBitmap(tab_right_down, curLeft, 0, paint);
						curLeft += tab_right_down.getWidth();
					}	
				}
			}
			// The right space stretches over whatever width remains after the last tab.
			tab_space = Bitmap.createScaledBitmap(tab_space,
					getWidth() - curLeft, tab_space.getHeight(), false);
			canvas_val.drawBitmap(tab_space, curLeft, 0, paint);
			
			// The bitmaps held in the local variables are recycled after drawing, and the slices
			// are loaded again on each draw.
			tab_space.recycle();
			tab_center_down.recycle();
			tab_center_up.recycle();
			tab_down_down_left.recycle();
			tab_down_down_right.recycle();
			tab_down_up.recycle();
			tab_up_down.recycle();
			tab_left_down.recycle();
			tab_left_up.recycle();
			tab_right_down.recycle();
			tab_right_up.recycle();
		}
	}
	
	private void notifyListener() {
		listener.toggleState();
	}
	private void setContent(int content) {
		listener.setContent(content);
	}
	/**
	 * Tabindex by bounds
	 * 
	 * @param x touch event coordinate
	 * @param y touch event coordinate
	 * @return tabIndex or -1 if nothing selected
	 */
	private int tabIndexAt(float x, float y) {
		int ret = -1;
		// Both edges are exclusive, and a touch outside the bar's height gives -1; with a 213-px
		// centre starting at 50, x 100 hits that tab.
		if ( y > 0 && y < this.getHeight()) {
			
			for (int i = 0; i < tabCount; ++i) {
				if (x > tabBounds[i] && x < tabBounds[i] + tabBounds[tabCount]) {
					ret = i;
				}
			}
		}
		return ret;
	}
}
