/*
 * Builds a chip-shaped lobby button whose background image is loaded from a URL and whose
 * uppercase label, one or two lines, is laid over it by a ChipTextView. Positions and text sizes
 * are scaled from the background bitmap's height against a 222-unit reference, so labels keep
 * their relative place at any image size. createChipBitmap with drawLabels offers a second path
 * that paints the labels straight into a copy of the background, optionally tinted with
 * translucent white.
 */
package com.app.ui.lobby;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.app.main.FontLoader;
import com.app.main.ScreenResolution;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.sTextOutline.StrokeType;

public class ChipButton extends RelativeLayout {

	private Type type;

	private boolean highlighted = false;

	public enum Type {
		ONELINE,
		TWOLINE
	}

	public ChipButton(PopupActivity context, Type type, String text, String text2, String backgroundUrl) {
		super(context);
		this.type = type;
		initLabels(backgroundUrl, context, text, text2);
	}

	public Bitmap getBmpU() {
		return null;
	}

	public Type getType() {
		return type;
	}

	public String getText() {
		throw new Error("");
	}

	public String getText2() {
		throw new Error("");
	}

	/**
	 * Both sizes cast the background to BitmapDrawable, so they must be called only after
	 * initLabels has set the background.
	 */
	public int getH() {
		return ((BitmapDrawable)getBackground()).getBitmap().getHeight();
	}

	public int getW() {
		return ((BitmapDrawable)getBackground()).getBitmap().getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private Drawable createChipBitmap(boolean motion, Drawable background, String text, String text2) {
		int width = ((BitmapDrawable)background).getBitmap().getWidth();
		int height = ((BitmapDrawable)background).getBitmap().getHeight();
		try {	
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			Paint p = new Paint();
			// A 32-alpha white with SRC_ATOP lightens only pixels the background already covers,
			// leaving transparent corners clear.
			if (motion) {
				p.setColorFilter(new PorterDuffColorFilter(
						Color.argb(32, 255, 255, 255), 
						PorterDuff.Mode.SRC_ATOP));
			}
			canvas.drawBitmap(((BitmapDrawable)background).getBitmap(), 0, 0, p);
			drawLabels(canvas, width, height, text, text2);
			return new BitmapDrawable(bmp);
		} catch (OutOfMemoryError e) {
			// The rethrown error reports the size and width*height*32/1048576 truncated; a 512x512
			// background reports 8.
			throw new Error(width + "x" + height + " " + (width*height*32/1048576) + "mb", e);
		}
	}

	private void drawLabels(Canvas canvas, int width, int height, String text, String text2) {
		{
			if (type == Type.ONELINE) {
				// Integer arithmetic runs before widening to float: height 222 gives textSize 42
				// (drawn at 29.4 after the 0.7 factor), textYDown 180 and a baseline of 180 + 31.5
				// - 5 = 206.
				float textSize = 42*height/222;
				float textYDown = 180*height/222;
				Paint paint = new Paint();
				paint.setTextSize(0.7F*textSize);
				paint.setColor(0xFFFFFFFF);
				paint.setAntiAlias(true);
				paint.setTypeface(Typeface.create(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD));
				Paint paint_outline = new Paint();
				paint_outline.setTextSize(0.7F*textSize);
				paint_outline.setColor(0xFF000000);
				paint_outline.setAntiAlias(true);
				paint_outline.setStyle(Style.STROKE);
				paint_outline.setStrokeWidth(3);
				paint_outline.setTypeface(Typeface.create(FontLoader.getTypeface((Activity)getContext()), Typeface.BOLD));
				float posX = 0.0f;
				posX += (width - paint.measureText(text.toUpperCase())) / 2;
				float posY = textYDown + (0.75F*textSize) - 5;
				// The 3 px black stroke is drawn first and the white fill over it, giving the text
				// a dark outline; both share an x centred from the fill paint's width.
				canvas.drawText(text.toUpperCase(), (int)posX, (int)(posY), paint_outline);
				canvas.drawText(text.toUpperCase(), (int)posX, (int)(posY), paint);
			}
			else {
				// For height 222, 57*222/222/2 is 28, so the first line's baseline is 165 + 21 - 3
				// = 183 and the second, one text size lower, 211.
				float textSize = 57*height/222/2;
				float textYDown = 165*height/222;

				Paint paint = new Paint();
				paint.setTextSize((int)(1*textSize));
				paint.setColor(0xFFFFFFFF);
				paint.setAntiAlias(true);
				paint.setTypeface(FontLoader.getTypeface((Activity)getContext()));
				Paint paint_outline = new Paint();
				paint_outline.setTextSize((int)(1*textSize));
				paint_outline.setColor(0xFF000000);
				paint_outline.setAntiAlias(true);
				paint_outline.setStyle(Style.STROKE);
				paint_outline.setStrokeWidth(3);
				paint_outline.setTypeface(FontLoader.getTypeface((Activity)getContext()));

				float posX = 0.0f;
				posX += (width - paint.measureText(text.toUpperCase())) / 2;
				float posY = textYDown + (0.75F*textSize) - 3; 
				canvas.drawText(text.toUpperCase(), (int)posX, (int)(posY), paint_outline);
				canvas.drawText(text.toUpperCase(), (int)posX, (int)(posY), paint);

				if (text2 != null) {
				posX = 0.0f;
				posX += (width - paint.measureText(text2.toUpperCase())) / 2;
				posY = textYDown + (1.75F*textSize) - 3; 
				canvas.drawText(text2.toUpperCase(), (int)posX, (int)(posY), paint_outline);
				canvas.drawText(text2.toUpperCase(), (int)posX, (int)(posY), paint);
				}
			}
		}
	}

	private  void initLabels(String backgroundUrl, PopupActivity context, String text1, String text2) {
		ResourceLoader.setBackgroundUncached(this, backgroundUrl, (Activity) context);

		// text label
		String text = text1.toUpperCase();
		int pHeight;
		int btnTextBottom = 0;

		// text bounds
		if (Type.ONELINE == type) {
			// getH() is the background bitmap's height. At 1110 this gives pHeight 210 and bottom
			// 180*1110/222*0.96 = 864.
			pHeight = (getH()*42/222);
			int btnTextDown = 180*getH()/222;
			int y = (int)((float)btnTextDown * 0.96f);
			btnTextBottom = y;
		}
		else {
			// Room for two lines: a 222-pixel background gives 57 * 3 = 171.
			pHeight = (int)((float)(getH()*57/222) * 3f);

			int btnTextDown = 165*getH()/222;
			btnTextBottom = (int)((float)btnTextDown * 0.94f);
			// TWOLINE needs a non-null text2 here; both lines reach ChipTextView as one string
			// split by a newline.
			text += "\n" + text2.toUpperCase();
		}
		Bounds bounds = new Bounds(0, btnTextBottom, getW(), pHeight);
		// The ChipTextView gets this button as its first argument and is not kept in a field.
		new ChipTextView(this, context, text, bounds,
				TextSize.dp28, StrokeType.type_4, Color.WHITE, 
				Color.BLACK, FontLoader.getTypeface((Activity)this.getContext()), Gravity.CENTER, false);
	}
}
