/*
 * All picture state is one Matrix from bitmap pixels to view coordinates. A new picture or size
 * rebuilds it at the smallest centred scale that covers the frame. Drags add translations, pinches
 * add clamped scales, and after each step keepFrameCovered shifts it back. onDraw and clip() both
 * draw through that matrix, and the child BorderView reads the same frame rect.
 */
package com.jaldaren.kwei.ui.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Avatar cropper: the picture can be moved and pinch-zoomed behind a square frame (the layout's
 * width less a margin on each side, centred), and {@link #clip()} returns the part inside the
 * frame. The picture always covers the frame, up to four times the smallest such zoom.
 */
public class ClipImageLayout extends FrameLayout {
	private static final float MAX_ZOOM = 4f;

	private final int frameMargin;
	private final RectF frame = new RectF();
	private final Matrix matrix = new Matrix();
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final ScaleGestureDetector scaleDetector;
	private Bitmap bitmap;
	private float minScale = 1f;
	private float lastX;
	private float lastY;
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;

	public ClipImageLayout(Context context) {
		this(context, null);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FrameLayout skips onDraw by default; without this the picture would never be drawn.
		setWillNotDraw(false);
		frameMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float current = currentScale();
				float factor = detector.getScaleFactor();
				// The resulting scale is clamped, not the factor. With minScale 0.5 and current
				// 1.8, a factor of 1.5 asks for 2.7, which is clamped to 2.0, so the applied
				// factor becomes 2.0/1.8 ≈ 1.11.
				float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, current * factor));
				factor = target / current;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepFrameCovered();
				invalidate();
				return true;
			}
		});
		// As a child it is drawn after the layout's own onDraw, so the mask lies above the
		// picture.
		addView(new BorderView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		resetMatrix();
		invalidate();
	}

	/**
	 * The picture inside the frame, at the frame's size on screen; null without a picture.
	 */
	public Bitmap clip() {
		Bitmap source = bitmap;
		if (source == null || frame.width() <= 0) {
			return null;
		}
		Matrix drawMatrix = new Matrix(matrix);
		// The output has the frame's on-screen size, not the source's resolution: a 960 px frame
		// over a 4000 px photo still yields 960×960.
		int size = Math.round(frame.width());
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		// Shifting by the frame's corner makes that corner the result's origin, so the on-screen
		// matrix places the picture exactly as shown.
		canvas.translate(-frame.left, -frame.top);
		canvas.concat(drawMatrix);
		canvas.drawBitmap(source, 0, 0, bitmapPaint);
		return result;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The side is the shorter dimension less both margins, floored at 0. A 1080×1920 view with
		// a 60 px margin gets a 960 px frame from (60,480) to (1020,1440).
		float side = Math.max(0, Math.min(w, h) - 2 * frameMargin);
		frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
		resetMatrix();
	}

	/** Fits the picture to cover the frame, centred on it. */
	private void resetMatrix() {
		matrix.reset();
		if (bitmap == null || frame.width() <= 0) {
			return;
		}
		// The larger ratio makes both sides cover. A 960 frame on a 1920×1280 bitmap gives
		// max(0.5, 0.75) = 0.75, so the width of 1440 overhangs and the height fills exactly.
		minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
		matrix.postScale(minScale, minScale);
		matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2f, frame.centerY() - bitmap.getHeight() * minScale / 2f);
	}

	private float currentScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Moves the picture back so that no part of the frame is left uncovered. */
	private void keepFrameCovered() {
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		// Each axis is corrected on one edge only. The scale never drops below minScale, so the
		// picture is never narrower than the frame and both edges cannot be uncovered at once.
		if (rect.left > frame.left) {
			dx = frame.left - rect.left;
		} else if (rect.right < frame.right) {
			dx = frame.right - rect.right;
		}
		if (rect.top > frame.top) {
			dy = frame.top - rect.top;
		} else if (rect.bottom < frame.bottom) {
			dy = frame.bottom - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.save();
			canvas.concat(matrix);
			canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		// The detector sees every event first. During a pinch, moves only update the last
		// position, so the drag does not jump when a finger lifts.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = event.getPointerId(0);
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				int index = event.findPointerIndex(activePointerId);
				if (index < 0) {
					break;
				}
				float x = event.getX(index);
				float y = event.getY(index);
				if (!scaleDetector.isInProgress()) {
					matrix.postTranslate(x - lastX, y - lastY);
					keepFrameCovered();
					invalidate();
				}
				lastX = x;
				lastY = y;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				int index = event.getActionIndex();
				if (event.getPointerId(index) == activePointerId) {
					// When the dragging finger lifts, one of the first two remaining fingers takes
					// over, and its position becomes the new start so the picture does not jump.
					int newIndex = index == 0 ? 1 : 0;
					activePointerId = event.getPointerId(newIndex);
					lastX = event.getX(newIndex);
					lastY = event.getY(newIndex);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				break;
			default:
				break;
		}
		return true;
	}

	/** Dims everything outside the frame and draws the frame's border. */
	private class BorderView extends View {
		private final Paint maskPaint = new Paint();
		private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		BorderView(Context context) {
			super(context);
			maskPaint.setColor(0x99000000);
			borderPaint.setColor(Color.WHITE);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int w = getWidth();
			int h = getHeight();
			// Bands above and below span the full width; the side strips cover only the frame's
			// height, so no area is dimmed twice.
			canvas.drawRect(0, 0, w, frame.top, maskPaint);
			canvas.drawRect(0, frame.bottom, w, h, maskPaint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
			canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
			canvas.drawRect(frame, borderPaint);
		}
	}
}
