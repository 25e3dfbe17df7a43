/*
 * An ImageView that reports touch presses and releases to a BannerTouchListener, so a parent can
 * pause work while a finger is down. ACTION_DOWN calls onPress, and ACTION_UP or ACTION_CANCEL
 * calls onRelease. Each event still goes on to ImageView's own handling, so clicks keep working.
 * Setting an image resource also rebuilds a clamped BitmapShader from the current drawable, kept
 * beside the paint, bounds and 20-pixel roundX/roundY fields.
 */
package com.jaldaren.kwei.video.widget.AdBannerView;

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
    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Called after super so that getDrawable already returns the new image.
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

    private Paint paint = new Paint();
    private RectF bounds = new RectF();

    private BitmapShader shader;
    private int roundX = 20;
    private int roundY = 20;

    /**
     * Clears the old shader first, so a null drawable leaves shader null. A BitmapDrawable's own
     * bitmap is wrapped directly. Any other drawable is drawn into a new ARGB_8888 bitmap of its
     * intrinsic size, which needs a positive width and height because Bitmap.createBitmap rejects
     * zero or negative sizes.
     */
    private void updateShader() {
        shader = null;

        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }

        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            shader = new BitmapShader(bmp,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
    }

    /**
     * setListener must be called before the view receives touches, because listener is used here
     * without a null check. ACTION_MOVE only logs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                listener.onPress();
                LogUtil.debug("Banner", "ACTION_DOWN++++++++++++++++++++++");
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.debug("Banner", "ACTION_CANCEL++++++++++++++++++++++");
                listener.onRelease();
                break;
            case MotionEvent.ACTION_UP:
                listener.onRelease();
                LogUtil.debug("Banner", "ACTION_UP++++++++++++++++++++++");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.debug("Banner", "ACTION_MOVE++++++++++++++++++++++");
                break;
        }
        // Returning super's result keeps ImageView's click detection, so ACTION_UP can still fire
        // the OnClickListener set by the adapter.
        return super.onTouchEvent(event);
    }
    interface BannerTouchListener{
        void onRelease();
        void onPress();
    }

    public BannerTouchListener listener;

    public void setListener(BannerTouchListener listener) {
        this.listener = listener;
    }
}
