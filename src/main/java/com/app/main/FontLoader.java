package com.app.main;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces for the app's text. The app ships no font files, so these are the system faces.
 */
public class FontLoader {

	public static Typeface getTypeface(Context context) {
		return Typeface.DEFAULT;
	}

	public static Typeface getBoldTypeface(Context context) {
		return Typeface.DEFAULT_BOLD;
	}
}
