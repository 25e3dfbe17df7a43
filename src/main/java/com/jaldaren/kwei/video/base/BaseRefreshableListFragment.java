/*
 * onCreateView builds the view tree and the adapter and wires pull-to-refresh, scroll-to-end and
 * footer taps into requestPage, and onViewCreated then asks for page 1. requestPage gets an
 * Observable from the subclass, hands it to executeWithAutoRetry and routes the answer to
 * onPageLoaded or onPageFailed, which update the adapter, footer and refresh spinner before
 * calling the result hooks. The fields loading, loadingType and requestSeq make only the latest
 * request count. currentPage advances only on success, so a failed load more retries the same
 * page.
 */
package com.jaldaren.kwei.video.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.video.api.ApiClientFactory;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 描述：可下拉刷新、上拉加载更多的分页列表fragment基类。
 * <p>
 * 界面自上而下为：标题View（可选）、下拉刷新的列表、底部View（可选）。列表的头部、尾部和空View
 * 由子类提供。第一页在界面创建后自动加载，页码从1开始；一页返回的条数少于 pageSize 时认为没有更多。
 * 子类提供请求（loadPage）、解析（parseResponse）和适配器（createAdapter）。
 *
 * @param <T> 列表数据类型
 */
public abstract class BaseRefreshableListFragment<T> extends Fragment {

    /** Shared by all list fragments; subclasses set it to their own name when created. */
    protected static String logTag = "BaseRefreshableListFragment";
    /**
     * Per-instance class name, unlike the shared static logTag.
     */
    protected final String TAG = getClass().getSimpleName();

    protected ArrayList<Subscription> subscriptions = new ArrayList<>();
    /**
     * Null until onCreateView; until then requestPage does nothing.
     */
    protected VideoApi helper;
    protected BaseQuickAdapter2 adapter;
    /**
     * Also the threshold for hasMore: a page with fewer items ends paging.
     */
    protected int pageSize = 10;

    /**
     * Number of the last page that loaded; load more asks for the next one.
     */
    private int currentPage = 0;
    private boolean loading;
    private boolean hasMore = true;
    /**
     * Type of the request in flight, compared in the callbacks to drop answers of superseded
     * requests.
     */
    private LoadType loadingType;
    /**
     * Incremented for every request sent; a callback that holds a different number belongs to an
     * older request and is ignored.
     */
    private int requestSeq;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AdapterFactory adapterFactory;
    private TextView loadMoreView;
    private View emptyView;
    private View errorView;
    /** JSON of the last page received, to spot a server that ignores the page number. */
    private String lastPageJson;

    // ---------------------------------------------------------------- hooks

    /**
     * 请求一页数据，page 从 1 开始
     */
    public abstract Observable<ApiResponse> loadPage(VideoApi api, int page, int pageSize);

    /**
     * 把返回结果解析成一页数据，不返回null
     */
    public abstract List<T> parseResponse(LoadType loadType, JsonElement result);

