/*
 * A vertical wheel of text items where scrollOffset is the top of the first item and the item at
 * the centre is the selection. Dragging sets velocity to the finger movement per move event, and
 * each onDraw adds it to the offset, clamped so neither the first nor the last item passes the
 * centre. On release, startSnapAnimation picks a 6-pixel step and schedules a SnapTimerTask every
 * 14 ms; SnapRunnable stops the motion once an item is aligned. settleOnSelection cancels the
 * timer, snaps to the nearest index and posts an ApplySelectionTask, and applySelection forwards
 * an index to the DatePicker setter chosen by fieldType.
 */
package com.app.ui.datepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

public class WheelView extends View {
	/**
	 * Package-private so SnapRunnable can read and change the offset and velocity.
	 */
	float scrollOffset = 0;
	float velocity = 0;
	private float lastTouchY = 0f;
	float itemHeight = 0;
	private boolean firstLayout = true;
	private ArrayList<String> items = new ArrayList<String>();
	private View picker;
	private int fieldType;
	private Timer timer;
	private int selectedIndex; 
		
	public WheelView(Context context, ArrayList<String> drawItems, int startPos, int unit, View parentPicker) {
		super(context);
		items = drawItems;	
		fieldType = unit;
		picker = parentPicker;
		selectedIndex = startPos;
		sLog.logPair("MyLog", "scroll="+ startPos+"|");
	}
	
	public void setItems(ArrayList<String> newItems) {
		items = newItems;
		// Keeps the selection inside the new list, e.g. position 30 with a 30-item list becomes
		// 29; an empty list gives -1.
		if (selectedIndex > (newItems.size() - 1)) {
			selectedIndex = newItems.size() - 1; 
		}
		this.postInvalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			
			startSnapAnimation();
			return true;
		
		case MotionEvent.ACTION_DOWN:
			// Settling first cancels any running snap timer, so a new touch stops the animation in
			// place.
			settleOnSelection();
			lastTouchY = event.getY();
			return true;
		
		case MotionEvent.ACTION_MOVE:
			// Pixel change since the previous move event; onDraw adds it to the offset once per
			// frame.
			velocity = (event.getY() - lastTouchY);
			lastTouchY = event.getY();
			invalidate();
			return true;
		}
		
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		float _scrollOffset;
		scrollOffset += velocity;
		if (firstLayout) {
			// Integer arithmetic on the height: 183 gives 43, 200 gives 8600/183 = 46. This is
			// done on the first draw because the height is known only after layout.
			itemHeight = this.getHeight() * 43/183;
			scrollOffset = (this.getHeight() - itemHeight) / 2;
			// Puts the selected item's top at (height - itemHeight)/2, so that item sits centred.
			scrollOffset = scrollOffset - itemHeight * selectedIndex;
			firstLayout = false;
		}
		
		// The smallest offset that still lets the last item reach the centre: offset +
		// itemHeight*(n-1) must not fall below (height - itemHeight)/2.
		if (scrollOffset < ( (this.getHeight() + itemHeight) / 2 ) - ( itemHeight * items.size())) {
			scrollOffset = ( (this.getHeight() + itemHeight) / 2 ) - ( itemHeight * items.size());
		}
		
		if (scrollOffset > (this.getHeight() - itemHeight)/2) {
			scrollOffset = (this.getHeight() - itemHeight)/2;
		}
		
		_scrollOffset = scrollOffset;
		for (int i=0; i < items.size(); i++) {
			Paint p = new Paint();
			p.setTextSize(itemHeight*0.75f);
			p.setColor(Color.BLACK);
			p.setTypeface(Typeface.create(FontLoader.getTypeface((Activity) this.getContext()), Typeface.BOLD));
			p.setAntiAlias(true);
			float textX = (this.getWidth() - p.measureText(items.get(i)))/2;
			// Baseline at 0.7 of the item height, with text size 0.75 of it.
			float textY = itemHeight * 0.7f;	
			canvas.drawText(items.get(i), textX, textY+_scrollOffset, p);
			_scrollOffset += itemHeight;
		}
	}
	
	final void settleOnSelection() {
		try { if (timer != null) {timer.cancel();}} catch(Exception e) {
			MyApp.reportException(e);
		}
		
		velocity = 0;
		int index = getIndex();
		scrollOffset = offsetForIndex(index);
		invalidate();				
		post(new ApplySelectionTask(this, index));	
	}
	
	private void startSnapAnimation() {
		// The remainder of the offset within one item; its sign follows the offset because the
		// cast truncates toward zero.
		float currentScroll = scrollOffset - ( ((int)(scrollOffset/itemHeight)) * itemHeight );
		if (currentScroll < 0) { currentScroll*=-1; }
		// The step direction comes from whether the remainder is past half an item and from the
		// offset's sign; it is reversed when the centred index still equals the current selection.
		if (currentScroll > (itemHeight - currentScroll)) {
			if (scrollOffset > 0) {
				velocity = -6f;
			} else {
				velocity = 6f;
			}
		} else {
			if (scrollOffset > 0) {
				velocity = 6f;
			} else {
				velocity = -6f;
			}
		}
		
		if (selectedIndex == getIndex()) {
			velocity *= -1f;
		}
		
		timer = new Timer();
		timer.schedule(new SnapTimerTask(this), 0, 14);
	}
	
	final void scheduleSnap(){
		post(snapRunnable);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Cancels any snap timer and commits the current index before the view leaves the window.
		settleOnSelection();
		super.onDetachedFromWindow();
	}
	
	private Runnable snapRunnable = new SnapRunnable(this);
	
	private int getIndex() {
		// Example: height 183, item 43, offset -16: (-16 - 1.628*43)/43 = (-16 - 70)/43 = -2,
		// which becomes index 2.
		float index = (scrollOffset - (((this.getHeight()/itemHeight)-1)/2) * itemHeight) / itemHeight;
		if (index < 0) { index = index * -1; }
		return Math.round(index);
	}

	private float offsetForIndex(int index)
	{
		// Returns (height - itemHeight)/2 - itemHeight*index, e.g. 70 - 43*2 = -16 for index 2.
		float _scrollOffset = (this.getHeight() - itemHeight)/2;
		for (int i=0; i < index; i++) {
			_scrollOffset = _scrollOffset - itemHeight;
		}
		return _scrollOffset;
	}
	
	final void applySelection(int selected) {
		selectedIndex = selected;
		// Any fieldType other than the three Calendar fields only stores the index.
		switch(fieldType) {
		case Calendar.YEAR:
			((DatePicker) picker).setYear(selected);
			break;
		case Calendar.MONTH:
			((DatePicker) picker).setMonth(selected);
			break;
		case Calendar.DAY_OF_MONTH:
			((DatePicker) picker).setDay(selected);
			break;
		}
	}
}
