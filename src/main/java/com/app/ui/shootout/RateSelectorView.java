/*
 * Draws a horizontal strip of rate labels that can be dragged, then glides and snaps onto one
 * item, whose index is reported to the owning popup. Touch moves set scrollStep, and onDraw adds
 * it to offset, clamps offset and paints the labels. On release, startFling sets a fixed step and
 * starts a timer task. SnapCheckTask stops the strip at alignment, and stopAndSnap posts the new
 * selection.
 */
package com.app.ui.shootout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.popup.PopupBase;
import com.app.popup.SitAndGoPopup;
import com.app.popup.TableSelectPopup;
import com.app.resources.ResourceLoader;
import com.talbevan.bestpoker.MyApp;

import java.util.Timer;

public class RateSelectorView extends View {

	private PopupBase popup;
	float offset = 0;
	float scrollStep = 0;
	/**
	 * Items across the width; itemWidth is the width divided by this.
	 */
	float visibleCount = 2;
	private int initialIndex = 0; 
	private int selectedIndex = 0;
	private int frameDelay = 50;
	private int touchSampleCount = 0;
	private boolean firstDraw = true;
	//uses firstDraw to avoid centering on resize
	
	void setSelectedIndex(int n) {
		setSelectedIndex0(n);
	}
	
	public RateSelectorView(Context context, String[] ss, int index, TableSelectPopup popup, float visible) {
		super(context);
		labels = cleanLabels(ss);
		this.popup = popup;
		this.initialIndex = index;
		this.selectedIndex = initialIndex;
		visibleCount = visible;
	}

	public RateSelectorView(Context context, String[] ss, int index, SitAndGoPopup popup) {
		super(context);
		labels = cleanLabels(ss);
		this.popup = popup;
		this.initialIndex = index;
		this.selectedIndex = initialIndex;
	}
	
	//strips the "$" sign from the labels in standard builds
	public String[] cleanLabels(String[] labelsInput) {
		// Writes into a new array, so the caller's array is left unchanged; in other builds the
		// input array itself is returned.
		String[] tempCover = new String[labelsInput.length];
		if(AppBuildConfig.isStandardBuild(getContext())) {
			for(int i = 0; i < labelsInput.length; i++) {
				tempCover[i] = labelsInput[i].replace("$", "");
				sLog.logPair("tableScroll", "nt=" + tempCover[i] + " t=" + labelsInput[i]);
			}
			labelsInput = tempCover;
		}
		return labelsInput;
	}
		
	private String[] labels = new String[] { "all"};
	
	public int getIndex() {
		// Inverts the offset formula of onDraw. With visibleCount 3 and itemWidth 100 the centre
		// slot starts at 100, so offset -150 gives f = -2.5, which is made positive and rounded to
		// index 3.
		float f = offset - (((visibleCount - 1) / 2) * itemWidth);
		f = f / itemWidth;
		if(f < 0) {
			f = -1 * f;
		}
		return Math.round(f);
	}

