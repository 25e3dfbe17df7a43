/*
 * Rebuilds a rounded-rectangle clip path whenever the view's size changes, and onDraw applies it
 * around the normal image drawing. The drawable, with any scaling the image view applies, is cut
 * to the rounded outline.
 */
package com.jaldaren.kwei.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * An image view whose picture is clipped to a rectangle with rounded corners (4dp), used for the
 * photo thumbnails of patrol cases and uploads.
 */
public class BoraxRoundImageView extends AppCompatImageView {
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();
	private final float radius;

	public BoraxRoundImageView(Context context) {
		this(context, null);
	}

	public BoraxRoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BoraxRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Reset first, or the new rectangle is added to the old one and the outline for the
		// previous size stays in the path.
		clipPath.reset();
		bounds.set(0, 0, w, h);
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saving and restoring to that count keeps the clip limited to the picture's own drawing.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
