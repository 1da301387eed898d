package com.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;

/**
 * Outlined text: one fill view (index 0) and, behind it, copies in the stroke colour shifted by a
 * few pixels around it. type_8 shifts eight copies (sides and corners), type_4 four (sides),
 * type_0 none.
 */
public class sTextOutline {

	private static final int[][] OFFSETS_8 = {{-1, -1}, {0, -1}, {1, -1}, {-1, 0}, {1, 0}, {-1, 1}, {0, 1}, {1, 1}};
	private static final int[][] OFFSETS_4 = {{0, -1}, {-1, 0}, {1, 0}, {0, 1}};
	private static final int[][] OFFSETS_0 = {};

	/**
	 * All views share the bounds; the caller stacks them in one container, fill view last.
	 */
	public static TextView[] createTextViews(Context context, CharSequence text, Typeface typeface, Bounds bounds, TextSize textSize, StrokeType strokeType, int color, int strokeColor, int gravity) {
		int[][] offsets;
		switch (strokeType) {
			case type_8:
				offsets = OFFSETS_8;
				break;
			case type_4:
				offsets = OFFSETS_4;
				break;
			default:
				offsets = OFFSETS_0;
				break;
		}
		int size = PokerTextSize.getTextSize(textSize);
		// The stroke grows with the text: 1 px up to 27 px text, 2 px up to 45 px, and so on.
		int stroke = Math.max(1, Math.round(size / 18f));
		TextView[] views = new TextView[offsets.length + 1];
		views[0] = createTextView(context, text, typeface, bounds, size, color, gravity);
		for (int i = 0; i < offsets.length; i++) {
			TextView view = createTextView(context, text, typeface, bounds, size, strokeColor, gravity);
			view.setTranslationX(offsets[i][0] * stroke);
			view.setTranslationY(offsets[i][1] * stroke);
			views[i + 1] = view;
		}
		return views;
	}

	private static TextView createTextView(Context context, CharSequence text, Typeface typeface, Bounds bounds, int size, int color, int gravity) {
		TextView view = new TextView(context);
		view.setLayoutParams(LayoutFactory.toLayoutParams(bounds));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		view.setTextColor(color);
		view.setTypeface(typeface);
		view.setGravity(gravity);
		view.setIncludeFontPadding(false);
		view.setText(text);
		return view;
	}

	public enum StrokeType {
		/**
		 * getId values run 1–3 and differ from the ordinals 0–2.
		 */
		type_8(1),
		type_4(2),
		type_0(3);
   
	    private final int id;
	    StrokeType(int id) { this.id = id; }
	    public final int getId() { return id; }
	}
}
