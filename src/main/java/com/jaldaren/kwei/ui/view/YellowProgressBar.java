/*
 * Draws a horizontal progress bar as three stacked rounded rectangles: a full-size background in a
 * caution color, a white track inset by padding, and a fill whose width is progress divided by max
 * of the track width. The setters only store values and invalidate, so all geometry is worked out
 * again in each onDraw.
 */
package com.jaldaren.kwei.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.obnotix.yp.R;

/**
 * description：黄色进度条
 */

public class YellowProgressBar extends View {
    private Paint paint;
    private int max = 0;
    private int progress = 0;

    /**
     * Inset of the white track and the fill on every side, in raw pixels.
     */
    private int padding = 6;

    public YellowProgressBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public YellowProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        //1 get attributeSet

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YellowProgressBar);
        int max = typedArray.getInteger(0, 0);
        // Progress defaults to -1 when unset, which draws no fill.
        int progress = typedArray.getInteger(1, -1);
        typedArray.recycle();

        //2.set attribute
        this.max = max;
        this.progress = progress;

        paint = new Paint();
        paint.setAntiAlias(true);

        setMaxAndProgress(max, progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // paint background
        paint.setColor(getContext().getResources().getColor(R.color.colorPoliceCaution));
        RectF bgRect = new RectF(0, 0, getWidth(), getHeight());

        float bgRx = getHeight() / 2;
        float bgRy = getHeight() / 2;
        canvas.drawRoundRect(bgRect, bgRx, bgRy, paint);

        //paint bg2
        int white = getContext().getResources().getColor(R.color.white);
        paint.setColor(white);

        // Integer division runs before the float conversion: a height of 33 gives (33 - 12) / 2 =
        // 10, not 10.5.
        float bg2Ry = (getHeight() - padding * 2) / 2;
        float bg2Rx = bg2Ry;
        RectF bg2 = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        canvas.drawRoundRect(bg2, bg2Ry, bg2Rx, paint);

        // paint the process
        int statusBarColorSplashAndLogin = getContext().getResources().getColor(R.color.status_bar_color_splash_and_login);
        paint.setColor(statusBarColorSplashAndLogin);


        // Example: width 206 and height 32 give a track 194 wide; progress 25 of max 100 gives
        // percent 0.25 and w2 48. With max 0 and positive progress the division gives infinity, so
        // w2 clamps to the full track.
        float percent = progress / (float) max;
        int progressWidth = getWidth()- padding * 2;
        int w2 = (int) (percent * progressWidth);

        // A fill is never narrower than the track height, so a tiny positive progress still shows
        // a full round cap.
        if (w2 < bg2Ry * 2) {
            w2 = (int) (bg2Ry * 2);
        }
        if (w2 > progressWidth){
            w2 = progressWidth;
        }
        if (progress > 0){
            RectF r3 = new RectF(padding, padding,padding+ w2, getHeight() - padding);
            canvas.drawRoundRect(r3, bg2Rx, bg2Ry, paint);

        }
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxAndProgress(int max, int progress) {
        this.max = max;
        this.progress = progress;
        invalidate();
    }

}
