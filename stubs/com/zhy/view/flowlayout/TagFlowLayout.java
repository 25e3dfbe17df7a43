// Working replacement for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout; the library is not
// served by Maven Central): a FlowLayout filled from a TagAdapter whose tags are selected by tapping.
// The number of selected tags is capped by maxSelectCount (-1: no cap; 1: a tap moves the selection),
// which an XML attribute named max_select may set; getSelectedList gives the selected positions.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) {
                    mSelectedMax = attrs.getAttributeIntValue(i, -1);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                container.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container);
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(container, position);
                }
            });
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** Caps the number of selected tags (-1: no cap); a selection over the new cap is cleared. */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelectedView.size() > count) {
            for (Integer pos : mSelectedView) {
                View child = getChildAt(pos);
                if (child instanceof TagView) {
                    ((TagView) child).setChecked(false);
                }
            }
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    /** The positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    private void doSelect(TagView tagView, int position) {
        if (!tagView.isChecked()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer preIndex = mSelectedView.iterator().next();
                View pre = getChildAt(preIndex);
                if (pre instanceof TagView) {
                    ((TagView) pre).setChecked(false);
                }
                mSelectedView.remove(preIndex);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            tagView.setChecked(true);
            mSelectedView.add(position);
        } else {
            tagView.setChecked(false);
            mSelectedView.remove(position);
        }
    }
}
