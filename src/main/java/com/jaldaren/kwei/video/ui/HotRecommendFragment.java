/*
 * Shows a two-column video grid with two tabs. selectedIndex picks the feed: 0 loads hot videos,
 * and any other value loads choice videos. Both the list header and the empty view carry their own
 * tab strip and banner. A switch in either strip stores the index, mirrors it into the other strip
 * and calls refresh(). After each init or refresh result the fragment toggles the empty-view head
 * and fetches banners, with itself as the Observer. onNext parses the banners into both views, and
 * onError hides them. The handler captured from the banner view drives auto-scroll, which onResume
 * restarts and onPause cancels.
 */
package com.jaldaren.kwei.video.ui;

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
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.enums.RecommendType;
import com.jaldaren.kwei.video.model.VideoSummary;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.CountFormatter;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LayoutUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.util.ScreenUtil;
import com.jaldaren.kwei.video.widget.AdBannerView.Banner;
import com.jaldaren.kwei.video.widget.AdBannerView.BannerView;
import com.jaldaren.kwei.video.widget.tab_view.TabSelectListener;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BannerTabsBinding2;
import com.obnotix.yp.binding.EmptyHeadBinding;
import com.obnotix.yp.binding.FragmemtRecommendTitleBinding;
import com.obnotix.yp.binding.VideoTagItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 *
 * Description:tab为热门推荐,精彩推荐
 */
public class HotRecommendFragment extends BaseApiRefreshableFragment<VideoSummary> implements View.OnClickListener, TabSelectListener, Observer {
    /**
     * Log tag passed to every LogUtil.debug call in this class.
     */
    private final String TAG="HotRecommendFragment";
    /**
     * Rebuilt by both createHeaderView and createEmptyView. The first entry is HOTTEST in
     * recommend mode and RANKING otherwise, and the second is always CHOICE.
     */
    private RecommendType[] tabs;
    private FragmemtRecommendTitleBinding titleBinding;
    private BannerTabsBinding2 headViewBinding;//广告头部View绑定
    private EmptyHeadBinding emptyViewBinding;//空View绑定
    /**
     * Starts at 0, so the first load uses getHotVideos until a tab switch changes it.
     */
    private int selectedIndex;//当前显示的标签index
    /**
     * Replaced by a new list on each successful parse; the click callbacks and onResume read this
     * field, so they always see the latest banners.
     */
    private ArrayList<Banner> banners;//banner条目
    /**
     * Set only through the banner view's onStopScroll callback. While it is null, onResume and
     * onPause skip auto-scroll.
     */
    private Handler handler;

    @Override
    public void onNext(Object o) {//banner
        showBanners((ApiResponse) o);
    }

