/*
 * View pager whose user swiping can be switched off at runtime; while disabled it neither
 * intercepts nor handles touches.
 */
package com.jaldaren.kwei.common.ui.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeControllableViewPager extends ViewPager {

    private boolean mCanSwipe = true;

    public SwipeControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit skips super when disabled, so the pager starts no drag and returns
        // false, leaving the event to other views.
        return mCanSwipe && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mCanSwipe && super.onInterceptTouchEvent(event);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.mCanSwipe = canSwipe;
    }

    public boolean isCanSwipe() {
        return mCanSwipe;
    }
}
