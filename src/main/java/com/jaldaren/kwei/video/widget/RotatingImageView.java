/*
 * ImageView that draws its content rotated about the view's centre by a set number of degrees, 2
 * by default.
 */
package com.jaldaren.kwei.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义旋转的imageview
 */

@SuppressLint("AppCompatCustomView")
public class RotatingImageView extends ImageView {

    int degree = 2;

    public RotatingImageView(Context context) {
        super(context);
    }

    public RotatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getTop();
        int left = getLeft();
        int right = getRight();
        int bottom = getBottom();
        canvas.save();
        // Right minus left and bottom minus top give the view's own size, so the pivot is its
        // centre in local coordinates. Save and restore keep the rotation from affecting later
        // drawing.
        canvas.rotate(degree, ((right - left) / 2f), ((bottom - top) / 2f));
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * 设置旋转角度
     */
    public void setDegree(int degree) {
        this.degree = degree;
        // Invalidates so the new angle is applied on the next draw.
        invalidate();
    }
}
