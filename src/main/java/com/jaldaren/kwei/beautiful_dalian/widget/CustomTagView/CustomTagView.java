/*
 * Shows a list of TagItem names as rounded text tags, laid out left to right in rows that wrap,
 * with single selection. setTagList rebuilds one TextView per item. A tap calls check, which
 * selects only that view and passes the listener a one-item list. onMeasure and onLayout apply the
 * same wrapping rule, one to size the group and the other to place each child, so both must change
 * together.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.CustomTagView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Tags laid out in rows that wrap; one tag at a time can be checked, and each check is reported
 * to the listener.
 */
public class CustomTagView extends ViewGroup {

    /**
     * Parallel to the child views: index i of this list is child i, which check relies on.
     */
    private final ArrayList<TagItem> tags = new ArrayList<>();
    private TagCheckListener listener;
    /**
     * Gap between tags in a row and between rows: 8 dp converted to pixels and truncated, for
     * example 16 px at density 2.
     */
    private int spacing;

    public CustomTagView(Context context) {
        super(context);
        init();
    }

    public CustomTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        spacing = dp(8);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setmOnCheckChangedListener(TagCheckListener listener) {
        this.listener = listener;
    }

    public void setTagList(ArrayList<TagItem> items) {
        // Both the list and the views are cleared first, so null empties the view and a new list
        // never mixes with the old one.
        tags.clear();
        removeAllViews();
        if (items == null) {
            return;
        }
        tags.addAll(items);
        for (int i = 0; i < tags.size(); i++) {
            final int index = i;
            TextView tagView = new TextView(getContext());
            tagView.setText(tags.get(i).getName());
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tagView.setPadding(dp(12), dp(6), dp(12), dp(6));
            tagView.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                    new int[]{Color.WHITE, Color.parseColor("#666666")}));
            // Each tag gets a new drawable, because a drawable holds a single current state and a
            // shared one would show the same check on every tag.
            tagView.setBackgroundDrawable(tagBackground());
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(index);
                }
            });
            addView(tagView);
        }
    }

    private StateListDrawable tagBackground() {
        GradientDrawable checked = new GradientDrawable();
        checked.setCornerRadius(dp(14));
        checked.setColor(Color.parseColor("#FF4E4E"));
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(dp(14));
        normal.setStroke(1, Color.parseColor("#CCCCCC"));
        normal.setColor(Color.WHITE);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, checked);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private void check(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // The selected state drives both the text colors and the background; tapping the
            // checked tag again keeps it checked and reports it again.
            getChildAt(i).setSelected(i == index);
        }
        if (listener != null) {
            ArrayList<TagItem> checked = new ArrayList<>();
            checked.add(tags.get(index));
            listener.onTagChecked(checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit, every tag stays in one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test puts a tag wider than the row on a row of its own instead of leaving
            // an empty row before it. Example: with available 300, spacing 16 and widths 120, 120,
            // 100, the second tag fits (136 + 120 = 256), the third wraps (272 + 100 > 300), and
            // widest becomes 256.
            if (x > 0 && x + w > available) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // Only an exact width spec is taken as given; otherwise the group shrinks to its widest
        // row plus padding, capped by the spec size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec)
                : Math.min(maxWidth, widest + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually assigned, so rows break as they were measured only when that
        // width equals the measured one.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > available) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
