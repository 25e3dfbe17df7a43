/*
 * Shows video items for one of two recommendation tabs in a two-column staggered grid, with a tab
 * bar and banner carousel in the list header and a second tab bar and banner in the empty view.
 * The base refreshable fragment calls loadData with a page and size and turns the JSON through
 * parseList; the result callbacks then update the empty-view header. After the initial load and
 * each refresh, the banner list is requested with this fragment as the Rx Observer, so onNext and
 * onError drive showBanners. currentTabIndex is the shared state: every tab listener writes it,
 * mirrors the selection into the other bar and calls refresh, so loadData picks the matching
 * endpoint. The autoplay handler handed over by the banner view is started in onResume and stopped
 * in onPause.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.enums.RecommendTab;
import com.jaldaren.kwei.beautiful_dalian.model.VideoItem;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BannerWebActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NumberFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.jaldaren.kwei.beautiful_dalian.util.Tools;
import com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView.AdBannerItem;
import com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView.BannerView;
import com.jaldaren.kwei.beautiful_dalian.widget.tab_view.OnTabSelectedListener;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BannerTabsBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemTopicBinding;
import com.obnotix.yp.binding.EmptyBannerBinding;
import com.obnotix.yp.binding.FragmemtRecommendTitleBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * Implements Observer so the banner request can report straight back to this fragment, and
 * OnTabSelectedListener so it can also receive tab changes directly.
 */
public class HotRecommendFragment extends BaseApiRefreshableFragment<VideoItem> implements View.OnClickListener, OnTabSelectedListener, Observer<ApiResponse> {
    private final String TAG = "HotRecommendFragment";
    /**
     * Set only through attachAutoPlay once a banner view has data; while it is null, onResume and
     * onPause leave autoplay alone.
     */
    private Handler bannerHandler;
    /**
     * The most recently parsed banner list, replaced on each successful parse; the click callbacks
     * of both banner views index into it by position.
     */
    private ArrayList<AdBannerItem> banners;
    /**
     * Array order defines the tab indexes: titles are built in this order, and loadData treats
     * index 0 as the hottest list.
     */
    private final RecommendTab[] tabTypes = {RecommendTab.HOTTEST, RecommendTab.CHOICE};
    /**
     * Starts at 0, so the first load uses the hottest list until a tab changes it.
     */
    private int currentTabIndex;
    private FragmemtRecommendTitleBinding titleBinding;
    /**
     * Created in createRecyclerViewHeadView and null before that, which is why the listeners and
     * onError check it.
     */
    private BannerTabsBinding headViewBinding;
    /**
     * Created in createRecyclerViewEmptyView; stays null until the base class asks for the empty
     * view.
     */
    private EmptyBannerBinding emptyViewBinding;


    /**
     * Nothing to do on completion; the banner UI is updated only in onNext and onError.
     */
    @Override
    public void onCompleted() {

    }


