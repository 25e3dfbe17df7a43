package com.jaldaren.kwei.ui.loader;

import android.content.Context;

import com.jaldaren.kwei.ui.helper.BaseImageLoader;

/**
 * Base of the picture loaders of the photo viewer: the background loading, the shared memory cache
 * and the {@link ImageCallback} of {@link BaseImageLoader}.
 */
public abstract class BitmapLoader extends BaseImageLoader {

	protected BitmapLoader(Context context, int sampleSize) {
		super(context, sampleSize);
	}
}
