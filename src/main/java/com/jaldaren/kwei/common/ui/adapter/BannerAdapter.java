/*
 * Pager adapter over a fixed set of views that loops when there are two or more. getCount then
 * reports Integer.MAX_VALUE and positions wrap with modulo, so with 3 views position 7 shows view
 * 1.
 */
package com.jaldaren.kwei.common.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    public List<View> views;

    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size()  > 1 ?  Integer.MAX_VALUE : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view =views.get(position % views.size());

        // The same View objects serve many positions, so a view still attached elsewhere is
        // removed from its parent before being added. That parent is cast to ViewPager.
        if(view.getParent()!=null){
            ((ViewPager)view.getParent()).removeView(view);
        }

        container.addView(view);
        return view;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 视图在instantiateItem中从原父布局移除后复用，这里不移除
    }
}
