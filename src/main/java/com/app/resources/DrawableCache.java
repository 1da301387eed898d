/*
 * Keeps one process-wide LRU cache of drawables keyed by string, built once in the static
 * initializer with a capacity of an eighth of the VM's maximum heap in kilobytes.
 */
package com.app.resources;

import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.util.Log;

public class DrawableCache {
	private static LruCache<String, Drawable> cache;

	static {
		cache = createCache();
	}

	private static LruCache<String, Drawable> createCache() {
		// maxMemory is in bytes, so dividing by 1024 gives kilobytes; a 256 MB heap gives 262144,
		// and cacheSize becomes 32768.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = maxMemory / 8;
		Log.e("BitmapCache", "init size=" + cacheSize);
		return new DrawableLruCache(cacheSize);
	}

	public static void put(String key, Drawable value) {
		if (cache != null) {
			// put keeps the first value stored under a key: a key already cached is never
			// overwritten, and this lookup also marks that entry as recently used.
			Drawable old = get(key);
			if (old == null) {
				cache.put(key, value);
			}
		}
	}

	public static Drawable get(String key) {
		if (cache == null) {
			return null;
		}
		return cache.get(key);
	}

}
