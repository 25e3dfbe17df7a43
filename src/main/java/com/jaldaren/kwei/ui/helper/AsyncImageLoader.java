package com.jaldaren.kwei.ui.helper;

import android.content.Context;

/**
 * Background loader of local picture files (see {@link BaseImageLoader}); sampleSize shrinks each
 * side of the decoded picture.
 */
public class AsyncImageLoader extends BaseImageLoader {

	public AsyncImageLoader(Context context, int sampleSize) {
		super(context, sampleSize);
	}
}
