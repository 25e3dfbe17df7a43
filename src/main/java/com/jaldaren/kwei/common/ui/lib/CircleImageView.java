/*
 * Replaces ImageView's drawing with one filled circle painted through a BitmapShader. onDraw turns
 * the current drawable into a bitmap, then scales it so it covers the area inside the padding and
 * centres it there. The circle inscribed in that area clips the image. The paint and matrix are
 * reused across draws, while a new shader is built on each draw.
 */
package com.jaldaren.kwei.common.ui.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its image cropped to the largest circle that fits the view (centre-crop), as avatars are
 * shown.
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        // The content area inside the padding; when it is empty or there is no image, nothing at
        // all is drawn.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the image cover both sides. For example, a 200x100 bitmap in a
        // 100x100 area gives max(0.5, 1.0) = 1.0, so it stays 200x100 and overflows sideways.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // Centres the scaled image: continuing the example with no padding, the x offset is (100 -
        // 200) / 2 = -50, so the middle 100 columns show.
        shaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        // Half the shorter side, so in a non-square view the circle touches only the narrower pair
        // of edges.
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, paint);
    }

    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1. Clamping to 1 keeps createBitmap from
        // being given a zero or negative size.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
