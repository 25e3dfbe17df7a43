package com.jaldaren.kwei.cache;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * App-wide bitmap cache (memory in front of disk) for pictures made on the device, such as video
 * thumbnails, kept under caller-chosen keys.
 */
public class BitmapCache {

	private static BitmapCache instance;

	private final BitmapCache2 cache;

	private BitmapCache(Context context) {
		cache = new BitmapCache2(context.getApplicationContext());
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache(context);
		}
		return instance;
	}

	/** The bitmap stored under key, or null. Waits for the disk read. */
	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}

	/** Stores bitmap under key; the disk write happens in the background. Null is ignored. */
	public void putBitmap(String key, Bitmap bitmap) {
		if (bitmap != null) {
			cache.put(key, bitmap);
		}
	}
}
