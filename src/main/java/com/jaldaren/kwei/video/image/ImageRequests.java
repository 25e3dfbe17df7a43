/*
 * Offers a second static entry point that only forwards to ImageLoader.with for a context.
 */
package com.jaldaren.kwei.video.image;

import android.content.Context;

/**
 * 与 {@link ImageLoader} 相同的入口：ImageRequests.with(context).load(url)...into(imageView)
 */
public final class ImageRequests {

    private ImageRequests() {
    }

    public static ImageLoader with(Context context) {
        return ImageLoader.with(context);
    }
}
