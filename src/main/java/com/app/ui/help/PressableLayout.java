/*
 * Draws a fixed bitmap at the top-left corner and tints it while the layout is pressed. Touch
 * handling sets or clears the pressed state and requests a redraw, and onDraw picks the paint from
 * that state.
 */
package com.app.ui.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.app.main.sLog;

public class PressableLayout extends RelativeLayout {
	private Bitmap bitmap;
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
	     // Returning true for down, move and up keeps the rest of the gesture coming to this view
	     // after ACTION_DOWN.
	     boolean result = true;
	     super.onTouchEvent(event);
	     switch(event.getAction()) {
		     case MotionEvent.ACTION_DOWN: 
		    	 sLog.logPair("MyLog","Down");
		    	 setPressed(true);
		    	 invalidate();
		    	 break;
		     case MotionEvent.ACTION_UP: 
	    		 sLog.logPair("MyLog","up");
	    		 setPressed(false); 
	    		 invalidate();
		    	 break;
		     case MotionEvent.ACTION_MOVE: 
		    	 sLog.logPair("MyLog","move"+event.getX());
		    	 // The drag is tested against the bitmap size, not the view size. Example: with a
		    	 // 200-wide bitmap, x=210 clears the press, and moving back inside does not
		    	 // restore it, because only ACTION_DOWN sets it.
		    	 if (event.getX()<0||event.getX()>bitmap.getWidth())
		    	 {
		    		 setPressed(false);
		    	 }
		    	 if (event.getY()<0||event.getY()>bitmap.getHeight())
		    	 {
		    		 setPressed(false);
		    	 }
		    	 invalidate();
		    	 break;
		     default: result = super.onTouchEvent(event); 
	     }
	     return result;
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
			
		if(isPressed()) { 
			 // SRC mode replaces the bitmap's colours with the filter colour, which is white at
			 // alpha 64 of 255.
			 ColorFilter filter = new PorterDuffColorFilter( Color.argb(64, 255,255,255), PorterDuff.Mode.SRC); 
			 paint.setColorFilter(filter);
			 canvas.drawBitmap(bitmap, 0, 0, paint);
		} else { 
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
	}
	
	/**
	 * The bitmap must be non-null, because onDraw and the move handling use it without a check.
	 */
	public PressableLayout(Context context,Bitmap pbitmap) {
		super(context);
		bitmap=pbitmap;
	}
}
