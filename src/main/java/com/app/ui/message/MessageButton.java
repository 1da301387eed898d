/*
 * Custom View that draws a popup button from three slices: a left cap, a centre strip stretched to
 * the required width, and a right cap, with a white label centred on top. setButtonInfo loads the
 * blue or red slice set, stretches both centre strips and installs the click listener, so it must
 * run before the first draw. onTouchEvent sets the shared pressed flag and calls invalidate;
 * onDraw reads that flag to choose between the normal and pressed slices. Clicks reach the
 * listener through View's own touch handling, which onTouchEvent calls first.
 */
package com.app.ui.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceLoader;

/**
 * Кнопка всплывающего сообщения
 */
public class MessageButton extends View {
    /**
     * Normal-state slices; after setButtonInfo the centre field holds the stretched copy, not the
     * loaded image.
     */
    private Bitmap leftBitmap, centerBitmap, rightBitmap;
    private Bitmap leftPressedBitmap, centerPressedBitmap, rightPressedBitmap;

    /**
     * Full button width in pixels, taken from ButtonInfo; used both to stretch the centre slice
     * and to centre the label.
     */
    private int buttonWidth;

    private String text;

    public MessageButton(Context context)
    {
        super(context);
    }

    //установка текста
    public void setText(String text)
    {
        this.text = text;
    }


    //установка данных по кнопке
    public void setButtonInfo(ButtonInfo buttonInfo)
    {
        // Overwrites any label set earlier through setText.
        this.text = buttonInfo.getText();

        //два цветовых решения: синее и красное
        if (buttonInfo.getType() == ButtonInfo.buttonType.BLUE)
        {
            // Every load casts getContext() to Activity, so this view must be created with an
            // Activity context.
            leftBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/blue_button_left.png")).getBitmap();
            centerBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/blue_button_center.png")).getBitmap();
            rightBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/blue_button_right.png")).getBitmap();

            leftPressedBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/blue_button_left_prs.png")).getBitmap();
            centerPressedBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/blue_button_center_prs.png")).getBitmap();
            rightPressedBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/blue_button_right_prs.png")).getBitmap();
        }
        else
        {
            leftBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/red_button_left.png")).getBitmap();
            centerBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/red_button_center.png")).getBitmap();
            rightBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/red_button_right.png")).getBitmap();

            leftPressedBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/red_button_left_prs.png")).getBitmap();
            centerPressedBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/red_button_center_prs.png")).getBitmap();
            rightPressedBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable((Activity)getContext(), "/Message/images/red_button_right_prs.png")).getBitmap();
        }

        buttonWidth = buttonInfo.getWidth();
        //растягиваем центральный битмап по заданной ширине
        centerBitmap = Bitmap.createScaledBitmap(centerBitmap, buttonWidth - leftBitmap.getWidth() - rightBitmap.getWidth(), centerBitmap.getHeight(), false);
        // The pressed strip is sized from the pressed caps' own widths, so the pressed layout
        // still fills buttonWidth if its caps differ.
        centerPressedBitmap = Bitmap.createScaledBitmap(centerPressedBitmap, buttonWidth - leftPressedBitmap.getWidth() - rightPressedBitmap.getWidth(), centerPressedBitmap.getHeight(), false);

        //устанвливаем слушателя кнопок
        this.setOnClickListener(buttonInfo.getListener());
    }

    //рисуем
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Slices are laid end to end: centre at x = left width, right at left + centre width, e.g.
        // 20 and 300 for the 20/280 example.
        if (pressed)
        {
            //рисуем левую часть
            canvas.drawBitmap(leftPressedBitmap, 0, 0, paint);
            //рисуем центральную часть
            canvas.drawBitmap(centerPressedBitmap, leftPressedBitmap.getWidth(), 0, paint);
            //рисуем правую часть
            canvas.drawBitmap(rightPressedBitmap, leftPressedBitmap.getWidth() + centerPressedBitmap.getWidth(), 0, paint);
        }
        else
        {
            //рисуем левую часть
            canvas.drawBitmap(leftBitmap, 0, 0, paint);
            //рисуем центральную часть
            canvas.drawBitmap(centerBitmap, leftBitmap.getWidth(), 0, paint);
            //рисуем правую часть
            canvas.drawBitmap(rightBitmap, leftBitmap.getWidth() + centerBitmap.getWidth(), 0, paint);
        }

        // The field is replaced with a fresh text Paint on every draw, so the bitmaps above are
        // drawn with the previous draw's paint (a plain Paint on the first draw).
        paint = new Paint();
        paint.setTextSize(PokerTextSize.getTextSize(PokerTextSize.TextSize.dp24));
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTypeface(FontLoader.getTypeface((Activity)this.getContext()));

        //центрируем текст
        float x = (buttonWidth - paint.measureText(text)) / 2;
        // y is the text baseline; 0.6 of the text size approximates the height of capitals, e.g.
        // height 60 and size 30 gives (60 + 18) / 2 = 39.
        float y = ((this.getHeight() + paint.getTextSize() * 0.6f) / 2);

        canvas.drawText(text, x, y, paint);

    }

    private Paint paint = new Paint();
    /**
     * Set on touch down and cleared on up or cancel; read by onDraw to pick the slice set.
     */
    private boolean pressed = false;


    //само событие нажатия
   @Override
   public boolean onTouchEvent(MotionEvent event)
    {
        // The super call comes first so View still performs the click on release; the switch only
        // adds the pressed visuals.
        boolean handled = super.onTouchEvent(event);

            switch(event.getAction())
            {
                //Нажатие:
                case (MotionEvent.ACTION_DOWN):
                    pressed = true;
                    invalidate();
                    // Returning true on DOWN keeps this view receiving the MOVE and UP events of
                    // the same gesture.
                    return true;
                //Отпускание:
                case (MotionEvent.ACTION_UP):
                    pressed = false;
                    invalidate();
                    return true;
                case (MotionEvent.ACTION_MOVE):
                    // MOVE only redraws and leaves pressed unchanged, so the button stays drawn as
                    // pressed even if the finger slides off.
                    invalidate();
                    return true;
                case (MotionEvent.ACTION_CANCEL):
                    // CANCEL clears the pressed look but reports super's result instead of
                    // claiming the event.
                    pressed = false;
                    invalidate();
                    return handled;
                //другие случаи
                default:
                    return handled;
            }
    }
}
