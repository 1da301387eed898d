/*
 * Builds one pressable row of a tournament list: the background swaps to the selected drawable
 * while pressed, and the row takes the background bitmap's size. The width is split into five
 * equal columns for player name, prize over total, count over table size id, win amount and
 * status. In debug builds an extra red label with seat and table number is drawn starting at 3.5/5
 * of the width, across the boundary of the fourth and fifth columns.
 */
package com.app.ui.shootout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.sTextOutline.StrokeType;

import simple_client.models.TableSize;

public class TournamentRowView extends RelativeLayout {
	private String playerName;
	private long total;
	private long prize;
	/**
	 * Shown against the table size id in the third column.
	 */
	private byte count;
	private long winAmount;
	private String status;
	private TableSize tableSize;
	/**
	 * Seat and table number are displayed only in debug builds.
	 */
	private short seat;
    private int tableNumber;

	public TournamentRowView(Context context, String playerName, long total, long prize,byte count, long winAmount, String status, TableSize tableSize,
			Drawable background, Drawable selectedDrawable, short seat, int tableNumber) {
		super(context);
		
		this.playerName = playerName;
		this.total = total;
		this.prize = prize;
		this.count = count;
		this.winAmount = winAmount;
		this.status = status;
		this.tableSize = tableSize;
		this.seat = seat;
        this.tableNumber = tableNumber;
		
		buildRow(background, selectedDrawable);
	}
	
	private void buildRow(Drawable background, Drawable selectedDrawable) {
		StateListDrawable selector = new StateListDrawable();
		// A state of -state_pressed matches whenever the view is not pressed; the pressed state
		// shows selectedDrawable.
		selector.addState(new int[] { -android.R.attr.state_pressed}, background);
		selector.addState(new int[] { android.R.attr.state_pressed}, selectedDrawable);
		ResourceLoader.applyBackground(this, selector);
		
		// background must be a BitmapDrawable for this cast; its pixel size becomes the row size,
		// with 3 px margins above and below.
		Bitmap b = ((BitmapDrawable)background).getBitmap();
		int width = b.getWidth();
		int height = b.getHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(0, 3, 0, 3);
		this.setLayoutParams(params);
		
		// First cell: player name
		Bounds bounds = new Bounds(0, 0, (width / 5), height);
		// The name goes through makeScaledChipText at the 18dp size; the second and fourth cells
		// do the same at 24dp.
		new ChipTextView(this, this.getContext(), 
				TextFormatter.makeScaledChipText(getContext(), playerName, PokerTextSize.getTextSize(TextSize.dp18), false), bounds,
				TextSize.dp18, StrokeType.type_0, 0xFF000000, 0xFF000000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
		
		// Second cell
		bounds = new Bounds((width / 5), 0, (width / 5), height);
		new ChipTextView(this, this.getContext(),
				
				TextFormatter.makeScaledChipText(getContext(), "$ " + TextFormatter.formatShort(prize) + "/" + TextFormatter.formatShort(total),
						PokerTextSize.getTextSize(TextSize.dp24), false), bounds,
				TextSize.dp24, StrokeType.type_0, 0xFF000000, 0xFF000000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
		
		// Third cell
		byte size = tableSize.getId();
		// Shows e.g. "4 / 6" for count 4 and table size id 6, without scaling.
		bounds = new Bounds((2 * width / 5), 0, (width / 5), height);
		new ChipTextView(this, this.getContext(),
				(int)count + " / " + (int)size,
				bounds,
				TextSize.dp24, StrokeType.type_0, 0xFF000000, 0xFF000000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
		
		// Fourth cell
		bounds = new Bounds((3 * width / 5), 0, (width / 5), height);
		new ChipTextView(this, this.getContext(),
				TextFormatter.makeScaledChipText(getContext(), "$ " + TextFormatter.formatShort(winAmount), PokerTextSize.getTextSize(TextSize.dp24), false),
				bounds,
				TextSize.dp24, StrokeType.type_0, 0xFF000000, 0xFF000000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);

        if (AppBuildConfig.isDebugEnabled())
        {
            // Uses floating arithmetic: for width 500 this starts at 350, halfway through the
            // fourth column, and its 100 px width reaches into the fifth.
            bounds = new Bounds((int) (3.5 * width / 5.0), 0, (width / 5), height);
            new ChipTextView(this, this.getContext(),
                    "s="+seat+ " t="+tableNumber,
                    bounds,
                    TextSize.dp24, StrokeType.type_0, 0xFFFF0000, 0xFFFF0000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);

        }
		
		// Fifth cell
		bounds = new Bounds((4 * width / 5), 0, (width / 5), height);
		// status is drawn as given, without scaling.
		new ChipTextView(this, this.getContext(),
				status,
				bounds,
				TextSize.dp24, StrokeType.type_0, 0xFF000000, 0xFF000000, FontLoader.getTypeface((Activity)getContext()), Gravity.CENTER, false);
	}

}
