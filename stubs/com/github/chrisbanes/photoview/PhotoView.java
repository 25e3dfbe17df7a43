// Working replacement for PhotoView (com.github.chrisbanes.photoview; the library is not served by Maven
// Central): an ImageView whose picture can be zoomed by pinching or double-tapping and moved by dragging
// while zoomed. The chosen scale type (FIT_CENTER by default) places the picture at scale 1; a single tap
// is a click (performClick), so OnClickListeners still work.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final RectF mDisplayRect = new RectF();

    private ScaleType mScaleType;
    private boolean mInitialized;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (mScaleType == null) {
            mScaleType = ScaleType.FIT_CENTER;
        }
        mInitialized = true;
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // Each pinch step is clamped here so the zoom never leaves 1 to 3, whereas the
                    // library applies the detector's raw factor.
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    float applied = target / scale;
                    mSuppMatrix.postScale(applied, applied, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                // The zoom jumps at once in this stub, whereas the library animates the double-tap
                // zoom.
                setScale(target, e.getX(), e.getY());
                return true;
            }

            // There is no fling handling here, so the picture stops when the finger lifts, whereas
            // the library keeps a fast drag moving.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                return true;
            }
        });
        updateBaseMatrix();
    }

    // ------------------------------------------------------------------ scale type and images

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (!mInitialized) {
            // called from ImageView's constructor, before this view is set up
            if (scaleType != null && scaleType != ScaleType.MATRIX) {
                mScaleType = scaleType;
            }
            super.setScaleType(scaleType);
            return;
        }
        if (scaleType != null && scaleType != ScaleType.MATRIX && scaleType != mScaleType) {
            mScaleType = scaleType;
            updateBaseMatrix();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return mScaleType == null ? super.getScaleType() : mScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    // ------------------------------------------------------------------ zoom

    /** The user's zoom on top of the scale type's placement (1 = not zoomed). */
    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return (float) Math.sqrt(Math.pow(mMatrixValues[Matrix.MSCALE_X], 2)
                + Math.pow(mMatrixValues[Matrix.MSKEW_Y], 2));
    }

    public void setScale(float scale) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void setScale(float scale, float focalX, float focalY) {
        // A scale outside 1 to 3 is clamped silently in this stub, whereas the library throws
        // IllegalArgumentException.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float current = getScale();
        mSuppMatrix.postScale(target / current, target / current, focalX, focalY);
        checkAndDisplayMatrix();
    }

    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void updateBaseMatrix() {
        if (!mInitialized) {
            return;
        }
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float widthScale = viewWidth / dw;
            float heightScale = viewHeight / dh;
            switch (mScaleType) {
                case CENTER:
                    mBaseMatrix.postTranslate((viewWidth - dw) / 2f, (viewHeight - dh) / 2f);
                    break;
                case CENTER_CROP: {
                    float scale = Math.max(widthScale, heightScale);
                    mBaseMatrix.postScale(scale, scale);
                    mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
                    break;
                }
                case CENTER_INSIDE: {
                    float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
                    mBaseMatrix.postScale(scale, scale);
                    mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
                    break;
                }
                default: {
                    RectF src = new RectF(0, 0, dw, dh);
                    RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                    Matrix.ScaleToFit fit;
                    switch (mScaleType) {
                        case FIT_START:
                            fit = Matrix.ScaleToFit.START;
                            break;
                        case FIT_END:
                            fit = Matrix.ScaleToFit.END;
                            break;
                        case FIT_XY:
                            fit = Matrix.ScaleToFit.FILL;
                            break;
                        default:
                            fit = Matrix.ScaleToFit.CENTER;
                            break;
                    }
                    mBaseMatrix.setRectToRect(src, dst, fit);
                    break;
                }
            }
        }
        checkAndDisplayMatrix();
    }

    /** Keeps the zoomed picture over the view: centred when smaller, edge to edge when larger. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            if (rect.height() <= viewHeight) {
                if (mScaleType != ScaleType.FIT_START && mScaleType != ScaleType.FIT_END) {
                    dy = (viewHeight - rect.height()) / 2f - rect.top;
                }
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                if (mScaleType != ScaleType.FIT_START && mScaleType != ScaleType.FIT_END) {
                    dx = (viewWidth - rect.width()) / 2f - rect.left;
                }
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            mSuppMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(getDrawMatrix());
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        boolean zoomed = getScale() > MIN_SCALE + 0.01f;
        // The parent is kept from intercepting whenever the picture is zoomed, even at the
        // picture's edge, whereas the library by default hands a drag at the edge to the parent,
        // such as a pager.
        if (parent != null) {
            // while zoomed (or pinching) the drag belongs to the picture, not to a pager around it
            parent.requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled = mGestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }
}