    @Override
    public Observable<ApiResponse> loadPage(VideoApi api, int start, int limit) {
        // Index 0 maps to getHotVideos; every other index, in practice 1 for CHOICE, maps to
        // getChoiceVideos.
        if (selectedIndex == 0) {//热门推荐
            return api.getHotVideos(start, limit);
        } else {
            return api.getChoiceVideos(start, limit);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    //列表为空时显示空View的头部
    private void resetEmptyStatus() {
        // The empty view's tab strip head is shown only while the adapter holds no items, so the
        // user can still switch tabs when a list comes back empty.
        boolean isNeedShowEmpty = isListEmpty();
        LogUtil.debug(TAG, "resetFragmentEmptyStatus():empty?" + isNeedShowEmpty);
        if (isNeedShowEmpty) {//当前数据为空,显示标签
            emptyViewBinding.llEmptyHead.setVisibility(View.VISIBLE);
        } else {
            emptyViewBinding.llEmptyHead.setVisibility(View.GONE);
        }
    }

    private boolean isListEmpty() {
        // A missing adapter, null data or a zero-size list all count as empty.
        return (adapter == null || (adapter.getData() == null) || (adapter.getData().size() == 0));
    }
    @Override
    protected void onInitDataResult(boolean result, ApiResponse ar) {
        LogUtil.debug(TAG, "onInitDataResult()");
        resetEmptyStatus();
        // Banners are fetched again after every first load, whether the result succeeded or not.
        executeWithAutoRetry(helper.getBannerList(), this);
    }

    @Override
    protected void onRefreshDataResult(boolean result, ApiResponse ar) {
        LogUtil.debug(TAG, "onRefreshDataResult()");
        resetEmptyStatus();
        // A pull refresh, or a tab switch that leads to refresh(), also reloads the banners.
        executeWithAutoRetry(helper.getBannerList(), this);
    }

    @Override
    protected void onLoadMoreDataResult(boolean result, ApiResponse ar) {
        LogUtil.debug(TAG, "onLoadMoreDataResult()");
        // Loading more pages only updates the empty state; banners are not fetched again.
        resetEmptyStatus();
    }


    @Override
    public List<VideoSummary> parseResponse(LoadType loadType, JsonElement result) {
        // Never returns null: a null list or a JSONException gives an empty list.
        List<VideoSummary> data = new ArrayList<>();
        try {
            List<VideoSummary> videoSummaries = JsonUtil.fromJsonArray(result, VideoSummary.class);
            if (videoSummaries != null) {
                data.addAll(videoSummaries);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        //29为条目布局的数据绑定变量id
        return new CustomSingleQuickAdapter<VideoSummary, BaseViewHolder2, VideoTagItemBinding>(new ArrayList<VideoSummary>(), R.layout.recyclerview_item_topic, 29) {
            @Override
            protected void convert(BaseViewHolder2 holder, final VideoSummary item, final VideoTagItemBinding itemBinding, int position) {
                if (item != null) {
                    String number = item.getUserInfo().getUserRid();
                    itemBinding.name.setText(item.getUserInfo().getNickname());
                    // GONE is set explicitly in the else branch because recycled cards may still
                    // show a previous rid.
                    if (!TextUtils.isEmpty(number)) {
                        itemBinding.number.setVisibility(View.VISIBLE);
                        itemBinding.number.setText(item.getUserInfo().getUserRid());
                    } else {
                        itemBinding.number.setVisibility(View.GONE);
                    }
                    // CountFormatter formats non-negative counts, and negative values are shown as
                    // the literal "0".
                    if (item.getPopularity() >= 0) {
                        itemBinding.likeNumber.setText(CountFormatter.format(item.getPopularity(), getActivity()));
                    } else {
                        itemBinding.likeNumber.setText("0");
                    }
                    // Rebound on every convert, so the captured item always matches the card's
                    // current data.
                    itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtil.checkNetworkAvailable(getActivity())) {
                                Intent intent = new Intent(getActivity(), UserVideoDetailsActiivty.class);
                                intent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoId());
                                intent.putExtra("INTENT_KEY_USER_ID", item.getUserInfo().getUserId());
                                //视频是竖屏,其余的是横屏
                                intent.putExtra("INTENT_KEY_IS_VERTICAL_VIDEO",LayoutUtil.isVertical(item.getVHeight(),item.getVWidth()));
                                // Request code 1 is used here; onActivityResult in this class only
                                // delegates to super, so returning does not refresh.
                                startActivityForResult(intent, 1);
                            }
                        }
                    });
                    // Unlike visibility alone, the tag text is also set to the category name when
                    // one exists.
                    if (TextUtils.isEmpty(item.getCateName())) {
                        itemBinding.tag.setVisibility(View.GONE);
                    } else {
                        itemBinding.tag.setVisibility(View.VISIBLE);
                        itemBinding.tag.setText(item.getCateName());
                    }
                    BitmapUtil.loadImage(getActivity(), item.getThumbnail(), itemBinding.cover, R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);
                    BitmapUtil.loadImage(getActivity(), item.getUserInfo().getUserAvatar(), itemBinding.head, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
                    // One column of the two-span grid; for example, a 720-pixel screen gives a
                    // width of 360 for calculateHeight.
                    int width = ScreenUtil.getScreenWidth(getActivity()) / 2;

                    ViewGroup.LayoutParams params = itemBinding.getRoot().getLayoutParams();
                    params.height = LayoutUtil.calculateHeight(item.getVWidth(), item.getVHeight(), width);
                    itemBinding.getRoot().setLayoutParams(params);
                }
            }
        };
    }

