package com.jaldaren.kwei.common.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loading for screens that use this name; the work is done by ImageLoader.
 */
public class ImageLoadUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.loadImage(context, url, imageView);
    }

    public static void loadHeadImage(Context context, String url, ImageView imageView) {
        ImageLoader.loadHeadImage(context, url, imageView);
    }
}
