/*
 * Draws a row of dot indicators centred on the screen width. setPosition stores the selected index
 * and the dot count, computes the starting x and requests a redraw. onDraw paints each dot, the
 * selected one in dot_selector and the others in alivc_white, at half the measured height.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obnotix.yp.R;

public class DotView extends View {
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

    private Paint paint;
    private int count, currentIndex, viewHeight;
    private float radius, spacing, startX, density;
    private int screenWidth;
    private int normalColor, selectedColor;

    private void init(Context context){
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        density = getResources().getDisplayMetrics().density;
        // radius is 5 raw pixels, while spacing scales with screen density.
        radius = 5.0F;
        spacing = density*5.0F;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        selectedColor = getResources().getColor(R.color.dot_selector);
        normalColor = getResources().getColor(R.color.alivc_white);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the measured height is kept, and onDraw uses it to centre the dots vertically.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setPosition(int current, int total){
        currentIndex = current;
        count = total;
        // For 3 dots at density 2, the width is 3 × 2 × 5 + 2 × 10 = 50. On a 1080 px wide screen,
        // startX = (1080 − 50) / 2 = 515.
        float width = count * 2 * radius + (count-1)*spacing;
        startX = (screenWidth - width)/2;
        // postInvalidate queues the redraw, so this can be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < count; i++) {
            if(currentIndex == i){
                paint.setColor(selectedColor);
            }else{
                paint.setColor(normalColor);
            }
            // Circle centres step by 2·radius + spacing: 520, 540, 560, at half the measured
            // height.
            canvas.drawCircle(startX + radius + i*spacing + i*2*radius, viewHeight/2.0F, radius, paint);
        }
    }
}