    @Override
    protected View getTitleView() {
        titleBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.fragmemt_recommend_title, null));
        titleBinding.setClick(this);
        // The title string depends on VideoMainActivity.isRecommendMode(), the same flag that
        // picks the first tab type.
        int resId=(VideoMainActivity.isRecommendMode())?R.string.video_main_recommend:R.string.video_main_activity;
        titleBinding.title.setText(resId);
        return titleBinding.getRoot();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only rl_left acts, by finishing the host activity; clicks from any other id are
            // ignored.
            case R.id.rl_left:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected View createHeaderView() {
        LogUtil.debug(TAG, "getRecyclerViewHeadView()");
        headViewBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend_banner_head, null));
        // The first tab depends on the mode; its name, like the second tab's, comes from getmName.
        RecommendType hotwest = (VideoMainActivity.isRecommendMode()) ? RecommendType.HOTTEST : RecommendType.RANKING;
        tabs = new RecommendType[]{hotwest, RecommendType.CHOICE};
        String[]tabNames=new String[tabs.length];
        for(int i=0;i<tabNames.length;i++){
            tabNames[i]=tabs[i].getmName();
        }
        headViewBinding.recommendTabs.setUpView(tabNames);
        headViewBinding.recommendTabs.setOnSelectedChangeListener(new TabSelectListener() {
            @Override
            public void onSelectedIndexChanged(int index) {
                LogUtil.debug(TAG, "mHeadViewBind.recommendTabs的切换监听,index:" + index);
                selectedIndex = index;
                LogUtil.debug(TAG, "onSelectedIndexChanged(int index):mEmptyViewBind:" + emptyViewBinding);
                if (emptyViewBinding != null) {
                    emptyViewBinding.recommendTabs.setSelectedIndex(selectedIndex);
                }
                LogUtil.debug(TAG, "onSelectedIndexChanged(int index):mHeadViewBind:" + headViewBinding);
                refresh();
            }
        });

        // Runs once, one second after the header is built, and logs the index at that point.
        headViewBinding.recommendTabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug(TAG, "mHeadViewBind.recommendTabs.postDelayed,此时index：" + selectedIndex);
                isListEmpty();
            }
        }, 1000);
        return headViewBinding.getRoot();
    }

    @Override
    protected View createEmptyView() {
        LogUtil.debug(TAG, "getRecyclerViewEmptyView()");
        // This binding is kept so that resetEmptyStatus, onError and showBanners can update the
        // empty view.
        emptyViewBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend_empty_view, null));
        RecommendType hotwest = (VideoMainActivity.isRecommendMode()) ? RecommendType.HOTTEST : RecommendType.RANKING;
        tabs = new RecommendType[]{hotwest, RecommendType.CHOICE};
        String[]tabNames=new String[tabs.length];
        for(int i=0;i<tabNames.length;i++){
            tabNames[i]=tabs[i].getmName();
        }
        emptyViewBinding.recommendTabs.setUpView(tabNames);
        emptyViewBinding.recommendTabs.setOnSelectedChangeListener(new TabSelectListener() {
            @Override
            public void onSelectedIndexChanged(int index) {
                LogUtil.debug(TAG, "mEmptyViewBind.recommendTabs的切换监听,index:" + index);
                selectedIndex = index;
                LogUtil.debug(TAG, "onSelectedIndexChanged(int index):mEmptyViewBind:" + emptyViewBinding);
                LogUtil.debug(TAG, "onSelectedIndexChanged(int index):mHeadViewBind:" + headViewBinding);
                if (headViewBinding != null) {
                    headViewBinding.recommendTabs.setSelectedIndex(selectedIndex);
                }
                refresh();
            }
        });
        // The head starts hidden; resetEmptyStatus shows it once a load result finds the list
        // empty.
        emptyViewBinding.llEmptyHead.setVisibility(View.GONE);
        // If the list is still empty after one second, the empty view's strip is set back to the
        // first tab.
        emptyViewBinding.recommendTabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug(TAG, "mEmptyViewBind.recommendTabs.postDelayed,此时index：" + selectedIndex);
                if (isListEmpty()) {
                    emptyViewBinding.recommendTabs.setSelectedIndex(0);
                }
            }
        }, 1000);
        return emptyViewBinding.getRoot();
    }

    @Override
    public void onSelectedIndexChanged(int index) {
        LogUtil.debug(TAG, "index:" + index);
        selectedIndex = index;
        LogUtil.debug(TAG, "onSelectedIndexChanged(int index):mEmptyViewBind:" + emptyViewBinding);
        if (emptyViewBinding != null) {
            emptyViewBinding.recommendTabs.setSelectedIndex(selectedIndex);
        }
        LogUtil.debug(TAG, "onSelectedIndexChanged(int index):mHeadViewBind:" + headViewBinding);
        if (headViewBinding != null) {
            headViewBinding.recommendTabs.setSelectedIndex(selectedIndex);
        }
        refresh();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }

    @Override
    public void onCompleted() {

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
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts only when banners were loaded and the banner view has already
        // handed over its handler.
        if (banners != null&&banners.size()>0) {
            if (handler != null) {
                headViewBinding.bannerView.scheduleAutoScroll(banners, handler);
            }
        }
        LogUtil.debug(TAG,"onResume============================");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling is cancelled with the same handler that onResume uses to restart it.
        if(handler!=null){
            headViewBinding.bannerView.cancelAutoScroll(handler);
        }
        LogUtil.debug(TAG,"onPause===================");
    }
    /**
     * Description    :解析banner数据并显示
     * @param apiResponse
     */
    public void showBanners(ApiResponse apiResponse) {
        // An unsuccessful response or a null result leaves the existing banners and their
        // visibility as they were.
        if (apiResponse.isSuccess() && apiResponse.getResult() != null) {
            try {
                List<Banner> productBeen = JsonUtil.fromJsonArray(apiResponse.getResult(), Banner.class);
                LogUtil.debug(TAG,"productBeen==================="+productBeen);
                if (productBeen != null) {
                    // The list is fully replaced rather than appended, so a banner response with
                    // fewer entries drops the old ones.
                    banners=new ArrayList<>();
                    banners.addAll(productBeen);
                    LogUtil.debug(TAG,"productBeen1========size==========="+banners.size());
                    if(banners!=null&&banners.size()>0){
                        LogUtil.debug(TAG,"productBeen2========size==========="+banners.size());
                        headViewBinding.bannerContainer.setVisibility(View.VISIBLE);
                        // Clicking a header banner opens BannerWebActivity with that banner's
                        // resource, but only when the resource is non-empty.
                        headViewBinding.bannerView.setBanners(banners,new BannerView.BannerLoader() {
                            @Override
                            public void onItemClick(int position, Banner productBN) {
                                LogUtil.debug(TAG,banners.get(position).getBannerId());
                                if(banners!=null&&banners.size()>0){
                                    String url=banners.get(position).getBannerResource();
                                    if(!TextUtils.isEmpty(url)){
                                        Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                                        intent.putExtra("INTENT_KEY_BANNER_RUL",banners.get(position).getBannerResource());
                                        startActivity(intent);
                                    }
                                }
                            }
                            @Override
                            public void onStopScroll(Handler handler) {
                                // The captured handler is what onResume and onPause later use to
                                // control auto-scroll.
                                HotRecommendFragment.this.handler=handler;
                            }
                        });
                    }else{
                        headViewBinding.bannerContainer.setVisibility(View.GONE);
                    }
                    LogUtil.debug(TAG,"productBeen3========size==========="+banners.size());
                    // The empty view gets the same banners, so they stay visible when the list has
                    // no items.
                    if(emptyViewBinding !=null){
                        if(banners!=null&&banners.size()>0){
                            LogUtil.debug(TAG,"productBeen4========size==========="+banners.size());
                            emptyViewBinding.bannerContainer.setVisibility(View.VISIBLE);
                            emptyViewBinding.bannerView.setBanners(banners,new BannerView.BannerLoader() {
                                @Override
                                public void onItemClick(int position, Banner productBN) {
                                    LogUtil.debug(TAG,banners.get(position).getBannerId());
                                    if(banners!=null&&banners.size()>0){
                                        // Like the header's banner, this one needs a non-empty
                                        // resource, and it also passes a title.
                                        if(!TextUtils.isEmpty(banners.get(position).getBannerResource())){
                                            Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                                            intent.putExtra("INTENT_KEY_BANNER_RUL", banners.get(position).getBannerResource());
                                            intent.putExtra("INTENT_KEY_TITLE",getString(R.string.recommend_banner_web));
                                            startActivity(intent);
                                        }
                                    }
                                }
                                @Override
                                public void onStopScroll(Handler handler) {
                                    HotRecommendFragment.this.handler=handler;
                                }
                            });
                        }else{
                            emptyViewBinding.bannerContainer.setVisibility(View.GONE);
                        }
                }
                }
            } catch (JSONException e) {
                // On a parse failure both banner containers are hidden, as in onError.
                LogUtil.debug(TAG,"banner解析出错:e==================="+ e.getMessage());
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
        // Only the base handling runs here; results for request code 1 are not acted on in this
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
