/*
 * Grid that fires a one-shot load-more callback when a user-driven scroll reaches the last item.
 * The view registers its own scroll listener with the parent class and keeps any listener set by
 * callers as a delegate, forwarding every event to it first. A loading flag blocks further
 * callbacks until the caller reports completion, so the expected cycle is setOnLoadMoreListener,
 * onLoadMore, fetch, then onLoadMoreComplete.
 */
package com.jaldaren.kwei.common.ui.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class LoadMoreGridView extends GridViewWithHeaderAndFooter {

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    private boolean mIsLoading = false;
    private OnLoadMoreListener mOnLoadMoreListener = null;
    private int mCurrentScrollState;

    private AbsListView.OnScrollListener mOnScrollListener;
    private AbsListView.OnScrollListener mSuperOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mCurrentScrollState = scrollState;

            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            // When every item already fits on screen there is nothing more to reveal, so no load
            // is requested.
            if (visibleItemCount == totalItemCount) {
                return;
            }

            // Example: first 12, 8 visible and 20 total gives 20 >= 20, so the end is reached.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

            // The idle check keeps onScroll calls made while no scroll is under way from
            // triggering; the flag is set even without a listener, and later triggers stay blocked
            // until onLoadMoreComplete.
            if (!mIsLoading && loadMore && mCurrentScrollState != SCROLL_STATE_IDLE) {
                mIsLoading = true;

                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        }
    };

    public LoadMoreGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreGridView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Called after super because field initializers such as mSuperOnScrollListener only run once
     * the super constructor has returned.
     */
    private void init(Context context) {
        super.setOnScrollListener(mSuperOnScrollListener);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
    }

    public void onLoadMoreComplete() {
        mIsLoading = false;
    }
}
