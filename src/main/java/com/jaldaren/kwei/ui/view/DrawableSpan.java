package com.jaldaren.kwei.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * description：带Drawable背景的文字span
 */

public class DrawableSpan extends ReplacementSpan {

    private Drawable drawable;

    @ColorInt
    private int textColor;
    private int textSize;


    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private DrawableSpan(Builder builder) {
        this.drawable = builder.drawable;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        this.paddingLeft = builder.paddingLeft;
        this.paddingRight = builder.paddingRight;
        this.paddingTop = builder.paddingTop;
        this.paddingBottom = builder.paddingBottom;

    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        //draw background image
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        // The box covers the text plus padding. Example: x 10, text width 40, top 0, bottom 20,
        // vertical padding 4 and horizontal padding 0 give (10, -4, 50, 24).
        RectF rectF = new RectF(x-paddingLeft , top - paddingTop, measureText(paint, text, start, end) + x + paddingRight, bottom + paddingBottom);
        // The drawable is drawn before the text, so the text shows over it. It must be set in the
        // Builder, because a null drawable fails here.
        drawable.setBounds((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);

        //draw backgroundImage
        drawable.draw(canvas);

        //draw text
        canvas.drawText(text, start, end, x, y, paint);
    }

    // return the text width

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves only the text width, measured at textSize as draw measures it. Padding is not
        // reserved and fm is left unchanged, so the background can reach into neighbouring text
        // and past the line.
        paint.setTextSize(textSize);
        return Math.round(paint.measureText(text, start, end));
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }


    public static final class Builder {

        private Drawable drawable;
        @ColorInt
        private int textColor;
        private int textSize;
        /**
         * The Builder has no setters for paddingLeft or paddingRight, so every built span has them
         * at 0.
         */
        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        public Builder setDrawable(Drawable bg) {
            this.drawable = bg;
            return this;
        }
        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }
        public Builder setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public DrawableSpan build() {
            return new DrawableSpan(this);
        }

    }


}
