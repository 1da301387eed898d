/*
 * Draws a button entirely by hand: a pressed or normal background bitmap, an optional checkbox at
 * the left edge whose mark follows the checked flag, and an outlined caption centred horizontally.
 * The touch handler keeps the pressed state current so onDraw can pick the matching background,
 * and toggle flips the flag and asks for a redraw.
 */
package com.app.ui.checkbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.Button;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ResourceLoader;

public class CheckBoxButton extends Button
{
	private boolean checked = false;
	private boolean showCheckbox;
	private String text = "";
	
	/**
	 * 
	 * @param context
	 * @param showCheckbox whether a checkbox is drawn on the button
	 * @param text button caption
	 */
	public CheckBoxButton(Context context, boolean showCheckbox, String text)
	{
		super(context);
		// 0xffffff has an alpha of 0, so this colour is fully transparent and the bitmaps drawn in
		// onDraw give the button its look.
		setBackgroundColor(0xffffff);
		this.text = text;
		this.showCheckbox = showCheckbox;
	}
	
	/**
	 * Stores the flag without requesting a redraw; the checkbox shows the new state the next time
	 * onDraw runs.
	 */
	public void setChecked(boolean check)
	{
		sLog.logPair("TTTTAAAALLLL", "change " + check);
		checked = check;
	}
	
	public void toggle()
	{
		if(checked)
		{
			checked = false;
		}
		else
		{
			checked = true;
		}
		invalidate();
	}
	
	public boolean getState()
	{
		return checked;
	}

	/**
	 * Press and release set the pressed state that onDraw reads to choose the background, and each
	 * handled action forces a redraw; these cases return true so the button keeps receiving the
	 * rest of the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean retVal = true;
		super.onTouchEvent(event);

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
	            retVal = super.onTouchEvent(event);
	            break;
	    }
	    return retVal;
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap checkBoxbmp = null;
		
        if (this.isPressed())
        {
        	//draw background image
        	checkBoxbmp = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/PlayerMenu/images/player_menu_button_prs.png")).getBitmap();
        }
        else
        {
        	//draw background image
        	checkBoxbmp = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/PlayerMenu/images/player_menu_button.png")).getBitmap();

        }
        Paint paint = new Paint();
        canvas.drawBitmap(checkBoxbmp, 0, 0, paint);
        
        
        // The checkbox is inset by half the height difference on both axes, so it sits vertically
        // centred near the left edge with equal gaps; e.g. a height of 60 and a 40 px bitmap give
        // an offset of 10,10.
        if(showCheckbox)
        {
	        // When checked, the base box is drawn here and the shared draw call below puts the
	        // mark on top of it; when unchecked, that call draws only the base box.
	        if (checked)
	        {
	        	//load base image
	        	checkBoxbmp = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/GameTableNew/images/btm_menu_checkbox.png")).getBitmap();
	        	//draw base image
	        	canvas.drawBitmap(checkBoxbmp,(getHeight()-checkBoxbmp.getHeight())/2,(getHeight()-checkBoxbmp.getHeight())/2,paint);
	        	
	        	//load mark image
	        	checkBoxbmp = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/GameTableNew/images/btm_menu_checkbox_check.png")).getBitmap();
	        }
	        else
	        {
	        	//load base image
	        	checkBoxbmp = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/GameTableNew/images/btm_menu_checkbox.png")).getBitmap();
	        }
	        //draw selected image
	        canvas.drawBitmap(checkBoxbmp,(getHeight()-checkBoxbmp.getHeight())/2,(getHeight()-checkBoxbmp.getHeight())/2,paint);
        }
        
        
        // Text size is half the view height; e.g. a 60 px button gives 30 px text.
        paint.setTextSize(getHeight()/2);
		paint.setColor(0xFFFFFFFF);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD));
		
	    // paint1 draws the same text as a black 3 px stroke, and it is drawn first so the white
	    // fill lands on top, which leaves a dark outline.
	    Paint paint1 = new Paint();
		paint1.setTextSize(getHeight()/2);
		paint1.setColor(0xFF000000);
		paint1.setAntiAlias(true);
		paint1.setStyle(Paint.Style.STROKE); //draw outline
		paint1.setStrokeWidth(3);
		paint1.setTypeface(Typeface.create(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD));
		
		//calc location of text center
		float fWidth = (this.getWidth() - paint.measureText(text)) / 2;
		// x centres the text using the fill paint's measured width; the baseline is at 70% of the
		// height, e.g. 42 on a 60 px button.
		int x = (int)fWidth;
		float textHeight = (float)getHeight()*0.7f;
		int y = (int)(textHeight);
		//draw text outline
		canvas.drawText(text, x, y, paint1);
		//draw text
		canvas.drawText(text, x, y, paint);
		
		// Recycles whichever bitmap was loaded last: the checkbox image when showCheckbox is set,
		// otherwise the background image.
		checkBoxbmp.recycle();
	}
	
}
