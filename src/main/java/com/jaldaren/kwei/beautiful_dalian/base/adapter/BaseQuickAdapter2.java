/*
 * Row positions are worked out on every call from the current sizes of the header, data, empty,
 * footer and load-more sections, and getItemViewType, getItemCount and onBindViewHolder must agree
 * on that order. Header, footer and empty views each live in a single container that fills one
 * adapter row. Binding the load-more row calls the listener. The flag loading then blocks further
 * calls until loadMoreComplete, loadMoreEnd or loadMoreFail clears it. The row shows only after
 * both setLoadMoreView and setOnLoadMoreListener have been called.
 */
package com.jaldaren.kwei.beautiful_dalian.base.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with a header area, a footer area, an empty view shown while there is no data,
 * and a "load more" row at the end. Rows: headers, then the items (or the empty view), then the
 * footers, then the load-more row.
 */
public abstract class BaseQuickAdapter2<T, K extends BaseViewHolder2> extends RecyclerView.Adapter<K> {

    /**
     * View type ids of the special rows; a subclass's getDefItemViewType must return other values,
     * or its item rows would be created and bound as these rows.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Called on the main thread, or directly when the adapter is not attached, each time the
     * load-more row is bound in the loading state while no request is pending.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    /**
     * Never null, since the constructor and setNewData replace null with an empty list; addData
     * appends to this same list, so a list passed in is changed by it.
     */
    protected List<T> mData;

    /**
     * One container holds every header, so any number of headers counts as one adapter row; the
     * footer and empty containers work the same way.
     */
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;

    private AdapterFactory loadMoreFactory;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loading;
    /**
     * The state the load-more row shows; loading stays true from the listener call until one of
     * the three loadMore methods is called.
     */
    private int loadMoreState = AdapterFactory.STATE_LOADING;
    private RecyclerView recyclerView;

    public BaseQuickAdapter2(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter2(List<T> data) {
        this(0, data);
    }

    /** Fills the row at position (counted among the items) with item. */
    protected abstract void convert(K helper, T item, int position);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Resets the load-more state as well, so a list that had reached its end can page again after
     * new data is set.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreState = AdapterFactory.STATE_LOADING;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    // ---- header, footer, empty ----

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newContainer(header.getContext());
        }
        // A view can have only one parent; addView throws if it still has one, so it is removed
        // from any earlier parent first.
        detach(header);
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newContainer(footer.getContext());
        }
        detach(footer);
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The empty container keeps at most one child, which getEmptyView reads back as child 0.
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyLayout == null || emptyLayout.getChildCount() == 0 ? null : emptyLayout.getChildAt(0);
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getEmptyViewCount() {
        // The empty view counts only while there is no data; once items exist it drops out of the
        // row count.
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.size() == 0 ? 1 : 0;
    }

    private LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- load more ----

    public void setLoadMoreView(AdapterFactory factory) {
        this.loadMoreFactory = factory;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        // Setting a listener turns load more on, and setting null turns it off.
        this.loadMoreEnabled = listener != null;
    }

    public void setEnableLoadMore(boolean enable) {
        // Notifies only on a real change, so calling it again with the same value does not redraw
        // the list.
        if (loadMoreEnabled != enable) {
            loadMoreEnabled = enable;
            notifyDataSetChanged();
        }
    }

    /** The page just loaded; more may follow. */
    public void loadMoreComplete() {
        loading = false;
        loadMoreState = AdapterFactory.STATE_LOADING;
        notifyDataSetChanged();
    }

    /** The last page has been loaded. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreState = AdapterFactory.STATE_END;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        loading = false;
        loadMoreState = AdapterFactory.STATE_FAIL;
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        // The empty view needs an empty list and this row needs a non-empty one, so the two never
        // show at once.
        return loadMoreEnabled && loadMoreFactory != null && loadMoreListener != null && mData.size() > 0 ? 1 : 0;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // Example: with headers, three items, no footer and load more on, the count is 1 + 3 + 0 +
        // 1 = 5; with an empty list and an empty view set, the data part counts as 1.
        int dataCount = getEmptyViewCount() == 1 ? 1 : mData.size();
        return getHeaderLayoutCount() + dataCount + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        // Example with a header and three items: position 0 is the header, positions 1 to 3 give
        // index 0 to 2, and position 4 gives index 0 after the items are taken off, which is past
        // the footers, so it is the load-more row.
        int index = position - headers;
        if (getEmptyViewCount() == 1) {
            if (index == 0) {
                return EMPTY_VIEW;
            }
            index -= 1;
        } else {
            if (index < mData.size()) {
                return getDefItemViewType(index);
            }
            index -= mData.size();
        }
        if (index < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the parent so that onCreateDefViewHolder and subclasses can inflate with
        // mLayoutInflater.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                // The same container object becomes the item view of each new header holder, so it
                // is first removed from any parent it still has.
                detach(headerLayout);
                return (K) new BaseViewHolder2(headerLayout);
            case FOOTER_VIEW:
                detach(footerLayout);
                return (K) new BaseViewHolder2(footerLayout);
            case EMPTY_VIEW:
                detach(emptyLayout);
                return (K) new BaseViewHolder2(emptyLayout);
            case LOADING_VIEW:
                // Only reached when getLoadMoreViewCount is 1, which requires a factory, so
                // loadMoreFactory is not null here.
                return (K) new BaseViewHolder2(loadMoreFactory.createView(parent));
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder2(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // The type stored in the holder decides the branch, so the container rows need no binding
        // at all.
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMore(holder);
                break;
            default:
                // Item rows come only when no empty view is shown, so only the header row is taken
                // off: with a header, position 1 is item 0.
                int index = position - getHeaderLayoutCount();
                convert(holder, getItem(index), index);
                break;
        }
    }

    private void bindLoadMore(K holder) {
        loadMoreFactory.showState(holder.itemView, loadMoreState);
        if (loadMoreState == AdapterFactory.STATE_FAIL) {
            // Clicking the failed row sets the state back to loading and redraws; the rebind then
            // sends a new request, since loadMoreFail has cleared loading.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreState = AdapterFactory.STATE_LOADING;
                    notifyDataSetChanged();
                }
            });
        } else {
            // Holders are reused, so a click listener left over from a failed state is removed.
            holder.itemView.setOnClickListener(null);
        }
        // The loading flag keeps rebinds that happen before the answer arrives, such as those from
        // notifyDataSetChanged, from asking for the same page again.
        if (loadMoreState == AdapterFactory.STATE_LOADING && !loading && loadMoreListener != null) {
            loading = true;
            final RequestLoadMoreListener listener = loadMoreListener;
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            };
            // Posting runs the listener after the current bind, so any adapter change it makes
            // does not happen while RecyclerView is binding.
            if (recyclerView != null) {
                recyclerView.post(request);
            } else {
                request.run();
            }
        }
    }

    private boolean isFullRow(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW
                || viewType == LOADING_VIEW;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid the special rows are made to span all columns.
        if (isFullRow(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a grid the special rows take every column and items take one; with a span
                    // count of 2, a header fills both.
                    return isFullRow(getItemViewType(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
