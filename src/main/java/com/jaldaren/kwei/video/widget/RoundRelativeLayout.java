/*
 * RelativeLayout that clips its drawing to a rounded rectangle of its measured size. onMeasure
 * caches the size and setCornerRadii fills the eight radius values. onDraw builds the rounded path
 * from both, plus the scroll offset, and clips the canvas before the layout draws. All four
 * corners start at 25 pixels.
 */
package com.jaldaren.kwei.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 自定义圆角布局
 */

public class RoundRelativeLayout extends RelativeLayout {

    private Paint maskPaint, contentPaint;

    private int measuredWidth, measuredHeight;

    private int scrollX, scrollY;

    private float topLeftRadius = 25;

    private float topRightRadius = 25;

    private float bottomLeftRadius = 25;

    private float bottomRightRadius = 25;


    /**
     * Holds x and y radius pairs per corner in the order addRoundRect expects: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private float[] cornerRadii=new float[8];


    public RoundRelativeLayout(Context context) {
        super(context);
        initPaints();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints() {
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        // DST_OUT clears the destination wherever this paint draws.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        contentPaint = new Paint();
        contentPaint.setXfermode(null);

        setCornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    /**
     * Both radii of a corner get the same value, so corners are circular. New values take effect
     * on the next draw, since this method does not invalidate.
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topLeft;
        cornerRadii[2] = topRight;
        cornerRadii[3] = topRight;
        cornerRadii[4] = bottomRight;
        cornerRadii[5] = bottomRight;
        cornerRadii[6] = bottomLeft;
        cornerRadii[7] = bottomLeft;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so onDraw uses the final measured size for the rounded
        // rectangle.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        scrollX = getScrollX();
        scrollY = getScrollY();

        Path path = new Path();

        // The rectangle follows the scroll offset so the rounded clip tracks the visible area.
        path.addRoundRect(new RectF(scrollX, scrollY, scrollX + measuredWidth, scrollY + measuredHeight), cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }


}
