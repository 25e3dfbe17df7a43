/*
 * Keeps a row of weight-1 TextView tabs and selectedIndex in step: setUpView rebuilds the tabs and
 * clears the selection, select changes only the selected state, and selectTab does that and then
 * tells the listener. Taps call selectTab, so they notify even when the tapped tab was already
 * selected.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.tab_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal tabs that is not tied to a pager: a tap selects the tab and tells the listener.
 */
public class TabWithoutViewPager extends LinearLayout {

    private static final ColorStateList TEXT_COLORS = new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
            new int[]{Color.parseColor("#FF4E4E"), Color.parseColor("#666666")});

    private OnTabSelectedListener listener;
    /**
     * -1 means no tab is selected; it holds after setUpView until select gets a valid index.
     */
    private int selectedIndex = -1;

    public TabWithoutViewPager(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabWithoutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUpView(String[] titles) {
        removeAllViews();
        selectedIndex = -1;
        // Null titles leave an empty row with nothing selected.
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(TEXT_COLORS);
            // 10dp top and bottom padding in pixels; the sides get none, since the weight sets the
            // width.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSelectedChangeListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the tab as selected without telling the listener. */
    public void select(int index) {
        // An index out of range, including any index on an empty row, is ignored and the previous
        // selection stays.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    /** Selects the tab and tells the listener, as a tap does. */
    public void selectTab(int index) {
        select(index);
        // Same bounds check as select, so an ignored index is not reported to the listener either.
        if (listener != null && index >= 0 && index < getChildCount()) {
            listener.onSelectedIndexChanged(index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
