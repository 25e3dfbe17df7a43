/*
 * Draws a horizontal row of page-indicator dots. setPage stores the selected index and the count,
 * computes startX so that the row is centred across the screen width, and posts a redraw. onDraw
 * then paints one circle per page, with the selected one in selectedColor and the others in
 * normalColor, vertically centred in the measured height.
 */
package com.jaldaren.kwei.video.widget.AdBannerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obnotix.yp.R;

/**
 * Describe: 轮播标识
 */

public class DotView extends View {
    private float dotRadius;
    private float dotSpacing;
    private float density;
    private int screenWidth;
    private int current;
    private int count;
    private Paint paint;
    private float startX;
    private int selectedColor;
    private int viewHeight;
    private int normalColor;

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        density = getResources().getDisplayMetrics().density;
        // The radius is 5 raw pixels and is not scaled, while the gap between dots is 5 × density
        // pixels.
        dotRadius=5;
        dotSpacing = dotRadius * density;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        selectedColor =getResources().getColor(R.color.dot_selector);
        normalColor=getResources().getColor(R.color.alivc_white);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for onDraw's vertical centring. Horizontal centring uses the screen width
        // instead, so the row is centred only when the view spans the screen.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setPage(int current, int count) {
        this.current = current;
        this.count = count;
        // Subtracts the gaps and diameters from the width and halves the rest. With a screen width
        // of 1080, density 3 (a spacing of 15) and a count of 3, this gives (1080 − 2 × 15 − 3 ×
        // 10) / 2 = 510.
        startX=(screenWidth-(count-1)*dotSpacing-count*2*dotRadius)/2;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // pX holds the vertical centre and is passed as the y argument to drawCircle; pY holds the
        // horizontal position.
        float pX = viewHeight / 2.0f;
        for (int i = 0; i < count; i++) {
            if (current == i) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            // Each step adds spacing plus one diameter, e.g. 515, 540, 565 for the example above.
            float pY = startX + dotRadius + i * dotSpacing +i*2*dotRadius;
            canvas.drawCircle(pY, pX, dotRadius, paint);
        }
    }

}