    @Override
    public Observable<ApiResponse> loadData(ApiService apiService, int page, int pageSize) {
        // Index 0 uses the hottest endpoint; any other index, in practice 1, uses the choice
        // endpoint with the same paging values.
        if (currentTabIndex == 0) {
            return apiService.getHottestList(page, pageSize);
        } else {
            return apiService.getChoiceList(page, pageSize);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shows the empty view's header layout, with its tabs and banner, only while the adapter holds
     * no items, and hides it otherwise.
     */
    private void updateEmptyStatus() {
        boolean isEmpty = isListEmpty();
        LogUtil.logError(TAG, "resetFragmentEmptyStatus():empty?" + isEmpty);

        if (isEmpty) {
            emptyViewBinding.emptyHeadLayout.setVisibility(View.VISIBLE);
        } else {
            emptyViewBinding.emptyHeadLayout.setVisibility(View.GONE);
        }
    }

    private boolean isListEmpty() {
        // A missing adapter or missing data list counts as empty, the same as a list of size zero.
        return adapter == null || adapter.getData() == null || adapter.getData().size() == 0;
    }

    @Override
    protected void onInitDataResult(boolean is_success, ApiResponse response) {
        LogUtil.logError(TAG, "onInitDataResult()");
        // Runs whether or not the load succeeded, so the empty-view header reflects whatever the
        // list now holds.
        updateEmptyStatus();
        // Banners are fetched after the first page arrives; the result reaches onNext or onError.
        executeTaskWithRetry(client.getBannerList(), this);

    }


    @Override
    protected void onRefreshDataResult(boolean is_success, ApiResponse response) {
        LogUtil.logError(TAG, "onRefreshDataResult()");
        updateEmptyStatus();

        // A tab switch calls refresh, so the banners are fetched again on every tab change as
        // well.
        executeTaskWithRetry(client.getBannerList(), this);
    }

    @Override
    protected void onLoadMoreDataResult(boolean is_success, ApiResponse response) {
        LogUtil.logError(TAG, "onLoadMoreDataResult()");
        // Loading more pages only rechecks the empty state; banners are not fetched again here.
        updateEmptyStatus();
    }

    @Override
    public List<VideoItem> parseList(LoadType loadType, JsonElement response) {
        List<VideoItem> postList = new ArrayList<>();
        try {
            ArrayList<VideoItem> tempList = JsonUtil.toList(response, VideoItem.class);
            if (tempList != null) {
                postList.addAll(tempList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postList;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        return new CustomSingleQuickAdapter<VideoItem, BaseViewHolder2, BdRecyclerviewItemTopicBinding>(new ArrayList<VideoItem>(), R.layout.bd_recyclerview_item_topic, 14) {
            @Override
            protected void convert(BaseViewHolder2 helper, final VideoItem item, BdRecyclerviewItemTopicBinding binding,int position) {
                if (item != null) {
                    // The user info object is dereferenced without a check, so each item is
                    // expected to carry one.
                    String ridTemp = item.getUserInfo().getUserRid();

                    binding.nicknameText.setText(item.getUserInfo().getNickname());
                    // The rid line is hidden when the value is null or empty, because
                    // TextUtils.isEmpty covers both cases.
                    if (!TextUtils.isEmpty(ridTemp)) {
                        binding.ridText.setVisibility(View.VISIBLE);
                        binding.ridText.setText(item.getUserInfo().getUserRid());
                    } else {
                        binding.ridText.setVisibility(View.GONE);
                    }

                    // Negative popularity is shown as "0"; zero or more is formatted by
                    // NumberFormatUtil using the activity's resources.
                    if (item.getPopularity() >= 0) {
                        binding.popularityText.setText(NumberFormatUtil.formatCount(item.getPopularity(), getActivity()));
                    } else {
                        binding.popularityText.setText("0");
                    }


                    // The listener is set again on every bind, so a recycled view always opens the
                    // item it currently shows.
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The details screen opens only when checkNetworkAndToast returns
                            // true.
                            if (NetworkUtil.checkNetworkAndToast(getActivity())) {
                                Intent intent = new Intent(getActivity(), ProductionDetailsActiivty.class);

                                intent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoId());
                                intent.putExtra("INTENT_KEY_USER_ID", item.getUserInfo().getUserId());
                                // The vertical-video flag is the value of Tools.isWide called with
                                // the video height first and the width second.
                                intent.putExtra("INTENT_KEY_IS_VERTICAL_VIDEO", Tools.isWide(item.getVHeight(), item.getVWidth()));

                                // Started with request code 1; onActivityResult below only passes
                                // the result to the base class.
                                startActivityForResult(intent, 1);
                            }

                        }
                    });

                    // Hides the category label when the item has no category name, so stale text
                    // from a recycled view isn't shown.
                    if (TextUtils.isEmpty(item.getCateName())) {
                        binding.categoryText.setVisibility(View.GONE);
                    } else {
                        binding.categoryText.setVisibility(View.VISIBLE);
                        binding.categoryText.setText(item.getCateName());
                    }
                    BitmapUtil.loadImage(getActivity(), item.getThumbnail(), binding.coverImage, R.drawable.shape_image_load_error, R.drawable.shape_image_load_error,5);
                    BitmapUtil.loadImageSimple(getActivity(), item.getUserInfo().getUserAvatar(), binding.avatarImage, R.drawable.default_avatar_image, R.drawable.default_avatar_image);

                    // Each column is half the screen width, to match the two spans of the layout
                    // manager; on a 1080-pixel-wide screen this gives 540.
                    int itemWith = ScreenUtil.getScreenWidth(getActivity()) / 2;

                    ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
                    // The card height comes from the video's width and height scaled to the column
                    // width, so each tile keeps the video's proportions in the staggered grid.
                    layoutParams.height = Tools.calculateImageHeight(item.getVWidth(), item.getVHeight(), itemWith);

                    binding.getRoot().setLayoutParams(layoutParams);
                }
            }


        };
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        //推荐列表用瀑布流实现
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected AdapterFactory createLoadMoreAdapter() {
        return new CommentAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Returning null means no item decoration is added.
        return null;
    }

    @Override
    protected View createTitleView() {
        // Inflated without a parent; the binding's click handler is this fragment, whose onClick
        // reacts only to rl_left.
        titleBinding = DataBindingUtil.bind(
                LayoutInflater.from(getActivity()).inflate(R.layout.fragmemt_recommend_title, null));
        titleBinding.setClick(this);

        return titleBinding.getRoot();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_left) {
            // The left title button closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Override
    protected View createRecyclerViewHeadView() {
        LogUtil.logError(TAG, "getRecyclerViewHeadView()");
        headViewBinding = DataBindingUtil.bind(
                LayoutInflater.from(getActivity()).inflate(R.layout.bd_fragment_recommend_banner_head, null));

        // Titles are built in tabTypes order, so tab i shows tabTypes[i] and selecting it sets
        // currentTabIndex to i.
        String[] itemTitles = new String[tabTypes.length];
        for (int i = 0; i < itemTitles.length; i++) {
            itemTitles[i] = tabTypes[i].getmName();
        }
        headViewBinding.recommendTabs.setUpView(itemTitles);
        // A header tab change stores the index, moves the empty view's bar to the same tab when
        // that view exists, and reloads the list.
        headViewBinding.recommendTabs.setOnSelectedChangeListener(new OnTabSelectedListener() {
            @Override
            public void onSelectedIndexChanged(int index) {
                LogUtil.logError(TAG, "mHeadViewBind.recommendTabs的切换监听,index:" + index);
                currentTabIndex = index;
                LogUtil.logError(TAG, "onSelectedIndexChanged(int index):mEmptyViewBind:" + emptyViewBinding);
                if (emptyViewBinding != null) {
                    emptyViewBinding.recommendTabs.select(currentTabIndex);
                }


                LogUtil.logError(TAG, "onSelectedIndexChanged(int index):mHeadViewBind:" + headViewBinding);
                refresh();
            }
        });

        // One second after the header is built, logs the current index; the result of the
        // isListEmpty call is not used.
        headViewBinding.recommendTabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.logError(TAG, "mHeadViewBind.recommendTabs.postDelayed,此时index：" + currentTabIndex);
                isListEmpty();
            }
        }, 1000);
        return headViewBinding.getRoot();

    }

