// Working replacement for SwipeRecyclerView's SwipeMenuItem (com.yanzhenjie.recyclerview.swipe; the
// library is not served by Maven Central): one button of a row's swipe menu — background, text, text
// colour and size, width and height (MATCH_PARENT: the row's height). The setters chain.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

public class SwipeMenuItem {

    private final Context mContext;
    private Drawable background;
    private String title;
    private int titleColor = 0xFF000000;
    private int textSize = 16;
    private int width = -2;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /** Background from a drawable or colour resource. */
    public SwipeMenuItem setBackground(int resId) {
        return setBackground(ContextCompat.getDrawable(mContext, resId));
    }

    public SwipeMenuItem setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.background = new ColorDrawable(color);
        return this;
    }

    public Drawable getBackground() {
        return background;
    }

    public SwipeMenuItem setText(String title) {
        this.title = title;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        return setText(mContext.getString(resId));
    }

    public String getText() {
        return title;
    }

    public SwipeMenuItem setTextColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public int getTextColor() {
        return titleColor;
    }

    /** Text size in sp. */
    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    /** Width in px. */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    /** Height in px, or MATCH_PARENT. */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }
}
