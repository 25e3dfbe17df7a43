package com.jaldaren.kwei.common.lib.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the upload screens that can also show a picture read from the device.
 */
public class NetworkImageView extends ImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows a bitmap from the device (a photo just taken or picked). */
    public void setLocalImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
