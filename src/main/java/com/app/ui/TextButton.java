/*
 * Button that draws its own look: a background bitmap chosen by pressed state, then centered text
 * drawn twice, a 3 px stroke in strokeColor under a fill in textColor, at a third of the view's
 * height. Touch handling sets the pressed state on down and clears it on up, so onDraw picks the
 * matching image. The built-in background is made transparent.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.Button;

import com.app.main.FontLoader;
import com.app.resources.ResourceLoader;

public class TextButton extends Button {
	private String text = "";
	private String pressedImagePath  = "";
	private String normalImagePath  = "";
	
	int textColor=Color.WHITE;
	int strokeColor=Color.BLACK;

	public TextButton(Context context,String text,String pressImgPath,String normalImgPath) {
		super(context);
		setBackgroundColor(0x00FFFFFF);
		this.text=text;
		this.pressedImagePath=pressImgPath;
		this.normalImagePath=normalImgPath;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Called for every event so Button's own handling still runs; for down, up and move its
		// return value is ignored and the event is always reported as handled.
		super.onTouchEvent(event);
		
		boolean result = true;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
	    	invalidate();
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
	    	invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
	    	invalidate();
	    	break;
	    	
		default:
			result = super.onTouchEvent(event);
			break;
		}
		
		return result;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Bitmap image;
		// The bitmap for the current state is loaded again on every draw.
		if ( isPressed() ) image = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(),pressedImagePath)).getBitmap();
		else image = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(),normalImagePath)).getBitmap();
		   
		Paint paint = new Paint();
		canvas.drawBitmap(image, 0, 0, paint);

		
		Paint myPaint = new Paint();
		myPaint.setTextSize(getHeight()/3);
		myPaint.setColor(textColor);
		myPaint.setAntiAlias(true);			
		myPaint.setTypeface(Typeface.create(FontLoader.getBoldTypeface((Activity)getContext()), Typeface.BOLD));	

		Paint myPaint1 = new Paint();
		myPaint1.setTextSize(getHeight()/3);
		myPaint1.setColor(strokeColor);
		myPaint1.setAntiAlias(true);	
		myPaint1.setStyle(Paint.Style.STROKE);
		myPaint1.setStrokeWidth(3);
		myPaint1.setTypeface(Typeface.create(FontLoader.getBoldTypeface((Activity)getContext()), Typeface.BOLD));
		
		// Horizontal centering uses the fill paint's width; the baseline uses integer math, e.g.
		// height 90 gives 90*2/3 - 90/20 = 60 - 4 = 56.
		float x = (getWidth()-myPaint.measureText(text))/2;
		float y = (getHeight()*2/3 - getHeight()/20);
		
		// The stroke is drawn first and the fill second, so the fill covers the inner half of the
		// outline.
		canvas.drawText(text, (int)x, (int)y, myPaint1);
		canvas.drawText(text, (int)x, (int)y, myPaint);
		
		image.recycle();
		
	}
}
