/*
 * Lays out one equal-width TextView per title and tracks a single selected index. updateSelection
 * is the one place that changes the highlight and the index. performSelect adds a listener call on
 * top of it, and tab taps go through performSelect. setUpView rebuilds the tabs and selects the
 * first one without notifying.
 */
package com.jaldaren.kwei.video.widget.tab_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 不依赖ViewPager的一排等宽标签，选中的标签文字加粗变色。
 * 点击标签或 performSelect 会通知 {@link TabSelectListener}；setSelectedIndex/updateSelection 只改变显示。
 */
public class TabWithoutViewPager extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#FF195A");

    private TabSelectListener listener;
    /**
     * Stays -1 until a valid index is selected, which never happens if setUpView only ever
     * received null or an empty array.
     */
    private int selectedIndex = -1;

    public TabWithoutViewPager(Context context) {
        this(context, null);
    }

    public TabWithoutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置标签文字，并选中第一个（不通知）
     */
    public void setUpView(String[] titles) {
        // Old tabs are removed first. A null array leaves the row empty and selectedIndex
        // unchanged.
        removeAllViews();
        if (titles == null) {
            return;
        }
        // Only vertical padding of 10 dp is set; the width comes from the weight.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performSelect(index);
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // With an empty array this index is out of range, so nothing changes.
        updateSelection(0);
    }

    public void setOnSelectedChangeListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 选中标签并通知监听器
     */
    public void performSelect(int index) {
        updateSelection(index);
        // Uses the same range check as updateSelection, so an invalid index neither changes the
        // display nor notifies. Selecting the tab that is already selected notifies again.
        if (listener != null && index >= 0 && index < getChildCount()) {
            listener.onSelectedIndexChanged(index);
        }
    }

    /**
     * 只改变选中的显示，不通知
     */
    public void updateSelection(int index) {
        // Out-of-range indexes are ignored, leaving the current selection in place.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child being a TextView, as built by setUpView.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * 同 {@link #updateSelection(int)}
     */
    public void setSelectedIndex(int index) {
        updateSelection(index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