	private float lastTouchX; //used for stepping
	private float flingVelocity; //used for finish flinging
	private float dragOffset;//used for velocity
	private float downX;


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		super.onTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// A new touch cancels any running glide and first settles the selection on the
				// nearest item.
				stopAndSnap();
				lastTouchX = event.getX();
				downX = event.getX();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				//move velocity
				scrollStep = event.getX() - lastTouchX; 
				lastTouchX = event.getX();
				touchSampleCount++;
				dragOffset += scrollStep;
				// Every five move events the summed drag becomes flingVelocity, so startFling
				// reads the direction of the latest movement.
				if(touchSampleCount == 5) {
					flingVelocity = dragOffset;
					dragOffset = 0;
					touchSampleCount = 0;
				}				
				invalidate();
				break;
			}
			case MotionEvent.ACTION_UP: {
				startFling();
				break;
			}			
			default:
				result = super.onTouchEvent(event);		
				break;
		}
		return result;
	}

	private Timer snapTimer;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		offset += scrollStep; //adjust offset before loop
		
		itemWidth = (float)getWidth() / visibleCount;
		if(firstDraw && getWidth() > 0) {
			// Puts initialIndex in the centre slot once the width is known: visibleCount 3, width
			// 300 and index 2 give offset 100 - 200 = -100, so label 2 starts at x 100.
			offset = (((visibleCount - 1) / 2) * itemWidth) - (itemWidth * initialIndex) ;
			firstDraw = false;
		}
		if(offset > (((visibleCount - 1) / 2) * itemWidth)) {
			offset = (((visibleCount - 1) / 2) * itemWidth);
		}
		// Stops the last label from passing the centre slot: with 5 labels, visibleCount 3 and
		// itemWidth 100 the limit is 200 - 500 = -300, which puts label 4 at x 100.
		if(offset < (((((visibleCount - 1) / 2) + 1) * itemWidth) - (itemWidth * labels.length))) {
			offset = (((((visibleCount - 1) / 2) + 1) * itemWidth) - (itemWidth * labels.length));
		}
		
		float adjustedOffset = offset;
		for(int i = 0; i < labels.length; i++) {
			Paint p = new Paint();
				p.setTextSize(getHeight() / 2);
				p.setColor(Color.BLACK);
				Typeface tp = Typeface.create(FontLoader.getTypeface((Activity)this.getContext()), Typeface.BOLD);
				p.setTypeface(tp);
				p.setAntiAlias(true);
			String s = labels[i];
			float sw = p.measureText(s);
			float whitespaceWidth = itemWidth - sw;
			float xPadding = (whitespaceWidth / 2);
			float yPosition = getHeight() * 0.7f;
			if(AppBuildConfig.isStandardBuild(getContext())) {
				if(chipBitmap == null) {
					chipBitmap = ResourceLoader.loadBitmap((Activity)getContext(), "/GameTableNew/images/chip_black.png");
				}
				// Standard builds shift the text right by half a chip and draw the chip just left
				// of it; the chip bitmap is loaded only once.
				xPadding += (chipBitmap.getWidth() / 2);
				float chipY = (getHeight() - chipBitmap.getHeight()) / 2;
				canvas.drawBitmap(chipBitmap, (adjustedOffset + xPadding - chipBitmap.getWidth()), chipY, null);
			}
			canvas.drawText(s, adjustedOffset + xPadding, yPosition, p);
				adjustedOffset += itemWidth;
				
				//draw separator
				if(labels.length - 1 != i ) {
					Bitmap c = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Tables/images/rate_separator.png")).getBitmap();
					canvas.drawBitmap( c, adjustedOffset - (c.getWidth() / 2), (getHeight() - c.getHeight()) / 2, null);
					float xOffset = separatorBitmap.getWidth() / 2;
					float yOffset = (getHeight() - separatorBitmap.getHeight()) / 2;
					canvas.drawBitmap(separatorBitmap, adjustedOffset - xOffset, yOffset, null);
				}
		}
		
	}
	
	/**
	 * Field initializers run after super(context), so getContext() is already set here.
	 */
	private Bitmap separatorBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Tables/images/rate_separator.png")).getBitmap();
	private Bitmap chipBitmap = null;



	
	/**
	 * Cancels the glide timer, then posts the selection of the nearest index to the view's thread.
	 */
	final void stopAndSnap() {
		try {
			if(snapTimer != null) {
				snapTimer.cancel();
			}
		} catch(Exception e) {
			MyApp.reportException(e);
		}
		final int  index = getIndex();
		post(new SnapToIndexTask(this, index));
	}
	
	float itemWidth;
	
	private void startFling() {
		if(flingVelocity == 0) {
			// Uses the partial drag when the release came before five move samples. Only the sign
			// matters, and zero counts as leftward.
			flingVelocity = dragOffset;
		}
		if(flingVelocity > 0) {
			scrollStep = itemWidth / (float)25;
		} else {
			scrollStep = -itemWidth / (float)25;
		}
		flingVelocity = 0;
		touchSampleCount = 0;
		dragOffset = 0;
		snapTimer = new Timer(); 
		// Runs at once and then every 1000 / 50 = 20 ms; each step is itemWidth/25, for example 4
		// px when itemWidth is 100.
		snapTimer.schedule(new ScrollTimerTask(this), 0, 1000 / frameDelay);
	}

	final void requestSnapCheck() {
		post(snapCheck);
	}

	private Runnable snapCheck = new SnapCheckTask(this);

	//notifies the owning popup when the selection changes
	private void setSelectedIndex0(int index) {
		// Notifies only on an actual change, and only when the popup's exact class matches, so
		// subclasses are not notified.
		if(selectedIndex != index) {
			selectedIndex = index;
			if(popup.getClass() == TableSelectPopup.class) {
				((TableSelectPopup)popup).selectTable(index);
			} else if(popup.getClass() == SitAndGoPopup.class) {
				((SitAndGoPopup)popup).selectTable(index);
			}
		}
	}

}
