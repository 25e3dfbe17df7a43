/*
 * Builds a paged list screen in code and drives its loading. onCreateView creates the service
 * client and lays out the top view, pull-to-refresh list and bottom view. It also sets up the
 * subclass's adapter with header, footer, empty or loading view and an optional load-more row;
 * onActivityCreated then asks for page 1. Every load goes through loadPage, which gets the request
 * from the subclass's hook chain and runs it through executeTaskWithRetry. On the reply it updates
 * the adapter, page counter and empty view before calling the result hooks. A serial number drops
 * replies from superseded requests, and onDestroy unsubscribes every recorded request.
 */
package com.jaldaren.kwei.beautiful_dalian.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.net.ApiClientProvider;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * A paged list screen: an optional view above the list, the list itself (pull to refresh, header,
 * footer, empty view, load-more row) and an optional view below it. Subclasses say how to request
 * a page and how to parse it; the first page loads when the activity is created.
 *
 * Several hooks are reached under more than one name (subclasses use either); each name hands on
 * to the next one, so a subclass overrides whichever it likes.
 */
public abstract class BaseRefreshableListFragment<T> extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected String TAG = "BaseRefreshableListFragment";
    protected ApiService client;
    /**
     * Every request's subscription is added here and kept until onDestroy releases them all;
     * nothing removes a finished one earlier.
     */
    protected ArrayList<Subscription> subscriptions = new ArrayList<>();
    protected BaseQuickAdapter2<T, BaseViewHolder2> adapter;
    /**
     * Replaced by the parsed items on a first load or refresh; after a load-more it becomes the
     * adapter's own list.
     */
    protected List<T> dataList = new ArrayList<>();
    protected View mRecyclerViewHeadView;

    /**
     * A page returning fewer items than this ends paging; the value is read on every request.
     */
    protected int pageSize = 10;
    /**
     * The last page that loaded successfully; a load-more asks for the one after it, and a first
     * load or refresh asks for 1.
     */
    private int currentPage = 1;
    /** Counts the first-page requests and loads so that a reply to a superseded request is dropped. */
    private int requestSerial;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private View loadingView;

    // ---- what a subclass provides ----

    public abstract BaseQuickAdapter2 createAdapter();

    /** The request for page (counted from 1) of pageSize items. */
    public Observable<ApiResponse> requestPage(ApiService apiService, int page, int pageSize) {
        return getObservable(apiService, page, pageSize);
    }

    public Observable<ApiResponse> getObservable(ApiService apiService, int page, int pageSize) {
        return requestData(apiService, page, pageSize);
    }

    public Observable<ApiResponse> requestData(ApiService apiService, int page, int pageSize) {
        return loadData(apiService, page, pageSize);
    }

    public Observable<ApiResponse> loadData(ApiService apiService, int page, int pageSize) {
        return fetchComments(apiService, page, pageSize);
    }

    public Observable<ApiResponse> fetchComments(ApiService apiService, int page, int pageSize) {
        // End of the request chain. Returning null makes loadPage stop the refresh spinner and
        // send nothing, so a subclass that overrides none of these names never loads.
        return null;
    }

    /** The items of a page's result. */
    public List<T> parseResponse(LoadType loadType, JsonElement result) {
        return parseData(loadType, result);
    }

    public List<T> parseData(LoadType loadType, JsonElement result) {
        return parseList(loadType, result);
    }

    public List<T> parseList(LoadType loadType, JsonElement result) {
        // End of the parse chain; the default empty list shows the empty view and leaves load-more
        // off.
        return new ArrayList<>();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return getLayoutManager();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return getItemDecoration();
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /** The list's header (scrolls with the items). */
    protected View createHeaderView() {
        return getHeaderView();
    }

    protected View getHeaderView() {
        return createRecyclerViewHeadView();
    }

    protected View createRecyclerViewHeadView() {
        return null;
    }

    /** The list's footer (after the items). */
    protected View createFooterView() {
        return getFooterView();
    }

    protected View getFooterView() {
        return null;
    }

    /** Shown in the list while it has no items. */
    protected View createEmptyView() {
        return getEmptyView();
    }

    protected View getEmptyView() {
        return createRecyclerViewEmptyView();
    }

    protected View createRecyclerViewEmptyView() {
        return null;
    }

    /** Shown in place of the empty view until the first page has come. */
    protected View createLoadingView() {
        // When given, this takes the empty view's place until the first reply, whether it succeeds
        // or not.
        return null;
    }

    /** A fixed view above the list. */
    protected View createTopView() {
        return createListHeader();
    }

    protected View createListHeader() {
        return createTitleView();
    }

    protected View createTitleView() {
        return null;
    }

    /** A fixed view below the list. */
    protected View createBottomView() {
        return null;
    }

    /** The "load more" row; none means the list does not page. */
    protected AdapterFactory createAdapterFactory() {
        return getAdapterFactory();
    }

    protected AdapterFactory getAdapterFactory() {
        return createListAdapter();
    }

    protected AdapterFactory createListAdapter() {
        return createLoadMoreAdapter();
    }

    protected AdapterFactory createLoadMoreAdapter() {
        return createItemFactory();
    }

    protected AdapterFactory createItemFactory() {
        return createDataAdapter();
    }

    protected AdapterFactory createDataAdapter() {
        // End of the chain; null means no load-more row and no paging beyond page 1.
        return null;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String getBaseUrl() {
        return ApiClientProvider.getBaseUrl();
    }

    /** For list screens that search by keyword; the default list has none. */
    public void setKeyword(String keyword) {
    }

    // ---- results ----

    /** After the first page or a refresh, successful or not. */
    protected void onDataLoaded(boolean success, ApiResponse response) {
    }

    protected void onInitDataResult(boolean success, ApiResponse response) {
    }

    protected void onRefreshDataResult(boolean success, ApiResponse response) {
    }

    protected void onLoadMoreDataResult(boolean success, ApiResponse response) {
    }

    protected void onLoadMoreSuccess(boolean success, ApiResponse response) {
    }

    protected void onLoadMoreFailed(boolean success, ApiResponse response) {
    }

    /**
     * A refresh failed. networkError is true when no reply came (response is then null), false
     * when the server answered with a failure.
     */
    protected void onRefreshError(boolean networkError, ApiResponse response) {
    }

    protected void onLoadMoreError(boolean networkError, ApiResponse response) {
    }

    // ---- life cycle ----

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before the views, since loadPage returns early while the client or adapter is
        // null.
        client = ApiClientProvider.getApiService(getActivity(), getBaseUrl());

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View topView = createTopView();
        if (topView != null) {
            root.addView(topView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.setOnRefreshListener(this);
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the list all the room the top and bottom views leave.
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View bottomView = createBottomView();
        if (bottomView != null) {
            // Wrapped in a frame so the LinearLayout params go to the frame while the subclass's
            // view keeps its own.
            FrameLayout bottom = new FrameLayout(getActivity());
            bottom.addView(bottomView);
            root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        adapter = (BaseQuickAdapter2<T, BaseViewHolder2>) createAdapter();
        mRecyclerViewHeadView = createHeaderView();
        if (mRecyclerViewHeadView != null) {
            adapter.addHeaderView(mRecyclerViewHeadView);
        }
        View footerView = createFooterView();
        if (footerView != null) {
            adapter.addFooterView(footerView);
        }
        emptyView = createEmptyView();
        loadingView = createLoadingView();
        // A loading view wins over the empty view at first; showEmptyView swaps them once a reply
        // arrives.
        if (loadingView != null) {
            adapter.setEmptyView(loadingView);
        } else if (emptyView != null) {
            adapter.setEmptyView(emptyView);
        }
        AdapterFactory loadMore = createAdapterFactory();
        // Paging needs both a load-more row and isLoadMoreEnabled; the row stays off until the
        // first full page.
        if (loadMore != null && isLoadMoreEnabled()) {
            adapter.setLoadMoreView(loadMore);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter2.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadPage(LoadType.LOAD_MORE);
                }
            });
            // Kept off here; onNext turns it on only when a first or refreshed page comes back
            // full.
            adapter.setEnableLoadMore(false);
        }
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits for this point, after onCreateView has made the client and adapter.
        loadPage(LoadType.FIRST_TIME_LOAD);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands each recorded subscription to HttpClient for release, then empties the list.
        for (Subscription subscription : subscriptions) {
            HttpClient.getInstance(getActivity()).unsubscribe(subscription);
        }
        subscriptions.clear();
    }

    // ---- loading ----

    /** Runs a request of this screen; BaseApiRefreshableFragment adds the session checks. */
    public void executeTaskWithRetry(Observable<ApiResponse> observable, Observer<ApiResponse> callback) {
        // Records the subscription HttpClient returns, with this screen's client and headers, so
        // onDestroy can release it.
        subscriptions.add(HttpClient.getInstance(getActivity()).execute(observable, client, callback, getHeaders()));
    }

    /** Reloads the list from the first page. */
    public void refresh() {
        loadPage(LoadType.REFRESH);
    }

    /** Loads the list (again) from the first page. */
    public void loadData() {
        refresh();
    }

    public void refreshData() {
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /** Called when this list's tab is chosen; loads it if it has nothing yet. */
    public void onTabSelected() {
        // Only an empty list reloads; a tab that has items keeps them as they are.
        if (dataList.size() == 0) {
            refresh();
        }
    }

    public List<T> getListData() {
        return dataList;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    private void loadPage(final LoadType loadType) {
        // Before onCreateView there is no client or adapter, so the call is dropped.
        if (client == null || adapter == null) {
            return;
        }
        // With currentPage 2, a load-more asks for page 3; a first load or refresh always asks for
        // page 1.
        final int page = loadType == LoadType.LOAD_MORE ? currentPage + 1 : 1;
        Observable<ApiResponse> observable = requestPage(client, page, pageSize);
        if (observable == null) {
            stopRefreshing();
            return;
        }
        // A first load or refresh takes a new serial, while a load-more shares the current one. If
        // a refresh starts while a load-more is pending, requestSerial moves on and the
        // load-more's reply no longer matches.
        final int serial = loadType == LoadType.LOAD_MORE ? requestSerial : ++requestSerial;
        // The pull gesture shows the spinner itself, so it is set here only for a refresh started
        // in code over a list that already has items; an empty list gets no spinner.
        if (loadType == LoadType.REFRESH && refreshLayout != null && !refreshLayout.isRefreshing()
                && dataList.size() > 0) {
            refreshLayout.setRefreshing(true);
        }
        executeTaskWithRetry(observable, new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A reply tagged with an old serial belongs to a superseded request and is ignored
                // entirely.
                if (serial != requestSerial) {
                    return;
                }
                stopRefreshing();
                // Even a failed reply replaces the loading view, so it does not remain shown after
                // the failure.
                showEmptyView();
                if (loadType == LoadType.LOAD_MORE) {
                    adapter.loadMoreFail();
                    onLoadMoreError(true, null);
                } else {
                    // Reached for the first load as well as a refresh; response is null here
                    // because no reply came.
                    onRefreshError(true, null);
                }
                deliverResult(loadType, false, null);
            }

            @Override
            public void onNext(ApiResponse response) {
                if (serial != requestSerial) {
                    return;
                }
                stopRefreshing();
                if (response.isSuccess()) {
                    List<T> items = parseResponse(loadType, response.getResult());
                    // A null parse result is treated as an empty page.
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    // Moves only on success, so a failed load-more retries the same page next
                    // time.
                    currentPage = page;
                    if (loadType == LoadType.LOAD_MORE) {
                        adapter.addData(items);
                        // The adapter now owns the combined list, so dataList follows it rather
                        // than the page alone.
                        dataList = adapter.getData();
                        // With pageSize 10, a page of 7 ends paging and a page of 10 allows
                        // another request.
                        if (items.size() < pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        dataList = items;
                        // Raising the serial again after the new list is set drops any older
                        // request still in flight. That includes a load-more issued before this
                        // page and a late onError of this same request.
                        requestSerial++;
                        showEmptyView();
                        adapter.setNewData(dataList);
                        // A full first page turns paging on: 10 of 10 enables it, while 9 or 0
                        // leaves it off.
                        adapter.setEnableLoadMore(items.size() >= pageSize);
                    }
                } else {
                    showEmptyView();
                    if (loadType == LoadType.LOAD_MORE) {
                        adapter.loadMoreFail();
                        onLoadMoreError(false, response);
                    } else {
                        // A server failure on a first load or refresh keeps the old list and
                        // passes the reply on.
                        onRefreshError(false, response);
                    }
                }
                // Result hooks run last, after the adapter and page counter are updated.
                deliverResult(loadType, response.isSuccess(), response);
            }
        });
    }

    /**
     * A first load calls onInitDataResult then onDataLoaded, and a refresh calls
     * onRefreshDataResult then onDataLoaded. A load-more calls onLoadMoreDataResult then
     * onLoadMoreSuccess or onLoadMoreFailed. response is null after a network error.
     */
    private void deliverResult(LoadType loadType, boolean success, ApiResponse response) {
        switch (loadType) {
            case FIRST_TIME_LOAD:
                onInitDataResult(success, response);
                onDataLoaded(success, response);
                break;
            case REFRESH:
                onRefreshDataResult(success, response);
                onDataLoaded(success, response);
                break;
            default:
                onLoadMoreDataResult(success, response);
                if (success) {
                    onLoadMoreSuccess(true, response);
                } else {
                    onLoadMoreFailed(false, response);
                }
                break;
        }
    }

    /** Once the first reply is in, the loading view gives way to the empty view. */
    private void showEmptyView() {
        // Swaps only while the adapter still shows the loading view, so later calls do nothing.
        if (loadingView != null && emptyView != null && adapter.getEmptyView() == loadingView) {
            adapter.setEmptyView(emptyView);
        }
    }

    private void stopRefreshing() {
        // Checked first so that a reply arriving when no spinner is showing leaves the layout
        // untouched.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
