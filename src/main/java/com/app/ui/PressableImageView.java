/*
 * An ImageView that draws one of two bitmaps over its normal content, choosing by pressed state,
 * which touch down sets and touch up clears. Both drawables must be BitmapDrawables, because
 * onDraw casts them.
 */
package com.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PressableImageView extends ImageView {

	private Drawable normalDrawable;
	private Drawable pressedDrawable;

	public PressableImageView(Context context,
			Bounds b,
			Drawable normalDrawable, Drawable pressedDrawable) {
		super(context);
		this.normalDrawable = normalDrawable;
		this.pressedDrawable = pressedDrawable;
		this.setLayoutParams(LayoutFactory.toLayoutParams(b));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean res = true;
		super.onTouchEvent(event);
		// Down, move and up are always consumed by returning true; any other action returns what
		// super.onTouchEvent reports.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			invalidate();
			break;
		default:
			res = super.onTouchEvent(event);
		}
		return res;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Bitmap bmp;
		if (isPressed()) {
			 bmp = ((BitmapDrawable)pressedDrawable).getBitmap();
		} else {
			 bmp = ((BitmapDrawable)normalDrawable).getBitmap();
		}
		// The chosen bitmap is drawn unscaled at the view's top-left corner, over whatever
		// super.onDraw drew.
		canvas.drawBitmap(bmp, 0, 0, new Paint());
	}
}
