/*
 * Singleton front for a disk LRU image cache, keyed by URL.
 */
package com.jaldaren.kwei.common.lib.imagecache;

import android.graphics.Bitmap;

public class BitmapCache {

	private static BitmapCache instance = null;

	private DiskLruImageCache cache;

	private BitmapCache() {
		cache = new DiskLruImageCache();
	}

	public static BitmapCache getInstance() {
		// The instance is created on first use, and the disk cache is created in the constructor.
		if (instance == null) {
			instance = new BitmapCache();
		}

		return instance;
	}

	public Bitmap getBitmap(String url) {
		if (cache != null) {
			return cache.getBitmap(url);
		}

		return null;
	}

	public void putBitmap(String url, Bitmap bitmap) {
		if (cache != null && bitmap != null) {
			// A URL that is already cached is kept as is; a new bitmap never replaces it. Null
			// bitmaps are ignored.
			if (!cache.containsKey(url)) {
				cache.putBitmap(url, bitmap);
			}
		}
	}
}
