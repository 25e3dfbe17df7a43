/*
 * Shows the themed-activity page: a pull-to-refresh grid of events whose header holds an
 * auto-rotating banner pager and a horizontal strip of activity tiles, with a footer linking to
 * the full activity list. Data comes from ActivityChoicenessPresenter, which is asked for a page
 * keyed by lastId and answers through showChoiceness or showError. An empty lastId marks a fresh
 * load, so the header is rebuilt and the event list cleared; later pages are appended and lastId
 * advances to the cursor each response carries. Banner rotation runs on a Handler that re-posts
 * itself every five seconds while auto-scrolling is on, and an EventBus subscription keeps comment
 * counts current.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.LoadMoreGridView;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.entities.out.ActivityChoicenessOutEntity;
import com.jaldaren.kwei.entities.out.ActivityInfoOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.activity.ActivityChoicenessPresenter;
import com.jaldaren.kwei.ui.activity.topic.TopicActivity;
import com.jaldaren.kwei.ui.event.CommentCountEvent;
import com.jaldaren.kwei.ui.view.ActivityTagView;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专题活动
 */
public class ActivityChoicenessFragment extends BaseFragment implements AdapterView.OnItemClickListener, ActivityChoicenessPresenter.ActivityChoicenessView {

    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.empty)
    View mEmpty;
    @BindView(R.id.gridView)
    LoadMoreGridView mGridView;
    @BindView(R.id.vStatusBar)
    View vStatusBar;

    private ActivityChoicenessPresenter presenter;
    private ActivityEventAdapter eventAdapter;
    /**
     * Events from every page loaded since the last refresh; the same list instance is handed to
     * the adapter on each update and is cleared only when a first-page response arrives.
     */
    private ArrayList<ActivityChoicenessOutEntity.Event> events = new ArrayList<>();
    private View headerView;
    private View footerView;

    /**
     * Paging cursor: an empty string means the next response is treated as a first page, otherwise
     * it holds the lastid returned by the previous response.
     */
    private String lastId;
    /**
     * noMoreData gates loadMore and becomes true when a page returns fewer than ten events or
     * none.
     */
    private boolean hasContent, hasMore, noMoreData;
    private LinearLayout hotListLayout;
    private TextView checkAllView;
    private ViewPager bannerPager;
    private ADPagerAdapter bannerAdapter;

    /**
     * Index of the highlighted dot, kept in the range of real banners rather than the pager's
     * virtual positions.
     */
    private int bannerPosition;
    /**
     * One dot per real banner, rebuilt by updateBannerDots and recoloured by the page-change
     * listener.
     */
    private ImageView[] dotViews;

    private View topNewsView;
    private View hlistView;
    private RelativeLayout gotoAllLayout;

    @Override
    protected void initView() {
        // refreshEvents does nothing while presenter is null, so no load can start before this
        // runs.
        presenter = new ActivityChoicenessPresenter(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activity_choiceness, parent, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initData() {
        StatusBarHelper.setStatusBarColor(vStatusBar, Color.WHITE);
        setTitleOnly("专题活动");

        eventAdapter = new ActivityEventAdapter(this);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_activity_choiceness_header_banner, null);
        // The header is inflated without a parent and carries the banner pager, the hot-activity
        // strip and the links to the full list.
        mGridView.addHeaderView(headerView);

        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_activity_choiceness_footer_more, null);
        // Stays hidden until showChoiceness finds the last page, then offers a jump to the full
        // activity list.
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AllActivitiesListActivity.class);
            }
        });
        mGridView.addFooterView(footerView);

        mGridView.setAdapter(eventAdapter);
        mGridView.setEmptyView(mEmpty);
        mEmpty.setVisibility(View.GONE);

        hotListLayout = (LinearLayout) headerView.findViewById(R.id.hlist_item);
        checkAllView = (TextView) headerView.findViewById(R.id.check_all);
        topNewsView = headerView.findViewById(R.id.fl_top_main_news);
        hlistView = headerView.findViewById(R.id.hlist_view);
        gotoAllLayout = (RelativeLayout) headerView.findViewById(R.id.rlGotoAllActivitiesList);
        bannerPager = (ViewPager) headerView.findViewById(R.id.hvp_pager);

        bannerAdapter = new ADPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);

        // Besides wiring the pull gesture, this schedules the first automatic refresh, so data
        // loads without a manual pull.
        setupPullRefresh();
    }

    // 下拉刷新相关设置
    private void setupPullRefresh() {
        CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtil.dp2px(getActivity(), 5), 0, DensityUtil.dp2px(getActivity(), 10));
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // Horizontal swipes, such as those on the banner pager, are not taken as the start of a
        // pull-down.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshEvents();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may only start when the grid is at its top and cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }
        });
        delayRefreshComplete();
    }

    /**
     * 延迟触发自动刷新
     */
    public void delayRefreshComplete() {
        // After 200 ms, autoRefresh shows the refresh header and calls onRefreshBegin, which runs
        // refreshEvents.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view binding's unbind sets mPtrFrame to null, and this task may run after
                // that has happened.
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200);
    }

    /**
     * 刷新数据
     */
    public void refreshEvents() {
        if (presenter != null) {
            // Resetting the cursor makes showChoiceness treat the reply as a first page: it
            // rebuilds the header and clears the accumulated list.
            lastId = "";
            presenter.loadChoiceness(lastId);
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // After the last page, scroll-to-end events do nothing until a later response recomputes
        // noMoreData.
        if (noMoreData) return;

        // Requests the page that follows the cursor saved from the previous response.
        presenter.loadChoiceness(lastId);
    }

    /**
     * 广告帧 页面
     */
    public class ADPagerAdapter extends PagerAdapter {
        /**
         * Real banner list behind the pager, null until setBanners is called; pages map onto it by
         * position modulo its size so the pager can loop.
         */
        private ArrayList<TopicListOutEntity.NewsEntity> banners;

        public void setBanners(ArrayList<TopicListOutEntity.NewsEntity> banners) {
            this.banners = banners;
            // Because getItemPosition returns POSITION_NONE, this makes the pager discard and
            // rebuild every page against the new list.
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Real banner count, unlike getCount; used to size the dot row and as the modulo for dot
         * positions.
         */
        public int getBannerCount() {
            return banners != null ? banners.size() : 0;
        }

        @Override
        public int getCount() {
            // Two or more banners report Integer.MAX_VALUE pages so swiping and auto-advance can
            // keep going forward; a single banner gives one page with nothing to swipe to.
            if (banners != null) {
                if (banners.size() == 1) {
                    return 1;
                } else {
                    return Integer.MAX_VALUE;
                }
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View headerChildView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_activity_choiceness_header_banner_first_item, container, false);

            ImageView netWorkImageView = (ImageView) headerChildView.findViewById(R.id.niv_main);
            // Maps the virtual position onto a real banner: with 3 banners, position 7 gives 7 % 3
            // = 1, the second banner.
            int realPosition = position % (banners == null ? 1 : banners.size());
            TopicListOutEntity.NewsEntity newsEntity = banners.get(realPosition);
            ImageLoader.loadImage(getContext(), newsEntity.imgurl, netWorkImageView);

            container.addView(headerChildView, 0);

            TopicActivity.bindNewsClick((BaseActivity) getActivity(), netWorkImageView, newsEntity);

            return headerChildView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its inflated view, so the two are compared directly.
            return arg0.equals(arg1);
        }

        @Override
        public int getItemPosition(Object object) {
            // Cached pages could still show banners from an older list, so every existing page is
            // marked for recreation on notifyDataSetChanged.
            return POSITION_NONE;
        }

        /**
         * No pager state is kept across recreation; saveState below returns null and this ignores
         * what it is given.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Rebuilds the indicator row from scratch, one dot per real banner, drawing the dot at
     * bannerPosition large and the rest small; bindHeader calls it right after setBanners so
     * getBannerCount already reflects the new list.
     */
    private void updateBannerDots() {
        LinearLayout linearLayout = (LinearLayout) headerView.findViewById(R.id.linear);
        linearLayout.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dp2px(getActivity(), 2.5f), DensityUtil.dp2px(getActivity(), 5.5f), DensityUtil.dp2px(getActivity(), 2.5f), DensityUtil.dp2px(getActivity(), 10));

        dotViews = new ImageView[bannerAdapter.getBannerCount()];
        for (int j = 0; j < bannerAdapter.getBannerCount(); j++) {
            dotViews[j] = new ImageView(getActivity());
            if (j == bannerPosition) {
                dotViews[j].setImageResource(R.drawable.topic_banner_big);
            } else {
                dotViews[j].setImageResource(R.drawable.topic_banner_small);
            }
            linearLayout.addView(dotViews[j], params);
        }
    }

    // 处理轮播图自动轮播
    private final int firstPage = 1;
    /**
     * autoScrolling is the state in effect and autoScrollRequested is what callers asked for;
     * scheduleBannerScroll reconciles the two.
     */
    private boolean autoScrolling = false;
    private boolean autoScrollRequested = false;
    /**
     * Five seconds between automatic advances, and also the delay before the first one.
     */
    private final long bannerIntervalMillis = 5000;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the fragment.
     */
    private Handler scrollHandler = new BannerScrollHandler();

    public void startBannerScroll() {
        // A second call while already scrolling posts nothing, because scheduleBannerScroll acts
        // only on a change of state, so repeated refreshes do not stack timers.
        autoScrollRequested = true;
        scheduleBannerScroll(false);
    }

    /**
     * 停止自动滚动，页面销毁时调用
     */
    public void stopBannerScroll() {
        // Removes the pending advance message so no page switch fires later.
        autoScrollRequested = false;
        scheduleBannerScroll(false);
    }

    /**
     * Acts only on transitions: off-to-on posts the first advance after the interval, on-to-off
     * removes pending advances, and an unchanged state does nothing.
     */
    private void scheduleBannerScroll(boolean switchToNext) {
        boolean oldAutoScroll = autoScrolling;
        autoScrolling = autoScrollRequested;
        if (autoScrolling && !oldAutoScroll) {
            scrollHandler.sendMessageDelayed(
                    scrollHandler.obtainMessage(BannerScrollHandler.MSG_AUTO_SWITCH_NEXT), bannerIntervalMillis);
        } else if (!autoScrolling && oldAutoScroll) {
            scrollHandler.removeMessages(BannerScrollHandler.MSG_AUTO_SWITCH_NEXT);
        }
    }

    private class BannerScrollHandler extends Handler {
        public static final int MSG_AUTO_SWITCH_NEXT = 1;
        @Override
        public void handleMessage(Message msg) {
            if (MSG_AUTO_SWITCH_NEXT == msg.what) {
                if (autoScrolling) {
                    // This is the virtual count, Integer.MAX_VALUE for several banners and 1 for a
                    // single one.
                    int count = bannerAdapter.getCount();
                    if (count > 0) {
                        int currItem = bannerPager.getCurrentItem();
                        // With several banners, item 4 animates to 5; with one banner, (0 + 1) % 1
                        // = 0 keeps the same page.
                        bannerPager.setCurrentItem((currItem + 1) % count, true);
                        // Re-posting keeps the cycle going; only removeMessages in
                        // scheduleBannerScroll or a zero count ends it.
                        sendMessageDelayed(obtainMessage(MSG_AUTO_SWITCH_NEXT), bannerIntervalMillis);
                    }
                }
            }
        }
    }

    @Override
    protected void initListener() {
        // Needed for onEventMainThread to receive comment-count updates; onDestroy unregisters.
        registerEventBus(this);

        mGridView.setOnItemClickListener(this);
        // The grid calls this when the user nears the end; loadMore checks noMoreData before
        // asking the presenter.
        mGridView.setOnLoadMoreListener(new LoadMoreGridView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        gotoAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AllActivitiesListActivity.class);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openEventDetail(eventAdapter, position);
    }

    /**
     * Shared by grid item clicks and by the card's bottom bar and counter buttons; the detail
     * screen receives the event id and a fixed get-type extra of "1".
     */
    void openEventDetail(ActivityEventAdapter eventAdapter, int position) {
        ActivityChoicenessOutEntity.Event event = eventAdapter.getItem(position);
        Intent detail = new Intent(getActivity(), ActivityDetailActivity.class);
        detail.putExtra("extra_discover_activity_id", event.eventid);
        detail.putExtra("extra_get_type", "1");
        openActivity(detail);
    }

    @Override
    public void showMessage(String errorMsg) {

    }

    @Override
    public void showError(String errorMsg) {
        // Both indicators are ended because the failed request may have come from either the
        // pull-refresh path or the load-more path.
        mPtrFrame.refreshComplete();
        mGridView.onLoadMoreComplete();
        super.showError(errorMsg);
    }

    @Override
    public void showChoiceness(ActivityChoicenessOutEntity event) {
        // An empty lastId means this response answers refreshEvents rather than loadMore.
        if (TextUtils.equals(lastId, "")) {
            bindHeader(event);
            events.clear(); // 清数据
        }

        List<ActivityChoicenessOutEntity.Event> eventList = event.events;
        if (!ListUtil.isEmpty(eventList)) {
            events.addAll(eventList);
        }

        hasMore = !ListUtil.isEmpty(eventList);
        eventAdapter.setItems(events);

        // The last page is inferred from size: fewer than ten events, or none, stops paging. A
        // page of 7 shows the footer and blocks loadMore, while a page of exactly 10 allows
        // another request.
        noMoreData = (!ListUtil.isEmpty(eventList) && eventList.size() < 10) || (ListUtil.isEmpty(eventList));
        if (noMoreData) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }

        // Checked before lastId is overwritten below, so only a first-page response closes the
        // pull-refresh header.
        if (TextUtils.equals(lastId, "")) {
            mPtrFrame.refreshComplete();
        }
        // Becomes the cursor for the next loadMore.
        lastId = event.lastid;
        mGridView.onLoadMoreComplete();
    }

    /**
     * 绑定 Header 数据
     */
    private void bindHeader(ActivityChoicenessOutEntity entity) {
        ArrayList<TopicListOutEntity.NewsEntity> bannerEntities = entity.bannerlevelones;
        ArrayList<ActivityInfoOutEntity.ActInfo> activityEntities = entity.activities;

        // Each header section is shown only when its list is non-empty and hidden otherwise.
        boolean ad = (!ListUtil.isEmpty(bannerEntities));
        boolean hotList = (!ListUtil.isEmpty(activityEntities));

        hasContent = ad || hotList;
        // header 热点新闻栏目
        if (ad) {
            // setBanners runs first so the dot row and page listener below see the new banner
            // count.
            bannerAdapter.setBanners(bannerEntities);
            updateBannerDots();
            addBannerPageListener();
            topNewsView.setVisibility(View.VISIBLE);
        } else {
            topNewsView.setVisibility(View.GONE);
        }
        // header 活动列表栏目
        if (hotList) {
            hlistView.setVisibility(View.VISIBLE);
            // Cleared so a repeat refresh does not append a second set of tiles.
            hotListLayout.removeAllViews();
            for (final ActivityInfoOutEntity.ActInfo actInfo : activityEntities) {
                View activityItemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_activity_choiceness_header_banner_second_item, null);
                FrameLayout frameLayout = (FrameLayout) activityItemView.findViewById(R.id.root);

                // 设置宽高
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(getActivity(), 95), DensityUtil.dp2px(getActivity(), 95));
                // Each tile is a 95 dp square with a 7.5 dp gap on its right.
                params.setMargins(0, 0, DensityUtil.dp2px(getActivity(), 7.5f), 0);
                frameLayout.setLayoutParams(params);

                ImageView imageView = (ImageView) activityItemView.findViewById(R.id.network_imageview);
                ImageLoader.loadImage(getActivity(), actInfo.actcoverurl, imageView);

                TextView keywordsView = (TextView) activityItemView.findViewById(R.id.newsTitle);
                keywordsView.setText(actInfo.keywords);
                activityItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the list for this tile's activity id.
                        openActivity(new Intent(getActivity(), OneActivityListActivity.class).putExtra("extra_activity_id", actInfo.actid));
                    }
                });
                hotListLayout.addView(activityItemView, params);
            }
            checkAllView.setVisibility(View.VISIBLE);
            checkAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(AllActivitiesListActivity.class);
                }
            });
        } else {
            // 没有活动内容
            hlistView.setVisibility(View.GONE);
            checkAllView.setVisibility(View.GONE);
        }

        // Runs on every first-page response, even without banners; while already scrolling the
        // call changes nothing.
        startBannerScroll();
    }

    @OnClick(R.id.empty)
    public void onClickEmpty() {
        // Tapping the empty view retries with a fresh first-page load.
        refreshEvents();
    }

    private ViewPager.OnPageChangeListener bannerPageListener;

    // Pageradapter 页面切换事件
    private void addBannerPageListener() {
        // Removing the previous listener keeps repeated refreshes from stacking listeners that
        // would each recolour the dots.
        if (bannerPageListener != null) {
            bannerPager.removeOnPageChangeListener(bannerPageListener);
        }
        bannerPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Maps the virtual page to a real banner, so with 3 banners page 8 highlights dot
                // 2.
                bannerPosition = arg0 % bannerAdapter.getBannerCount();

                for (int j = 0; j < bannerAdapter.getBannerCount(); j++) {
                    if (j == bannerPosition) {
                        dotViews[j].setImageResource(R.drawable.topic_banner_big);
                    } else {
                        dotViews[j].setImageResource(R.drawable.topic_banner_small);
                    }
                }
            }

            @Override
            public void onPageScrolled(
                    int position,

                    float positionOffset,

                    int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        };
        bannerPager.addOnPageChangeListener(bannerPageListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentCountEvent event) {
        // Matches by event id, updates the count in place, then pushes the list back to the
        // adapter so the card redraws.
        for (ActivityChoicenessOutEntity.Event entensionEvent : events) {
            if (TextUtils.equals(event.eventId, entensionEvent.eventid)) {
                entensionEvent.commentcount = event.commentCount;
                eventAdapter.setItems(events);
            }
        }
    }

    @Override
    protected void initOther() {
    }

    @Override
    public void onPostInit() {
    }

    static class ActivityEventAdapter extends CommonAdapter<ActivityChoicenessOutEntity.Event> {
        /**
         * Held so card clicks can go through the fragment's openEventDetail.
         */
        private ActivityChoicenessFragment fragment;

        ActivityEventAdapter(ActivityChoicenessFragment fragment) {
            super(fragment.getContext(), R.layout.layout_activity_choiceness_item);
            this.fragment = fragment;
        }

        @Override
        public boolean isEmpty() {
            // 本 adapter 为空的时候，仍然显示
            return false;
        }

        @Override
        public void convert(final CommonViewHolder holder, ActivityChoicenessOutEntity.Event item) {
            ImageView imageView = (ImageView) holder.findView(R.id.network_imageview);
            // Only the first image URL is shown; with none, no image load is started.
            if (!ListUtil.isEmpty(item.imageurls)) {
                ImageLoader.loadImage(context, item.imageurls.get(0), imageView);
            }
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            float cardViewElevation = fragment.getContext().getResources().getDimension(R.dimen.cardview_elevation);
            // The image height is half the screen width less four card elevations: on a 1080 px
            // screen with 4 px elevation, (1080 − 16) / 2 = 532 px.
            lp.height = (int) ((ScreenUtil.getScreenWidth(context) - 4 * cardViewElevation) / 2);
            imageView.setLayoutParams(lp);

            ActivityTagView atv = (ActivityTagView) holder.findView(R.id.atv);
            atv.setContent("#" + item.tagname);

            holder.setText(R.id.newsTitle, item.eventdesc);
            LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.llBottomBar);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's position is read at click time, not when the card was bound.
                    fragment.openEventDetail(ActivityEventAdapter.this, holder.getPosition());
                }
            });

            ScaleAnimatorView sav = (ScaleAnimatorView) holder.findView(R.id.sav_comment_count);
            sav.setContent(item.commentcount);
            ScaleAnimatorView sav_praise = (ScaleAnimatorView) holder.findView(R.id.sav_praise);
            sav_praise.setContent(item.numpraise);
            ScaleAnimatorView sav_collection = (ScaleAnimatorView) holder.findView(R.id.sav_collection);
            sav_collection.setContent(item.numfollow);

            // One listener is shared by the comment, praise and collection counters, so tapping
            // any of them opens the event detail instead of acting on its count.
            ScaleAnimatorView.ClickListener clickListener = new ScaleAnimatorView.ClickListener() {
                @Override
                public boolean onClickIntercept(View view) {
                    return true;
                }

                @Override
                public void onClick(View view) {
                    fragment.openEventDetail(ActivityEventAdapter.this, holder.getPosition());
                    view.setEnabled(true);
                }
            };
            sav.setOnMyClickListener(clickListener);
            sav_praise.setOnMyClickListener(clickListener);
            sav_collection.setOnMyClickListener(clickListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // Stopping removes the pending advance message, so the handler does not move the pager
        // after the fragment is destroyed.
        stopBannerScroll();
    }
}
