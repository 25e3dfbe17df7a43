/*
 * Extends ListView with a footer that drives paging. init inflates and attaches the footer, then
 * installs the view itself as its scroll listener. onBottom and onBottomComplete bracket each load
 * through the loading flag. updateFooter derives the footer's visibility, progress bar, button
 * text and enabled state from hasMore, loading and showFooterWhenNoMore. Scroll events are
 * forwarded to a listener kept separately, because the real slot is taken by the view.
 */
package com.jaldaren.kwei.common.ui.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.obnotix.yp.R;

/**
 * A list with a "load more" footer (layout drop_down_list_footer). Reaching the bottom while there
 * is more, or tapping the footer, shows the loading state and calls the bottom listener once; the
 * caller ends the load with onBottomComplete(). Without more data the footer says so, or is hidden
 * unless setShowFooterWhenNoMore(true).
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

    private View footerLayout;
    /**
     * May be null when the footer layout lacks the id; every use below checks for that.
     */
    private Button footerButton;
    private ProgressBar footerProgressBar;
    private OnClickListener onBottomListener;
    private OnScrollListener onScrollListener;
    private boolean hasMore = true;
    private boolean showFooterWhenNoMore = false;
    /**
     * True from onBottom until onBottomComplete; while set, neither scrolling nor a tap starts a
     * second load.
     */
    private boolean loading = false;

    public DropDownListView(Context context) {
        super(context);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        footerLayout = LayoutInflater.from(context).inflate(R.layout.drop_down_list_footer, this, false);
        footerButton = (Button) footerLayout.findViewById(R.id.drop_down_list_footer_button);
        footerProgressBar = (ProgressBar) footerLayout.findViewById(R.id.drop_down_list_footer_progress_bar);
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBottom();
            }
        };
        // Both the footer and its button start a load, since the button takes the clicks that land
        // on it.
        footerLayout.setOnClickListener(clickListener);
        if (footerButton != null) {
            footerButton.setOnClickListener(clickListener);
        }
        // Added with no data object and as not selectable.
        addFooterView(footerLayout, null, false);
        // super is needed here because this class's own setOnScrollListener only stores the outer
        // listener.
        super.setOnScrollListener(this);
        updateFooter();
    }

    public View getFooterLayout() {
        return footerLayout;
    }

    public void setOnBottomListener(OnClickListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }

    /**
     * Does not refresh the footer; the change shows at the next updateFooter, for example from
     * onBottomComplete.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setShowFooterWhenNoMore(boolean showFooterWhenNoMore) {
        this.showFooterWhenNoMore = showFooterWhenNoMore;
        updateFooter();
    }

    /** Starts a load when there is more and none is running. */
    public void onBottom() {
        if (loading || !hasMore || onBottomListener == null) {
            return;
        }
        // Set before the listener runs, so a listener that calls onBottom again at once is
        // ignored.
        loading = true;
        updateFooter();
        // The footer view is passed as the clicked view.
        onBottomListener.onClick(footerLayout);
    }

    /** Ends the running load and shows the footer for the current hasMore. */
    public void onBottomComplete() {
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        if (footerLayout == null) {
            return;
        }
        // Without more data, the footer stays visible only when asked to. In that case the button
        // is disabled and shows the no-more text.
        if (!hasMore && !showFooterWhenNoMore) {
            footerLayout.setVisibility(View.GONE);
            return;
        }
        footerLayout.setVisibility(View.VISIBLE);
        if (footerProgressBar != null) {
            footerProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (footerButton != null) {
            footerButton.setEnabled(hasMore && !loading);
            // Loading text takes precedence. For example, hasMore false with loading true still
            // shows the loading text.
            footerButton.setText(loading ? R.string.drop_down_list_footer_loading_text
                    : hasMore ? R.string.drop_down_list_footer_default_text
                    : R.string.drop_down_list_footer_no_more_text);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stored rather than passed to super, so this view remains the ListView's real scroll
        // listener.
        this.onScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last row in view. getCount includes the footer,
        // so this means the footer row is showing.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            onBottom();
        }
        // The outer listener runs after the bottom check, so it already sees the footer state a
        // load has just set.
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
