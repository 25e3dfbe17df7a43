/*
 * Lays out a RecyclerView list as an optional header, the data rows, an optional footer and an
 * optional load-more row, or as one empty row when the data list is empty and an empty view is
 * set. getItemCount and getItemViewType map each adapter position to one of these parts.
 * onCreateViewHolder hands fixed parts to createFixedViewHolder and data rows to the subclass, and
 * onBindViewHolder binds only data rows. Every setter calls notifyDataSetChanged, so positions are
 * recomputed from the current fields each time.
 */
package com.jaldaren.kwei.video.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器：数据条目之外可加一个头部View、一个尾部View、一个加载更多View和一个空View。
 * 数据为空且设置了空View时只显示空View。头部、尾部、加载更多和空View在网格布局中占满整行。
 */
public abstract class BaseQuickAdapter2<T, K extends BaseViewHolder2> extends RecyclerView.Adapter<K> {

    /**
     * Fixed view types. getDefItemViewType must not return any of these four values, or a data row
     * would be treated as a fixed part and left unbound.
     */
    public static final int HEADER_VIEW = 0x111;
    public static final int FOOTER_VIEW = 0x333;
    public static final int LOAD_MORE_VIEW = 0x444;
    public static final int EMPTY_VIEW = 0x555;

    protected List<T> data;
    private View headerView;
    private View footerView;
    private View loadMoreView;
    private View emptyView;

    public BaseQuickAdapter2(List<T> data) {
        // A null list becomes an empty one, so data is never null and the size checks below need
        // no null tests.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Creates the holder for one data row. */
    protected abstract K onCreateItemViewHolder(ViewGroup parent, int viewType);

    /** Binds one data row. */
    protected abstract void onBindItem(K holder, T item, int position);

    /** Builds the holder that wraps a fixed view (header, footer, load more, empty). */
    protected abstract K createFixedViewHolder(View view);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Takes a data index, not an adapter position: with a header shown, adapter position 1 is
        // data index 0. Out-of-range indexes give null.
        return (position >= 0 && position < data.size()) ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        this.data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        if (newData != null) {
            // Appends to the held list itself, which is the list the caller passed in, so that
            // list must allow addAll. A null argument still triggers a refresh.
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(View view) {
        loadMoreView = view;
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public int getHeaderCount() {
        // The header is hidden while the empty view is shown, which keeps positions consistent
        // with getItemCount returning 1.
        return (headerView != null && !isShowingEmpty()) ? 1 : 0;
    }

    private boolean isShowingEmpty() {
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: a header, 3 data rows, a footer and load-more give 1 + 3 + 1 + 1 = 6. With
        // empty data and an empty view set, the count is 1 whatever else is set.
        if (isShowingEmpty()) {
            return 1;
        }
        return getHeaderCount() + data.size() + (footerView != null ? 1 : 0) + (loadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowingEmpty()) {
            return EMPTY_VIEW;
        }
        int header = getHeaderCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        // Trace with a header, 3 rows, a footer and load-more: position 0 is the header and
        // positions 1 to 3 become data indexes 0 to 2. Position 4 leaves index 0 and is the
        // footer, and position 5 falls through to load-more. Without a footer, position 4 is
        // load-more.
        int index = position - header;
        if (index < data.size()) {
            return getDefItemViewType(index);
        }
        index -= data.size();
        if (footerView != null && index == 0) {
            return FOOTER_VIEW;
        }
        return LOAD_MORE_VIEW;
    }

    protected int getDefItemViewType(int index) {
        return 0;
    }

    private boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == LOAD_MORE_VIEW || type == EMPTY_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                // Each fixed part is a single View instance, so detach moves it into the new
                // holder, and only one holder can show it at a time.
                return createFixedViewHolder(detach(headerView));
            case FOOTER_VIEW:
                return createFixedViewHolder(detach(footerView));
            case LOAD_MORE_VIEW:
                return createFixedViewHolder(detach(loadMoreView));
            case EMPTY_VIEW:
                // The empty view is wrapped in a full-width frame that wraps its height, and the
                // frame becomes the holder's item view.
                FrameLayout emptyLayout = new FrameLayout(parent.getContext());
                emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                emptyLayout.addView(detach(emptyView));
                return createFixedViewHolder(emptyLayout);
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * A fixed view may still sit in a holder that the RecyclerView dropped, so it is taken out of
     * its old parent first. It gets full-width layout params.
     */
    private View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The old height is kept and only the width is forced to full: a view 48 px high stays 48
        // px high, and a view without params gets WRAP_CONTENT.
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (isFixedViewType(holder.getItemViewType())) {
            return;
        }
        // Adapter position minus the header offset gives the data index, so position 3 with a
        // header binds data.get(2).
        int index = position - getHeaderCount();
        onBindItem(holder, data.get(index), index);
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Staggered grids get the full span here because their per-view LayoutParams exist only
        // once the view is laid out.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && isFixedViewType(holder.getItemViewType())) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager must be set on the RecyclerView before this adapter is attached,
        // because the span lookup is installed only here. It replaces any lookup that was already
        // set.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, fixed parts take all 3 spans and each data row takes
                    // 1.
                    return isFixedViewType(getItemViewType(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
