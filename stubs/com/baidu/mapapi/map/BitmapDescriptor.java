// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor (vendor SDK, not on
// Maven Central): the picture of a marker, from a resource (decoded when first asked for, with the
// context given to SDKInitializer) or from a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The picture, or null when it cannot be made (no context yet, or not a bitmap resource). */
    public Bitmap getBitmap() {
        if (bitmap == null && resourceId != 0 && SDKInitializer.getContext() != null) {
            bitmap = BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(),
                    resourceId);
        }
        return bitmap;
    }

    /** The drawable resource the descriptor was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    public void recycle() {
        if (bitmap != null && resourceId != 0) {
            bitmap = null;
        }
    }
}
