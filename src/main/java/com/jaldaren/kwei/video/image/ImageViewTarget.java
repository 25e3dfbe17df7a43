/*
 * Displays a loaded Bitmap in its ImageView unchanged: setResource replaces the base class's
 * drawing step and hands the bitmap straight to setImageBitmap.
 */
package com.jaldaren.kwei.video.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 把加载到的Bitmap原样显示到ImageView
 */
public class ImageViewTarget extends BitmapImageViewTarget {

    protected final Context context;

    public ImageViewTarget(Context context, ImageView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
