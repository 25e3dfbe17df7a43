/*
 * A ViewPager whose touch paging can be switched off. When scrollable is false, both touch methods
 * return false, so the pager neither intercepts its children's touches nor consumes its own, while
 * setCurrentItem still moves it from code. BannerView turns paging off when it holds a single
 * banner.
 */
package com.jaldaren.kwei.video.widget.AdBannerView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager {
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable){
            return super.onTouchEvent(ev);
        }else{
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable){
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }

    public void setScrollble(boolean scrollable){
        this.scrollable=scrollable;
    }

}
