/*
 * Image view whose measured height follows the drawable's aspect ratio at the width it is given.
 */
package com.jaldaren.kwei.video.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       final Drawable drawable = getDrawable();
        if (drawable != null) {
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            int ih = drawable.getIntrinsicHeight();
            int iw = drawable.getIntrinsicWidth();
            // 按图片宽高比计算高度
            int height = (int) Math.ceil((float) width * (float) ih / (float) iw);
            setMeasuredDimension(width, height);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
