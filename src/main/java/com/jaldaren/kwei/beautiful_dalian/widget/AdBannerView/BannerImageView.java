/*
 * An ImageView that reports touch presses and releases to a TouchCallback. ACTION_DOWN calls
 * onPress, and ACTION_UP and ACTION_CANCEL call onRelease. The event then goes to ImageView's own
 * handling, so clicks still fire. It also keeps a paint, a rect, corner and padding sizes, and a
 * BitmapShader that updateShader rebuilds from the current drawable after setImageResource.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jaldaren.kwei.video.util.LogUtil;

@SuppressLint("AppCompatCustomView")
public class BannerImageView extends ImageView {
    /**
     * onTouchEvent calls this without a null check, so setListener must run before any DOWN, UP or
     * CANCEL event arrives.
     */
    public TouchCallback listener;
    /**
     * Package-private so BannerView's adapter can implement it and pause or resume auto-play.
     */
    interface TouchCallback{
        void onRelease();
        void onPress();
    }
    private Paint paint = new Paint();
    private BitmapShader shader;
    private RectF rect = new RectF();
    private int cornerRadius = 20;
    private int padding = 20;

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Only this setter rebuilds the shader. The bitmap and drawable setters just delegate to
        // ImageView.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    private void updateShader() {
        // Cleared first, so a missing drawable leaves no shader from the previous image.
        shader = null;
        Drawable mDrawable = getDrawable();
        if (null == mDrawable) {
            return;
        }

        // A BitmapDrawable's bitmap is used directly. CLAMP repeats the edge pixels outside the
        // bitmap's bounds.
        if (mDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) mDrawable).getBitmap();
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
        } else {
            // Any other drawable is rasterised at its intrinsic size into a new ARGB_8888 bitmap,
            // and setBounds makes it fill that bitmap when drawn.
            int width = mDrawable.getIntrinsicWidth();
            int height = mDrawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mDrawable.setBounds(0, 0, width, height);
            mDrawable.draw(canvas);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                listener.onPress();
                LogUtil.debug("Banner", "ACTION_DOWN++++++++++++++++++++++");
                break;
            case MotionEvent.ACTION_UP:
                listener.onRelease();
                LogUtil.debug("Banner", "ACTION_UP++++++++++++++++++++++");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.debug("Banner", "ACTION_MOVE++++++++++++++++++++++");
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.debug("Banner", "ACTION_CANCEL++++++++++++++++++++++");
                listener.onRelease();
                break;
        }
        // Returning super's result keeps ImageView's normal press and click handling.
        return super.onTouchEvent(event);
    }

    public void setListener(TouchCallback listener) {
        this.listener = listener;
    }
}
