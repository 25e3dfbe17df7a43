package com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.jaldaren.kwei.video.widget.AdBannerView.BannerScroller;

/**
 * Gives a banner pager the slow page change of the carousels.
 */
public class ViewPagerBinder extends BannerScroller {

    public ViewPagerBinder(Context context) {
        super(context);
    }

    public void bind(ViewPager viewPager) {
        attachScroller(viewPager);
    }
}
