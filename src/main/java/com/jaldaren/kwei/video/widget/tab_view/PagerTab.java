/*
 * Builds a horizontally scrolling row of text tabs from a ViewPager adapter's page titles and
 * keeps the selected tab highlighted and scrolled toward the centre. It registers itself as the
 * pager's page change listener and forwards all three page callbacks to one optional outside
 * listener. Tapping a tab moves the pager, which then calls back into onPageSelected to update the
 * highlight. Tabs are rebuilt only by setViewPager or notifyDataSetChanged, so adapter changes
 * must be followed by a call to notifyDataSetChanged.
 */
package com.jaldaren.kwei.video.widget.tab_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
 * 与ViewPager联动的可横向滚动标签栏，标签文字取自适配器的 getPageTitle。
 * 页面切换事件转发给 setOnPageChangeListener 设置的监听器。
 */
public class PagerTab extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#FF195A");

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Applies both to the pager switch after a tab tap and to scrolling the strip toward the
     * selected tab.
     */
    private boolean smoothScroll = true;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the tab row to the full width when its tabs are narrower than
        // the view, which the weighted tab layout relies on.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 切换页面时是否平滑滚动
     */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 绑定ViewPager（需已设置适配器）并按其页面建立标签
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaches from the previous pager first, so the old pager no longer drives this
            // strip.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(this);
        // The pager's adapter must already be set; otherwise no tabs are built.
        notifyDataSetChanged();
    }

    /**
     * 按适配器重建标签
     */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so without a pager or an adapter the strip ends up empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 12 dp of padding on all sides, truncated to whole pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The loop index is copied into a final local, so each click listener keeps its own
            // position.
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index, smoothScroll);
                }
            });
            // Few tabs share the width; many tabs scroll.
            LinearLayout.LayoutParams params = count <= 4
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The threshold is count <= 4: four tabs get a quarter of the width each, while five
            // tabs fall back to their text width and the strip scrolls.
            tabsContainer.addView(tab, params);
        }
        // Highlights the pager's current page right after rebuilding, since no page selection
        // event fires for it.
        updateTabs(viewPager.getCurrentItem());
    }

    private void updateTabs(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        // getChildAt returns null for an out-of-range position, and then no scroll happens.
        View selectedTab = tabsContainer.getChildAt(position);
        if (selectedTab != null) {
            // Centres the tab. Example: a 1080 px strip with a 200 px tab at left 900 gives
            // scrollX = 900 - (1080 - 200) / 2 = 460. HorizontalScrollView clamps values that fall
            // below 0 or past the end.
            int scrollX = selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2;
            if (smoothScroll) {
                smoothScrollTo(scrollX, 0);
            } else {
                scrollTo(scrollX, 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The arguments are passed through unchanged; with no outside listener set, the callback
        // is dropped.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The highlight is updated before the outside listener runs.
        updateTabs(position);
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
}
