package com.app.resources;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * Drawable cache whose size is counted in KiB of bitmap memory.
 */
public class DrawableLruCache extends LruCache<String, Drawable> {

	public DrawableLruCache(int maxSizeKb) {
		super(maxSizeKb);
	}

	/**
	 * A bitmap drawable counts its pixel bytes; any other drawable counts 1.
	 */
	@Override
	protected int sizeOf(String key, Drawable value) {
		if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
			return Math.max(1, ((BitmapDrawable) value).getBitmap().getByteCount() / 1024);
		}
		return 1;
	}
}
