/*
 * Shows one picture through a matrix made of two parts: baseMatrix fits the picture centred in the
 * view, and userMatrix holds the zoom and pan from gestures on top of it. Every touch goes to a
 * ScaleGestureDetector and a GestureDetector, whose callbacks change userMatrix or userScale and
 * then call applyMatrix to recombine the two into the drawn matrix. A new bitmap or a new view
 * size recomputes only the fit, so the user's zoom and pan are kept until resetScale runs.
 */
package com.jaldaren.kwei.beautiful_dalian.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view for one large picture: it fits the picture to the view, can be pinched to zoom
 * (1x to 4x) and dragged, a double tap resets it, and a single tap goes to the click listener.
 */
public class ScaleView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Total pinch zoom held in userMatrix, kept between 1 and MAX_SCALE by onScale and resetScale;
     * it does not include the fit scale from baseMatrix.
     */
    private float userScale = 1f;
    private OnClickListener listener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ScaleView(Context context) {
        super(context);
        init(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the running zoom rather than the step, then rescales the step to match:
                // at userScale 3.5 a factor of 1.5 gives target 4, so the applied factor becomes 4
                // / 3.5, about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, userScale * factor));
                factor = target / userScale;
                userScale = target;
                // Scaling about the fingers' focus point keeps the spot between them still on
                // screen.
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onClick(ScaleView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetScale();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The picture moves only while zoomed in; at 1x it stays fitted, though the scroll
                // is still consumed.
                if (userScale > 1f) {
                    // distanceX and distanceY are the old position minus the new one, hence the
                    // negation.
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        refreshImage();
    }

    /** Back to the picture fitted to the view. */
    public void resetScale() {
        userScale = 1f;
        userMatrix.reset();
        applyMatrix();
    }

    /** Fits the picture to the view's current size again. */
    public void refreshImage() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // With no drawable, a zero view size before layout, or a drawable without an intrinsic
        // size, baseMatrix stays identity and the picture is drawn at its own size from the top
        // left.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // Base first, then user, so the user's zoom and pan act in view coordinates after the fit.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits once the view has a size, since a refreshImage from setImageBitmap before layout
        // sees a width of 0.
        refreshImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always claims the touch so both detectors see the whole gesture; clicks arrive only
        // through setListener, via onSingleTapConfirmed.
        return true;
    }
}
