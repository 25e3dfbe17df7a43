/*
 * A ViewPager whose touch handling can be switched off. While scrollable is false, both
 * interception and touch handling return false, so swipes are ignored and touches pass to other
 * views. BannerView turns it off when there is only one item.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    private boolean scrollable = true;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!scrollable){
            // Returning false here also keeps the pager from consuming the gesture, so its
            // children's touch handling is unaffected.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!scrollable){
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setScrollble(boolean able){
        scrollable = able;
    }
}
