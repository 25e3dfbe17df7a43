package com.jaldaren.kwei.ui.loader;

import android.content.Context;

/**
 * Loads the photo viewer's pictures from local files in the background; sampleSize shrinks each
 * side of the decoded picture.
 */
public class LocalBitmapLoader extends BitmapLoader {

	public LocalBitmapLoader(Context context, int sampleSize) {
		super(context, sampleSize);
	}
}
