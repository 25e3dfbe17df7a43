package com.jaldaren.kwei.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnotix.yp.R;

/**
 * Loads network images into views through Glide. Head images show the default avatar while
 * loading and when the address is empty or fails.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadHeadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_avatar_image)
                        .error(R.drawable.default_avatar_image).fallback(R.drawable.default_avatar_image))
                .into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadHeadImage(context, url, imageView);
    }
}
