/*
 * Displays a loaded Bitmap with rounded corners: setResource wraps it in a RoundedBitmapDrawable
 * built with the context's resources and the fixed radius given at construction.
 */
package com.jaldaren.kwei.video.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 把加载到的Bitmap以圆角显示到ImageView，圆角半径单位为px
 */
public class TransformedImageTarget extends BitmapImageViewTarget {

    private final Context context;
    private final float cornerRadius;

    public TransformedImageTarget(Context context, ImageView view, float cornerRadius) {
        super(view);
        this.context = context;
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // A null bitmap empties the view instead of reaching the drawable factory.
        if (resource == null) {
            view.setImageBitmap(null);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        // The radius is in pixels, so 16f rounds each corner with a 16 px radius.
        drawable.setCornerRadius(cornerRadius);
        view.setImageDrawable(drawable);
    }
}