    public abstract BaseQuickAdapter2 createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    /**
     * 执行请求，由 {@link BaseApiRefreshableFragment} 实现
     */
    public abstract void executeWithAutoRetry(Observable<ApiResponse> observable, Observer<ApiResponse> observer);

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }

    /** 列表上方的标题View */
    protected View getTitleView() {
        return null;
    }

    /** 列表下方固定的底部View */
    protected View createBottomView() {
        return null;
    }

    /** 列表头部 */
    protected View createHeaderView() {
        return null;
    }

    /** 列表尾部 */
    protected View createFooterView() {
        return null;
    }

    /** 数据为空时显示的View */
    protected View createEmptyView() {
        return null;
    }

    /** 首次加载失败时显示的View，为空时显示空View */
    protected View getErrorView() {
        return null;
    }

    /** 首次加载过程中显示的View */
    protected View getLoadingView() {
        return null;
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String getBaseUrl() {
        return ApiClientFactory.getBaseUrl();
    }

    /** 首次加载完成 */
    protected void onInitDataResult(boolean success, ApiResponse response) {
        onDataLoaded(success, response);
    }

    /** 下拉刷新完成 */
    protected void onRefreshDataResult(boolean success, ApiResponse response) {
        onDataLoaded(success, response);
    }

    /** 加载更多完成 */
    protected void onLoadMoreDataResult(boolean success, ApiResponse response) {
    }

    /** 首次加载或刷新得到新数据后调用 */
    protected void onDataLoaded(boolean success, ApiResponse response) {
    }

    /** 首次加载或刷新失败 */
    protected void onRefreshFailed(boolean clearData, ApiResponse response) {
    }

    /** 加载更多失败 */
    protected void onLoadMoreFailed(boolean clearData, ApiResponse response) {
    }

    // ---------------------------------------------------------------- view

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set here, so no load can start before the fragment has a view.
        helper = ApiClientFactory.create(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View titleView = getTitleView();
        if (titleView != null) {
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        refreshLayout = new SwipeRefreshLayout(getActivity());
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.addView(recyclerView);
        // Height 0 with weight 1 lets the list take the space left between the title and bottom
        // views.
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View bottomView = createBottomView();
        if (bottomView != null) {
            root.addView(bottomView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        // A null layout manager from the subclass falls back to a vertical list.
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(getActivity()));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }

        adapterFactory = createAdapterFactory();
        // The load-more footer and all its states go through the factory, so it must not stay
        // null.
        if (adapterFactory == null) {
            adapterFactory = new DefaultAdapterFactory();
        }
        adapter = createAdapter();
        View header = createHeaderView();
        if (header != null) {
            adapter.setHeaderView(header);
        }
        View footer = createFooterView();
        if (footer != null) {
            adapter.setFooterView(footer);
        }
        // Each of these is built once; subclasses keep bindings to them.
        emptyView = createEmptyView();
        errorView = getErrorView();
        View loadingView = getLoadingView();
        // Until the first page arrives, the loading view, if any, stands in as the empty view;
        // onPageLoaded swaps in the real empty view.
        adapter.setEmptyView(loadingView != null ? loadingView : emptyView);
        loadMoreView = adapterFactory.createLoadMoreView(getActivity());
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(LoadType.REFRESH);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fires only when scrolling down and the list cannot scroll further down, that is
                // at its end; loadMore filters out repeated calls.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requestPage needs helper, which onCreateView sets, so page 1 is requested only once the
        // view exists.
        requestPage(LoadType.FIRST_TIME_LOAD);
    }

    // ---------------------------------------------------------------- loading

    /**
     * 重新加载第一页
     */
    public void refresh() {
        if (refreshLayout != null) {
            // Shows the spinner for a refresh started in code, which a swipe would show by itself.
            refreshLayout.setRefreshing(true);
        }
        requestPage(LoadType.REFRESH);
    }

    private void loadMore() {
        // Load more needs an idle fragment, more pages and at least one item, so an empty list
        // never asks for more.
        if (!loading && hasMore && adapter != null && !adapter.getData().isEmpty()) {
            requestPage(LoadType.LOAD_MORE);
        }
    }

    private void requestPage(final LoadType type) {
        if (helper == null) {
            return;
        }
        if (loading) {
            // While busy, a new load more is dropped, and while a first load or refresh is on its
            // way any new request is dropped; only a refresh or first load may replace a running
            // load more, whose answer is then ignored.
            if (type == LoadType.LOAD_MORE || loadingType != LoadType.LOAD_MORE) {
                // A first-page load is already on its way.
                stopRefreshing();
                return;
            }
        }
        loading = true;
        loadingType = type;
        final int request = ++requestSeq;
        // Example: after page 3 has loaded, load more asks for page 4; refresh and first load
        // always ask for page 1.
        final int page = type == LoadType.LOAD_MORE ? currentPage + 1 : 1;
        if (type == LoadType.LOAD_MORE) {
            adapterFactory.showLoading(loadMoreView);
        }
        Observable<ApiResponse> observable = loadPage(helper, page, pageSize);
        // A subclass may return null to skip loading; the flag is cleared so that later requests
        // are not blocked.
        if (observable == null) {
            loading = false;
            stopRefreshing();
            return;
        }
        executeWithAutoRetry(observable, new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.log(logTag, "load page " + page + " failed:" + e.getMessage());
                // The answer of a superseded request leaves the state untouched, because loading
                // now belongs to the newer request.
                if (loadingType != type || requestSeq != request) {
                    return;
                }
                loading = false;
                onPageFailed(type, null);
            }

            @Override
            public void onNext(ApiResponse response) {
                if (loadingType != type || requestSeq != request) {
                    return;
                }
                loading = false;
                // A null response or success false is handled like a thrown error, except that the
                // response is passed on.
                if (response == null || !response.isSuccess()) {
                    onPageFailed(type, response);
                    return;
                }
                // String.valueOf gives "null" for a missing result, so two missing results in a
                // row also count as a repeated page.
                String pageJson = String.valueOf(response.getResult());
                List<T> list;
                // Example: with a server that ignores page, page 2 returns the JSON of page 1; the
                // list is empty, hasMore becomes false and the footer shows no more.
                if (type == LoadType.LOAD_MORE && pageJson.equals(lastPageJson)) {
                    // The same page came back again: the list is not paged, so nothing is added.
                    list = new ArrayList<>();
                } else {
                    list = parseResponse(type, response.getResult());
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Stored for every successful load, so after a refresh the next load more is
                // compared with the fresh page 1.
                lastPageJson = pageJson;
                onPageLoaded(type, page, list, response);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void onPageLoaded(LoadType type, int page, List<T> list, ApiResponse response) {
        // The answer may arrive after the fragment is detached; then nothing is touched.
        if (!isAdded() || adapter == null) {
            return;
        }
        stopRefreshing();
        // A load more that returned a repeated page still advances currentPage.
        currentPage = page;
        // With pageSize 10, a page of 10 keeps paging and a page of 7 ends it; a last page of
        // exactly 10 costs one extra empty request.
        hasMore = list.size() >= pageSize;
        if (type == LoadType.LOAD_MORE) {
            adapter.addData(list);
        } else {
            // A copy, so the adapter does not hold the list returned by parseResponse.
            adapter.setNewData(new ArrayList<>(list));
            adapter.setEmptyView(emptyView);
        }
        // The footer is shown when more pages may follow or once paging has passed page 1, so a
        // single short first page shows none.
        adapter.setLoadMoreView(hasMore || page > 1 ? loadMoreView : null);
        if (hasMore) {
            adapterFactory.showLoading(loadMoreView);
        } else {
            adapterFactory.showNoMore(loadMoreView);
        }
        switch (type) {
            case FIRST_TIME_LOAD:
                onInitDataResult(true, response);
                break;
            case REFRESH:
                onRefreshDataResult(true, response);
                break;
            default:
                onLoadMoreDataResult(true, response);
                break;
        }
    }

    private void onPageFailed(LoadType type, ApiResponse response) {
        if (!isAdded() || adapter == null) {
            return;
        }
        stopRefreshing();
        // A failed load more keeps the data and currentPage and shows the failed state on the
        // footer; tapping it retries the same page.
        if (type == LoadType.LOAD_MORE) {
            adapterFactory.showFailed(loadMoreView);
            onLoadMoreFailed(false, response);
            onLoadMoreDataResult(false, response);
            return;
        }
        // Existing items stay after a failed refresh; the error view, or the empty view when there
        // is none, appears only when the list is empty.
        if (adapter.getData().isEmpty()) {
            adapter.setEmptyView(errorView != null ? errorView : emptyView);
        }
        onRefreshFailed(false, response);
        // The default hooks for first load and refresh call onDataLoaded, so it also runs with
        // success false.
        if (type == LoadType.FIRST_TIME_LOAD) {
            onInitDataResult(false, response);
        } else {
            onRefreshDataResult(false, response);
        }
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    // ---------------------------------------------------------------- helpers

    public List<T> getDataList() {
        // Before onCreateView a new empty list is returned.
        return adapter == null ? new ArrayList<T>() : adapter.getData();
    }

    public void scrollToPosition(int position) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Checked first because a staggered grid is not a LinearLayoutManager; offset 0 puts the
        // item at the top edge rather than just into view.
        if (manager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
