package com.jaldaren.kwei.ui.helper;

import android.content.Context;

/**
 * The background loader of local picture files used by the "my uploads" lists and details for
 * events that are still stored on the device (see {@link BaseImageLoader}).
 */
public class ImageLoader extends AsyncImageLoader {

	public ImageLoader(Context context, int sampleSize) {
		super(context, sampleSize);
	}
}
