/*
 * Builds one TextView per adapter page inside a horizontal LinearLayout wrapped by this scroll
 * view. setViewPager puts a listener on the pager that marks the selected tab, scrolls it toward
 * the middle and forwards all three page callbacks to the optional listener from
 * setOnPageChangeListener. A tab tap sets the pager's current item, and the change comes back
 * through that same pager listener. The tabs are built only in notifyDataSetChanged, so it must be
 * called again whenever the adapter's pages or titles change.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.tab_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable strip of tabs for a ViewPager; the titles are the adapter's page titles. A tap on a
 * tab shows its page, and the strip follows the pager.
 */
public class PagerTab extends HorizontalScrollView {

    /**
     * Text colour follows each tab's selected state: the first colour when selected, the second
     * otherwise; markSelected sets that state.
     */
    private static final ColorStateList TEXT_COLORS = new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
            new int[]{Color.parseColor("#FF4E4E"), Color.parseColor("#666666")});

    private final LinearLayout tabsLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean smoothScroll = true;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport makes the tab row at least as wide as the strip, so the weight-1 tabs can
        // spread across it.
        setFillViewport(true);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // The pager should already have its adapter, otherwise no tabs are built until
        // notifyDataSetChanged is called later.
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The tabs are updated before the outside listener hears of the change.
                markSelected(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsLayout.removeAllViews();
        // Without a pager or an adapter the strip is left empty.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 12dp of side padding, converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null page title gives an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(TEXT_COLORS);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is a final copy of the loop counter, so each tap goes to its own page;
                    // smoothScroll is read at tap time, so setSmoothScroll also affects tabs
                    // already built.
                    viewPager.setCurrentItem(index, smoothScroll);
                }
            });
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The new TextViews start unselected, so the pager's current page is marked again after
        // the rebuild.
        markSelected(viewPager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setSelected(i == position);
        }
        // Guards an empty strip or a position past the last tab.
        if (position >= 0 && position < tabsLayout.getChildCount()) {
            View tab = tabsLayout.getChildAt(position);
            // Scrolls so the tab sits centred: with a strip 720px wide and a tab at left 900 and
            // 120 wide, the scroll is 900 − 300 = 600; max(0, …) stops a negative scroll for tabs
            // near the start.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }
}