    @Override
    protected View createRecyclerViewEmptyView() {
        LogUtil.logError(TAG, "getRecyclerViewEmptyView()");
        emptyViewBinding = DataBindingUtil.bind(
                LayoutInflater.from(getActivity()).inflate(R.layout.bd_fragment_recommend_empty_view, null));
        // Same titles in the same order as the header bar, so the two bars share index meanings.
        String[] itemTitles = new String[tabTypes.length];
        for (int i = 0; i < itemTitles.length; i++) {
            itemTitles[i] = tabTypes[i].getmName();
        }

        emptyViewBinding.recommendTabs.setUpView(itemTitles);
        // The mirror image of the header listener: it stores the index, selects it in the header
        // bar when that exists, then refreshes.
        emptyViewBinding.recommendTabs.setOnSelectedChangeListener(new OnTabSelectedListener() {
            @Override
            public void onSelectedIndexChanged(int index) {
                LogUtil.logError(TAG, "mEmptyViewBind.recommendTabs的切换监听,index:" + index);
                currentTabIndex = index;
                LogUtil.logError(TAG, "onSelectedIndexChanged(int index):mEmptyViewBind:" + emptyViewBinding);


                LogUtil.logError(TAG, "onSelectedIndexChanged(int index):mHeadViewBind:" + headViewBinding);
                if (headViewBinding != null) {
                    headViewBinding.recommendTabs.select(currentTabIndex);
                }
                refresh();
            }
        });
        // Hidden at creation; updateEmptyStatus shows it once a load result shows the list is
        // empty.
        emptyViewBinding.emptyHeadLayout.setVisibility(View.GONE);
        // If the list is still empty one second later, the empty view's bar is moved to the first
        // tab.
        emptyViewBinding.recommendTabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.logError(TAG, "mEmptyViewBind.recommendTabs.postDelayed,此时index：" + currentTabIndex);
                if (isListEmpty()) {
                    emptyViewBinding.recommendTabs.select(0);
                }
            }
        }, 1000);
        return emptyViewBinding.getRoot();
    }

    @Override
    public void onSelectedIndexChanged(int index) {
        LogUtil.logError(TAG, ("index:" + index));
        currentTabIndex = index;
        LogUtil.logError(TAG, "onSelectedIndexChanged(int index):mEmptyViewBind:" + emptyViewBinding);
        if (emptyViewBinding != null) {
            emptyViewBinding.recommendTabs.select(currentTabIndex);
        }


        LogUtil.logError(TAG, "onSelectedIndexChanged(int index):mHeadViewBind:" + headViewBinding);
        if (headViewBinding != null) {
            headViewBinding.recommendTabs.select(currentTabIndex);
        }
        refresh();
    }

    @Override
    public void onError(Throwable e) {
        if (headViewBinding != null) {
            headViewBinding.bannerContainer.setVisibility(View.GONE);
        }


        if (emptyViewBinding != null) {
            emptyViewBinding.bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNext(ApiResponse data) {
        // Every banner response goes through showBanners, which does nothing unless the response
        // succeeded and has a result.
        showBanners(data);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Autoplay restarts only when banners exist and a handler was attached, and it always runs
        // on the header banner view.
        if (banners != null && banners.size() > 0) {
            if (bannerHandler != null) {
                headViewBinding.bannerView.startAutoPlay(banners, bannerHandler);
            }
        }
        LogUtil.logError(TAG, "onResume============================");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the header banner's autoplay while paused, using the handler most recently
        // attached.
        if (bannerHandler != null) {
            headViewBinding.bannerView.stopAutoPlay(bannerHandler);
        }
        LogUtil.logError(TAG, "onPause===================");
    }

    public void showBanners(ApiResponse response) {
        // A failed response or a missing result leaves the current banner state and visibility as
        // they are.
        if (response.isSuccess() && response.getResult() != null) {
            try {
                ArrayList<AdBannerItem> productBeen = JsonUtil.toList(response.getResult(), AdBannerItem.class);
                LogUtil.logError(TAG, "productBeen===================" + productBeen);
                // A null parse result returns early and keeps the previous banners list.
                if (productBeen == null) {
                    return;
                }

                banners = new ArrayList<>();
                banners.addAll(productBeen);
                LogUtil.logError(TAG, "productBeen1========size===========" + banners.size());
                // banners was just created, so this check comes down to size; an empty response
                // hides the header banner container.
                if (banners != null && banners.size() > 0) {
                    LogUtil.logError(TAG, "productBeen2========size===========" + banners.size());
                    headViewBinding.bannerContainer.setVisibility(View.VISIBLE);
                    headViewBinding.bannerView.setData(banners, new BannerView.BannerCallback() {
                        @Override
                        public void onItemClick(int position, AdBannerItem data) {
                            // Header banner clicks open the web page only when the resource is
                            // non-empty, and pass no page title.
                            LogUtil.logError(TAG, banners.get(position).getBannerId());
                            if (banners != null && banners.size() > 0) {
                                if (!TextUtils.isEmpty(banners.get(position).getBannerResource())) {
                                    Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                                    intent.putExtra("INTENT_KEY_BANNER_RUL", banners.get(position).getBannerResource());
                                    startActivity(intent);
                                }
                            }


                        }

                        @Override
                        public void attachAutoPlay(Handler handler) {
                            // Stores the handler for onResume and onPause; both banner views write
                            // this same field, so the last one attached is the one kept.
                            bannerHandler = handler;
                        }
                    });
                } else {
                    headViewBinding.bannerContainer.setVisibility(View.GONE);
                }
                LogUtil.logError(TAG, "productBeen3========size===========" + banners.size());
                // The empty view gets the same banner list only if it has already been created;
                // otherwise only the header shows banners.
                if (emptyViewBinding != null) {

                    if (banners != null && banners.size() > 0) {
                        LogUtil.logError(TAG, "productBeen4========size===========" + banners.size());
                        emptyViewBinding.bannerContainer.setVisibility(View.VISIBLE);
                        emptyViewBinding.bannerView.setData(banners, new BannerView.BannerCallback() {
                            @Override
                            public void onItemClick(int position, AdBannerItem data) {
                                LogUtil.logError(TAG, banners.get(position).getBannerId());
                                if (banners != null && banners.size() > 0) {
                                    // In the empty view's banner, an item opens the web page
                                    // only when its resource is not empty, and it also passes a page
                                    // title.
                                    if (!TextUtils.isEmpty(banners.get(position).getBannerResource())) {
                                        Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                                        intent.putExtra("INTENT_KEY_BANNER_RUL", banners.get(position).getBannerResource());
                                        intent.putExtra("INTENT_KEY_TITLE", getString(R.string.recommend_banner_web));
                                        startActivity(intent);
                                    }

                                }

                            }

                            @Override
                            public void attachAutoPlay(Handler handler) {
                                // Overwrites the handler set by the header banner, and onResume
                                // and onPause then apply it to the header banner view.
                                bannerHandler = handler;
                            }
                        });
                    } else {
                        emptyViewBinding.bannerContainer.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                // A parse error hides both banner containers, each only if its view exists, and
                // prints the stack trace.
                LogUtil.logError(TAG, "banner解析出错:" + "e===================" + e.getMessage());
                if (headViewBinding != null) {
                    headViewBinding.bannerContainer.setVisibility(View.GONE);
                }

                if (emptyViewBinding != null) {
                    emptyViewBinding.bannerContainer.setVisibility(View.GONE);
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the base class; the result of the details screen opened
        // with request code 1 is not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
