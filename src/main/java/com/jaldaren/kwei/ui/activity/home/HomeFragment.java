/*
 * Builds the home screen: a pull-to-refresh gesture first posts a request for up to three nearby
 * tasks, and both the success and the failure callbacks then ask the presenter for the homepage.
 * showHomepage merges the stored task result with the homepage data into one multi-type
 * RecyclerView list that sits under a banner header. The header holds an endless ViewPager of top
 * banners with dot indicators, advanced every five seconds by a Handler loop, plus a horizontal
 * row of secondary banners. Scrolling the list fades in the title bar, and a task-snatch event
 * from the event bus marks the matching task row as taken. The taskBean field and the comma-joined
 * id strings are shared between the network callback and showHomepage, so the task request has to
 * finish before the presenter load it triggers.
 */
package com.jaldaren.kwei.ui.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.bean.TaskBean;
import com.jaldaren.kwei.common.mvp.WeakHolder;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.HomepageOutEntity;
import com.jaldaren.kwei.entities.out.NewYearActivityOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.homepage.HomepagePresenter;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.discover.EventActivity;
import com.jaldaren.kwei.ui.activity.discover.EventDetailActivity;
import com.jaldaren.kwei.ui.activity.discover.police.AllPoliceEventListActivity;
import com.jaldaren.kwei.ui.activity.discover.police.FireHazardEventDetailActivity;
import com.jaldaren.kwei.ui.activity.discover.thematic.OneActivityListActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.me.message.MyMsgActivity;
import com.jaldaren.kwei.ui.activity.newactivity.PatrolActivity;
import com.jaldaren.kwei.ui.activity.task.policepatrol.PolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.popularredo.PopularRedoTaskCanTakeDetailActivity;
import com.jaldaren.kwei.ui.activity.topic.TopicActivity;
import com.jaldaren.kwei.ui.event.TaskSnatchEvent;
import com.jaldaren.kwei.ui.view.BoraxRoundTextView;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks, showHomepage and showHomepageError. It registers
 * itself on the event bus in initView and unregisters in onDestroy, so the TaskSnatchEvent
 * subscriber is only live between those two calls.
 */
public class HomeFragment extends BaseFragment implements HomepagePresenter.HomepageView {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_unread_msg)
    TextView tv_unread_msg;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;

    @BindView(R.id.vStatusBar)
    View vStatusBar;
    @BindView(R.id.vToolBarBg)
    View vToolBarBg;
    @BindView(R.id.tv_main_title)
    TextView tv_main_title;
    @BindView(R.id.mPtrFrame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;
    @BindView(R.id.ivCommonTitleBarDivider)
    View ivCommonTitleBarDivider;
    private HomeListAdapter listAdapter;
    private ADPagerAdapter adPagerAdapter;
    /**
     * Task rows built by the last showHomepage. A TaskSnatchEvent finds and edits its row in this
     * list, which works because the same objects were also added to the adapter's data. Each
     * rebuild replaces the list with a new one.
     */
    private List<TaskItem> taskItems = new ArrayList<>();
    /**
     * One dot view per top banner, rebuilt by updateIndicators. The page listener indexes it up to
     * getBannerCount(), so its length must match the banner count whenever a page is selected.
     */
    private ImageView[] indicatorViews;
    /**
     * Index into the banner list, not the raw pager position, of the dot that is drawn wide.
     */
    private int currentBannerPosition = 0;
    private View topicHeaderView;
    private LinearLayout bannerSecondContainer;
    private ViewPager viewPager;
    private View bannerTopLayout;
    private View bannerSecondLayout;
    private Dialog loginDialog;
    private HomepagePresenter presenter;
    /**
     * Ids of the patrol events shown, each followed by a comma (for example "a,b,"). The next
     * presenter load receives it.
     */
    private String patrolEventIds = "";
    private String urbanProblemIds = "";
    private String taskIds = "";
    /**
     * Last parsed task response. A failed task request leaves it unchanged, so showHomepage then
     * reuses the previous result, or adds no task rows if it is still null.
     */
    TaskBean taskBean;
    /**
     * Double-brace initialisation creates an anonymous ArrayList subclass with one entry.
     * showHomepage checks the app's version code against this list.
     */
    private final static List<Integer> cityIds = new ArrayList<Integer>() {{
        add(21);
    }};

    @OnClick(R.id.back_top)
    public void backTop() {
        // The data change is notified before scrolling, so the rows are rebound while the list
        // scrolls smoothly back to position 0, which holds the banner header.
        this.listAdapter.notifyDataSetChanged();
        rv_list.smoothScrollToPosition(0);
    }

    @Override
    protected void initView() {
        // The presenter keeps this view and answers loadHomepage through showHomepage or
        // showHomepageError.
        presenter = new HomepagePresenter(this);
        registerEventBus(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initData() {
        StatusBarHelper.setStatusBarColor(vStatusBar, Color.WHITE);

        setTitleBar("", null, loadDrawable(R.drawable.icon_main_message_white));
        // The placeholder view is sized to the real status bar height, so the toolbar content
        // below it is not covered by the system bar.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, statusBarHeight);
        vStatusBar.setLayoutParams(params);

        listAdapter = new HomeListAdapter(getActivity(), null);
        // Patrol-event and city-problem cards take one span and every other row takes two, so
        // those cards sit side by side when the grid has two spans.
        listAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                BaseHomeItem item = listAdapter.getItem(position);
                int itemViewType = item.getItemType();
                if (itemViewType == BaseHomeItem.ITEM_PATROL_EVENT || itemViewType == BaseHomeItem.ITEM_CITY_PROBLEM) {
                    return 1;
                }
                return 2;
            }
        });
        // The adapter shows this view in place of rows whenever its data list is empty, for
        // example before the first load finishes.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_empty_view, null);
        listAdapter.setEmptyView(emptyView);

        // Must run after listAdapter exists, because initBannerHeader adds the header view to it.
        initBannerHeader();

        // Pull-to-refresh is set up before the scroll listener. Its delayed autoRefresh is what
        // starts the first data load.
        setupPullRefresh();
        setupScrollListener();
    }

    private void setupScrollListener() {
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The offset is capped at 300 px, so every alpha below stays between 0 and 1. For
                // example, 450 becomes 300 and gives alpha 1.0, while 75 gives 0.25. From 150 px
                // up the dark bar style applies; below that only the message icon goes back to
                // white.
                int offset = 0;
                offset = computeScrollOffset();
                offset = Math.min(offset, 300);
                if (offset > 300) {
                    applyDarkBar();
                } else if (150 <= offset && offset <= 300) {
                    applyDarkBar();
                } else {
                    applyLightBar();
                }

                vStatusBar.setAlpha(offset * 1f / 300);
                tv_main_title.setAlpha(offset * 1f / 300);
                vToolBarBg.setAlpha(offset * 1f / 300);
                ivCommonTitleBarDivider.setAlpha(offset * 1f / 300);
            }

            private void applyDarkBar() {
                // Uses a white status bar colour where dark status icons are supported, and a gray
                // one otherwise, so the icons stay visible against it.
                int statusBarColor = StatusBarHelper.isDarkModeSupported() ? R.color.status_bar_color_common_white : R.color.status_bar_color_common_gray_for_lollipop;
                vStatusBar.setBackgroundResource(statusBarColor);
                StatusBarHelper.setDarkStatusIcon(getActivity().getWindow(), true);
                ivMessage.setImageResource(R.drawable.icon_main_message_black);
            }

            private void applyLightBar() {
                ivMessage.setImageResource(R.drawable.icon_main_message_white);
            }

            // Estimates the scroll distance as (first visible position + 1) × height of the first
            // child − that child's decorated bottom. For example, position 0 with height 600 and
            // bottom 450 gives 150. The figure is exact only when the rows above have the same
            // height as that child. The cast works for GridLayoutManager because it extends
            // LinearLayoutManager.
            private int computeScrollOffset() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_list.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View view = rv_list.getChildAt(0);
                int itemHeight = view.getHeight();
                int targetBottom = layoutManager.getDecoratedBottom(view);
                return (firstVisibleItemPosition + 1) * itemHeight - targetBottom;
            }
        });
    }

    private void setupPullRefresh() {
        // The custom header shows pull progress. It gets 5 dp of top padding and 10 dp of bottom
        // padding.
        final CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtil.dpToPx(getActivity(), 5), 0, DensityUtil.dpToPx(getActivity(), 10));
        mPtrFrame.setHeaderView(header);
        // Registering the header as a UI handler lets it follow the pull, release and complete
        // states.
        mPtrFrame.addPtrUIHandler(header);
        // Horizontal drags, such as swipes on the banner pager, do not start a refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view1) {
                // A refresh may only start when the content cannot scroll further up, that is,
                // when the list is at its top.
                return !canChildScrollUp(view);
            }
        });
        // The first refresh is posted 200 ms after setup. The null check guards against the frame
        // field having been cleared by the time the runnable runs.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200);
    }

    /**
     * Before API 14, a list view counts as scrollable up when its first visible position is above
     * 0 or its first child's top sits above the top padding; any other view uses scrollY > 0. On
     * later versions it asks the view directly, with -1 meaning upward.
     */
    public static boolean canChildScrollUp(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            boolean canScroll = view.canScrollVertically(-1);
            if (canScroll) {
                return canScroll;
            } else {
                return false;
            }
        }
    }

    public void onRefresh() {
        requestTaskList();
    }

    /**
     * Posts page 1 with 3 rows, the stored current latitude and longitude, and cansnatch "1". The
     * trailing strings name the service path. Both callbacks go on to loadHomepage, so the
     * homepage still loads when the task request fails.
     */
    private void requestTaskList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", 1 + "");
        params.put("rows", "3");
        params.put("taskType", "");
        params.put("lat", AppPreferences.getInstance().getCurrLat());
        params.put("lng", AppPreferences.getInstance().getCurrLon());
        params.put("cansnatch", "1");
        com.b.a.f.a("" + JSON.toJSON(params));
        APIClient.doPost(params, new ApiCallback(getActivity()) {

            @Override
            public void success(String datas) {
                dismissLoadingDialog();
                com.b.a.f.a("" + datas);
                taskBean = JSON.parseObject(datas, TaskBean.class);
                presenter.loadHomepage(patrolEventIds, "", "");
            }

            @Override
            public void fail(String error) {
                dismissLoadingDialog();
                presenter.loadHomepage(patrolEventIds, "", "");
                // The failure path ends the pull animation here. On success it ends later in
                // showHomepage or showHomepageError.
                mPtrFrame.refreshComplete();
                com.b.a.f.a(error);
            }
        }, "api", "yp-new-app-biz-service", "task", "getTaskMap");
    }

    @Override
    protected void initListener() {
        // The message entry opens the message list for a logged-in user and the login screen
        // otherwise.
        findViewById(R.id.rl_title_bar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入信息列表
                if (isLogin()) {
                    openActivity(MyMsgActivity.class);
                } else {
                    openActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
    }

    /**
     * Shows the popup at most once per calendar day within the campaign window. The start of today
     * is stored, so a second call on the same day finds lastShowed equal to todayStartMillis and
     * skips. If it was last shown yesterday, lastShowed is below today's start and the popup
     * appears.
     */
    private void checkCampaignPopup() {
        long lastShowed = appPrefs.getBeautifulDalianLastShowed();

        long todayStartMillis = DateUtils.todayStartMillis();
        if (isCampaignPeriod() && lastShowed < todayStartMillis) {
            appPrefs.setBeautifulDalianLastShowed(todayStartMillis);
            //show popup
            showLoginDialog();
        }
    }

    @Override
    public void showHomepage(HomepageOutEntity result) {
        // The popup check runs on every homepage result, pull refreshes included.
        checkCampaignPopup();

        List<BaseHomeItem> items = new ArrayList<>();

        // Banners are bound first, so the new-year banner can be put at the front of the list that
        // bindBanners has just given the pager.
        bindBanners(result);
        int versionCode = DeviceInfoUtil.getVersionCode(getContext());
        // The extra banner is added only when the app's version code is in cityIds and the current
        // time lies in the new-year window.
        if (cityIds.contains(versionCode) && isNewYearPeriod()) {
            insertNewYearBanner();
        }

        //添加标题 - 城市难题
        TitleItem item_title_cityProblem = new TitleItem(BaseHomeItem.ITEM_TITLE_CITY_PROBLEM);
        // The city-problem title row is added even when no city-problem cards follow it.
        item_title_cityProblem.title = "";
        item_title_cityProblem.titleColor = R.color.white;
        items.add(item_title_cityProblem);

        //添加城市难题
        urbanProblemIds = "";
        // index counts only problems with a non-empty event id, and the break stops the loop at
        // the third one, so the section shows at most two cards. For ids "", "a", "b", "c", only a
        // and b are shown.
        int index = 0;
        for (HomepageOutEntity.UrbanProblem urbanProblem : result.urbanProblems) {
            if (TextUtils.isEmpty(urbanProblem.eventid)) {
                continue;
            }
            index++;
            if (index > 2) {
                break;
            }
            UrbanProblemItem item_cityProblem = new UrbanProblemItem(BaseHomeItem.ITEM_CITY_PROBLEM);
            item_cityProblem.eventId = urbanProblem.eventid;
            // Only the first image URL is used, which needs a non-empty imageurls list.
            item_cityProblem.imageUrl = urbanProblem.imageurls.get(0);
            item_cityProblem.reward = urbanProblem.rewardvalue;
            item_cityProblem.description = urbanProblem.eventdesc;
            item_cityProblem.userAvatar = urbanProblem.userinfo.hurl;
            item_cityProblem.userName = urbanProblem.userinfo.uname;
            items.add(item_cityProblem);
            urbanProblemIds = urbanProblemIds.concat(urbanProblem.eventid).concat(",");
        }

        // The activities section is a single row. The activity list itself goes into an adapter
        // field that is read when that row binds.
        if (ListUtil.size(result.activities) != 0) {
            //添加标题 - 主题活动
            BaseHomeItem item_title_activity = new BaseHomeItem(BaseHomeItem.ITEM_ACTIVITIES);
            items.add(item_title_activity);

            listAdapter.activities = result.activities;
        }

        //任务栏
        if (taskBean != null) {
            for (TaskBean.RowsBean rows : taskBean.getRows()) {
                if (TextUtils.isEmpty(rows.getTaskId())) {
                    continue;
                }
                TitleItem item_title_task = new TitleItem(BaseHomeItem.ITEM_TITLE_TASK);
                item_title_task.title = "";
                item_title_task.titleColor = R.color.white;
                items.add(item_title_task);
                break;
            }
        }

        taskIds = "";
        taskItems = new ArrayList<>();
        // Every row in taskBean becomes a task item, in response order.
        if (taskBean != null) {
            for (TaskBean.RowsBean rows : taskBean.getRows()) {
                TaskItem task = new TaskItem(BaseHomeItem.ITEM_TASK);
                task.taskId = rows.getTaskId();
                task.title = rows.getTaskTitle();
                task.community = rows.getCommunity();

                // The straight-line distance from the current location comes back in metres and is
                // divided by 1000 to give kilometres. Non-numeric lat or lng strings make
                // parseDouble throw.
                LatLng latLng = new LatLng(Double.parseDouble(rows.getLat()), Double.parseDouble(rows.getLng()));
                double distance = LocationUtil.getDistanceTo(latLng) / (double) 1000;

                // A gap of "0" falls back to the locally computed, formatted distance. Any other
                // gap is shown as gap / 1000, so "2500" becomes "2.5".
                if (rows.getGap().equals("0")) {
                    task.distance = DeviceInfoUtil.formatDistance(distance) + "";
                } else {
                    task.distance = Double.valueOf(rows.getGap()) / (double) 1000 + "";
                }
                task.money = rows.getMoney() + "";
                task.taskType = rows.getTaskType();
                // "1" here makes the row's action button gray and disabled.
                task.canReceive = String.valueOf(rows.getCanReceive());
                taskItems.add(task);
            }
        }

        items.addAll(taskItems);

        //添加标题 - 身边事件
        for (HomepageOutEntity.PatrolEvent patrolEvent : result.patrolEvents) {
            if (TextUtils.isEmpty(patrolEvent.eventid)) {
                continue;
            }
            TitleItem item_title_patrolEvent = new TitleItem(BaseHomeItem.ITEM_TITLE_PATROL_EVENT);
            item_title_patrolEvent.title = "";
            item_title_patrolEvent.titleColor = R.color.white;
            items.add(item_title_patrolEvent);
            break;
        }

        //添加身边事件
        patrolEventIds = "";
        // Every patrol event with an id becomes a card, with no count limit. Each id is added to
        // patrolEventIds for the next load.
        for (HomepageOutEntity.PatrolEvent patrolEvent : result.patrolEvents) {
            if (TextUtils.isEmpty(patrolEvent.eventid)) {
                continue;
            }
            PatrolEventItem item_patrol_event = new PatrolEventItem(BaseHomeItem.ITEM_PATROL_EVENT);
            item_patrol_event.eventId = patrolEvent.eventid;
            item_patrol_event.imageUrl = patrolEvent.filepath;
            item_patrol_event.reward = patrolEvent.rewardamount;
            item_patrol_event.description = patrolEvent.eventdesc;
            items.add(item_patrol_event);
            patrolEventIds = patrolEventIds.concat(patrolEvent.eventid).concat(",");
        }
        // The whole data set is replaced and the adapter attached again on each load.
        // refreshComplete then ends the pull animation.
        listAdapter.setNewData(items);
        rv_list.setAdapter(listAdapter);
        mPtrFrame.refreshComplete();
    }

    @Override
    public void showHomepageError(String error) {
        // Ends the pull animation before the base class shows the error, so a failed load does not
        // leave the header spinning.
        mPtrFrame.refreshComplete();
        super.showError(error);
    }


    /**
     * True when the current time lies between the start and end parsed by DateUtils, both ends
     * included.
     */
    public boolean isNewYearPeriod() {
        long now = DateUtils.now();
        long startTime = DateUtils.parseToMillis("");
        long endTime = DateUtils.parseToMillis("");
        return startTime <= now && now <= endTime;
    }

    public boolean isCampaignPeriod() {
        long now = DateUtils.now();
        long startTime = DateUtils.parseToMillis("");
        long endTime = DateUtils.parseToMillis("");
        return startTime <= now && now <= endTime;
    }

    /**
     * The dialog is created once and reused on later calls, and show is skipped if it is already
     * on screen. The click listener reacts only when the reported id is the dialog's root view.
     */
    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = AppDialogs.showBeautifulDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == R.id.ivDialogRoot) {
                        onDialogClosed();
                    }
                }
            });
        }
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    public void onDialogClosed() {
        // Opens the campaign screen on tab 0, which goes to the login screen for a user who is not
        // logged in. The dialog is dismissed only for a logged-in user, so otherwise it stays open
        // behind the login screen.
        openBeautifulDalian(0);
        if (appPrefs.isLoggedIn() && loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }


    private void insertNewYearBanner() {
        // getBanners returns the list object the adapter holds, which is the one bindBanners
        // passed in from the result. The entry is therefore added to that same list.
        ArrayList<TopicListOutEntity.NewsEntity> banners = adPagerAdapter.getBanners();
        TopicListOutEntity.NewsEntity entity = new TopicListOutEntity.NewsEntity();
        entity.type1 = "1";
        entity.type2 = "type_2_new_year_2017_annual_stocktaking";
        // The local banner stores a drawable resource id as text. instantiateItem recognises it
        // because it lacks the "http" prefix and parses it back to an int.
        entity.imgurl = String.valueOf(R.drawable.new_year_2017_annual_stocktaking);
        banners.add(0, entity);
        adPagerAdapter.setBanners(banners);
        refreshBanner();
    }

    /**
     * Runs on the main thread. It marks the first task whose id matches as received ("1") and not
     * snatchable, then redraws the whole list so its button shows as disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskSnatchEvent event) {
        //更新tasklist
        for (TaskItem task : taskItems) {
            if (!TextUtils.equals(task.taskId, event.taskId)) {
                continue;
            }
            task.canReceive = "1";
            task.snatchable = false;
            break;
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the banner header and keeps references to the pager, the top and second banner
     * layouts, and the second-row container. The pager starts with an empty adapter until
     * bindBanners fills it.
     */
    private void initBannerHeader() {
        topicHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_topic_news_header, null);
        bannerSecondContainer = (LinearLayout) topicHeaderView.findViewById(R.id.hlist_item);
        bannerTopLayout = topicHeaderView.findViewById(R.id.fl_top_main_news);
        bannerSecondLayout = topicHeaderView.findViewById(R.id.hlist_view);
        viewPager = (ViewPager) topicHeaderView.findViewById(R.id.hvp_pager);
        adPagerAdapter = new ADPagerAdapter();
        viewPager.setAdapter(adPagerAdapter);
        listAdapter.addHeaderView(topicHeaderView);
    }

    /**
     * The adapter is static and holds its context weakly. If the context has been collected,
     * convert and bindTitle bind nothing. The three title types share one title layout.
     */
    private static class HomeListAdapter extends BaseMultiItemQuickAdapter<BaseHomeItem, BaseViewHolder> {
        private WeakHolder<Context> contextRef;
        private List<HomepageOutEntity.Activity> activities;
        /**
         * Set to true when the activities row binds with no activity that has an id. It is then
         * passed as the divider flag for the task title.
         */
        private boolean listEmpty = false;

        public HomeListAdapter(Context context, List<BaseHomeItem> data) {
            super(data);
            contextRef = new WeakHolder<>(context);
            addItemType(BaseHomeItem.ITEM_TITLE_PATROL_EVENT, R.layout.fragment_home_list_title);
            addItemType(BaseHomeItem.ITEM_PATROL_EVENT, R.layout.fragment_home_public_peace_clue_list_item);
            addItemType(BaseHomeItem.ITEM_TITLE_CITY_PROBLEM, R.layout.fragment_home_list_title);
            addItemType(BaseHomeItem.ITEM_CITY_PROBLEM, R.layout.fragment_home_city_problem_list_item);
            addItemType(BaseHomeItem.ITEM_ACTIVITIES, R.layout.fragment_home_activity_list_item);
            addItemType(BaseHomeItem.ITEM_TITLE_TASK, R.layout.fragment_home_list_title);
            addItemType(BaseHomeItem.ITEM_TASK, R.layout.item_task_list_new);
        }

        private void bindTitle(final BaseViewHolder helper, BaseHomeItem item, final Intent intent) {
            bindTitle(helper, item, intent, true);
        }

        /**
         * Sets the title divider, the text, and a background colour resolved from the item's
         * colour resource. The see-all click reads the weak context again at click time before
         * starting the prepared intent.
         */
        private void bindTitle(final BaseViewHolder helper, BaseHomeItem item, final Intent intent, boolean showDivider) {
            final Context context = contextRef.get();
            if (context == null) {
                return;
            }

            helper.setVisible(R.id.vTitleDivider, showDivider);

            TitleItem titleItem = (TitleItem) item;
            int color = ContextCompat.getColor(context, titleItem.titleColor);
            helper.setText(R.id.tv_titleContent, titleItem.title)
                    .setBackgroundColor(R.id.rl_title, color)
                    .setGone(R.id.v_divider, titleItem.showDivider);
            helper.setOnClickListener(R.id.tv_seeAll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = contextRef.get();
                    if (context == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseHomeItem item) {
            final Context context = contextRef.get();
            if (context == null) {
                return;
            }

            // The holder's view type equals the item type registered in the constructor, so each
            // case can cast the item to its matching subclass.
            int itemViewType = helper.getItemViewType();
            switch (itemViewType) {
                case BaseHomeItem.ITEM_TITLE_PATROL_EVENT: {
                    bindTitle(helper, item, new Intent(context, AllPoliceEventListActivity.class));
                    break;
                }
                case BaseHomeItem.ITEM_PATROL_EVENT: {
                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();

                    // Cards at even adapter positions get a 10 dp left margin and odd ones get 0.
                    // Adapter positions include the header, so position 2 gets the margin.
                    lp.setMargins(DensityUtil.dpToPx(context, helper.getAdapterPosition() % 2 == 0 ? 10 : 0), 0, 0, 0);
                    helper.itemView.setLayoutParams(lp);

                    final PatrolEventItem patrolEventItem = (PatrolEventItem) item;
                    helper.setText(R.id.tv_reward, patrolEventItem.reward)
                            .setText(R.id.tv_desc, patrolEventItem.description);
                    ImageView niv_image = (ImageView) helper.getView(R.id.niv_image);
                    ImageLoader.loadImage(mContext, patrolEventItem.imageUrl, niv_image);
                    helper.setOnClickListener(R.id.rlRoot, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event id is passed as a String extra. The city-problem card does
                            // the same and also adds a get-type extra of "1".
                            Intent intent = new Intent(context, FireHazardEventDetailActivity.class)
                                    .putExtra("extra_discover_event_id", String.valueOf(patrolEventItem.eventId));
                            context.startActivity(intent);
                        }
                    });
                    break;
                }
                case BaseHomeItem.ITEM_TITLE_CITY_PROBLEM: {
                    bindTitle(helper, item, new Intent(context, EventActivity.class));
                    break;
                }
                case BaseHomeItem.ITEM_CITY_PROBLEM: {

                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
                    lp.setMargins(DensityUtil.dpToPx(context, helper.getAdapterPosition() % 2 == 0 ? 10 : 0), 0, 0, 0);
                    helper.itemView.setLayoutParams(lp);

                    final UrbanProblemItem urbanProblemItem = (UrbanProblemItem) item;
                    helper.setText(R.id.tv_reward, urbanProblemItem.reward)
                            .setText(R.id.tv_desc, urbanProblemItem.description);
                    ImageView niv_image = (ImageView) helper.getView(R.id.niv_image);
                    ImageLoader.loadImage(mContext, urbanProblemItem.imageUrl, niv_image);

                    CircleImageView civAvatar = (CircleImageView) helper.getView(R.id.civ_avatar);
                    ImageLoader.loadImage(mContext, urbanProblemItem.userAvatar, civAvatar);
                    helper.setText(R.id.tv_username, urbanProblemItem.userName);

                    helper.setOnClickListener(R.id.rlRoot, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EventDetailActivity.class)
                                    .putExtra("extra_discover_event_id", String.valueOf(urbanProblemItem.eventId))
                                    .putExtra("extra_get_type", "1");
                            context.startActivity(intent);
                        }
                    });
                    break;
                }
                // The activities row builds a new inner adapter on every bind, from the activities
                // that have a non-empty id.
                case BaseHomeItem.ITEM_ACTIVITIES: {
                    RecyclerView activityList = (RecyclerView) helper.getView(R.id.rv_activityList);
                    activityList.setHasFixedSize(true);

                    List<ActivityItem> activityItems = new ArrayList<>(4);
                    for (HomepageOutEntity.Activity activity : activities) {
                        if (TextUtils.isEmpty(activity.actid)) {
                            continue;
                        }
                        ActivityItem activityItem = new ActivityItem();
                        activityItem.id = activity.actid;
                        activityItem.coverUrl = activity.actcoverurl;
                        activityItem.name = activity.actname;
                        activityItem.summary = activity.actsum;
                        activityItem.status = activity.getActStatus();
                        activityItems.add(activityItem);
                    }
                    if (activityItems.size() == 0) {
                        listEmpty = true;
                    }

                    ActivityListAdapter adapter = new ActivityListAdapter(activityItems);
                    activityList.setAdapter(adapter);

                    break;
                }
                case BaseHomeItem.ITEM_TITLE_TASK: {
                    // The see-all intent for tasks reuses an existing MainActivity through
                    // CLEAR_TOP and SINGLE_TOP, and asks for main tab 2 with secondary tab -1.
                    bindTitle(helper, item, new Intent(context, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .setAction("action_to_main_tab")
                            .putExtra("extra_main_tab_index", 2)
                            .putExtra("extra_secondary_tab_index", -1), listEmpty);
                    break;
                }
                case BaseHomeItem.ITEM_TASK: {
                    final TaskItem taskItem = (TaskItem) item;
                    helper.setText(R.id.tv_content, taskItem.title);
                    helper.setText(R.id.tv_taskReword, taskItem.money);
                    // The target label depends on the task type. Type 3 also fills the location
                    // line with the task's community.
                    String target = "";
                    if (taskItem.taskType.equals("2")) {
                        target = "";
                    } else if (taskItem.taskType.equals("3")) {
                        target = "";
                        helper.setText(R.id.tv_location, taskItem.community);
                    } else if (taskItem.taskType.equals("4")) {
                        target = "";
                    } else if (taskItem.taskType.equals("7")) {
                        target = "";
                    }
                    helper.setText(R.id.tv_task_target, target);


                    helper.setText(R.id.tv_distance, taskItem.distance);
                    BoraxRoundTextView btn_action = (BoraxRoundTextView) helper.getView(R.id.btn_action);
                    // Rows marked "1" get a gray, disabled button. All others get an enabled
                    // button in the accent colour.
                    if (taskItem.canReceive.equals("1")) {
                        btn_action.setText("");
                        btn_action.setBg_color(mContext.getResources().getColor(R.color.common_txt_gray99));
                        btn_action.setEnabled(false);
                    } else {
                        btn_action.setText("");
                        btn_action.setBg_color(mContext.getResources().getColor(R.color.color1E6));
                        btn_action.setEnabled(true);
                    }
                    // The click first records an analytics event. Type 3 then opens the patrol
                    // screen. Type 2 opens the popular-redo detail screen and every other type
                    // opens the police patrol detail screen, each with its own extra keys for the
                    // task id and canReceive.
                    helper.setOnClickListener(R.id.btn_action, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.umeng.analytics.MobclickAgent.onEvent(mContext, "check_rob_01");
                            if (taskItem.taskType.equals("3")) {
                                Intent intent = new Intent(mContext, PatrolActivity.class);
                                intent.putExtra("", taskItem.taskId);
                                mContext.startActivity(intent);
                            } else {
                                String targetTaskIdKey = null;
                                Class target = null;
                                String targetExtraCanSnatchKey = null;
                                switch (taskItem.taskType) {
                                    case "2":
                                        target = PopularRedoTaskCanTakeDetailActivity.class;
                                        targetTaskIdKey = "extra_popular_redo_task_id";
                                        targetExtraCanSnatchKey = "extra_popular_redo_task_detail_can_snatch";
                                        break;
                                    case "3":
                                        break;
                                    default:
                                        target = PolicePatrolTaskDetailActivity.class;
                                        targetTaskIdKey = "extra_police_patrol_task_detail_task_id";
                                        targetExtraCanSnatchKey = "extra_police_patrol_task_detail_can_snatch";
                                }
                                mContext.startActivity(new Intent(mContext, target)
                                        .putExtra(targetTaskIdKey, taskItem.taskId)
                                        .putExtra(targetExtraCanSnatchKey, taskItem.canReceive)
                                );
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped only when there were several banners, which is the only case in
        // which bindBanners starts it.
        if (hasMultipleBanners) {
            stopBannerTimer();
        }
        unregisterEventBus(this);
    }

    @Override
    protected void initOther() {
    }

    @Override
    public void onPostInit() {

    }

    /**
     * Type constants that the adapter and the span lookup switch on. A plain instance stands for
     * the activities row, which carries no data of its own.
     */
    private static class BaseHomeItem implements MultiItemEntity {

        public static final int ITEM_TITLE_PATROL_EVENT = 2;
        public static final int ITEM_PATROL_EVENT = 3;
        public static final int ITEM_TITLE_CITY_PROBLEM = 4;
        public static final int ITEM_CITY_PROBLEM = 5;
        public final static int ITEM_ACTIVITIES = 6;
        public static final int ITEM_TITLE_TASK = 9;
        public static final int ITEM_TASK = 10;

        private int itemType;

        private BaseHomeItem(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    private static class ActivityItem {
        private String id;
        private String coverUrl;
        private String name;
        private String summary;
        private String status;
    }

    /**
     * Binds one card per activity. When there is exactly one, the card is widened to the screen
     * width minus 10 dp on each side; on a 1080 px screen at density 3 that is 1080 − 60 = 1020
     * px.
     */
    private static class ActivityListAdapter extends BaseQuickAdapter<ActivityItem, BaseViewHolder> {

        public ActivityListAdapter(@Nullable List<ActivityItem> data) {
            super(R.layout.fragment_home_activity_list_subitem, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ActivityItem item) {


            View itemView = helper.itemView;
            final Context context = itemView.getContext();

            ImageView image = (ImageView) helper.getView(R.id.niv_image);
            ImageLoader.loadImage(mContext, item.coverUrl, image);

            CardView cv_home_activity_list_item = (CardView) helper.getView(R.id.cv_home_activity_list_item);
            List<ActivityItem> list = getData();
            if (list.size() == 1) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 10) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                cv_home_activity_list_item.setLayoutParams(lp);
            }
            helper.setText(R.id.tv_activityProcess, item.status)
                    .setText(R.id.tv_activityName, item.name)
                    .setText(R.id.tv_activityDesc, item.summary);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity id is passed as a String extra to the activity list screen.
                    context.startActivity(new Intent(context, OneActivityListActivity.class)
                            .putExtra("extra_activity_id", String.valueOf(item.id))
                    );
                }
            });
        }
    }

    /**
     * showDivider keeps its default of false, since nothing in this file sets it.
     */
    private static class TitleItem extends BaseHomeItem {
        private String title;
        @ColorRes
        private int titleColor;
        private boolean showDivider;

        private TitleItem(int itemType) {
            super(itemType);
        }
    }

    private static class PatrolEventItem extends BaseHomeItem {
        protected String eventId;
        protected String imageUrl;
        protected String reward;
        protected String description;

        private PatrolEventItem(int itemType) {
            super(itemType);
        }
    }

    /**
     * Adds the author's avatar URL and name to the patrol-event fields for city-problem cards.
     */
    private static class UrbanProblemItem extends PatrolEventItem {
        private String userAvatar;
        private String userName;

        private UrbanProblemItem(int itemType) {
            super(itemType);
        }
    }

    /**
     * The fields hold text already formatted for display. canReceive and snatchable are changed in
     * place by the snatch event handler.
     */
    private static class TaskItem extends BaseHomeItem {
        private String taskId;
        private String title;
        private String community;
        private String distance;
        private String money;
        private String taskType;
        private String canReceive;
        private boolean snatchable;

        private TaskItem(int itemType) {
            super(itemType);
        }
    }

    //--------------------------------banner start

    public class ADPagerAdapter extends PagerAdapter {
        /**
         * The banner list backs the pager and is stored as given, without copying.
         */
        private ArrayList<TopicListOutEntity.NewsEntity> banners;
        // pages still to be reported as changed, so the pager rebuilds them after new data
        private int pendingCount = 0;

        public ADPagerAdapter() {
            this.banners = new ArrayList<TopicListOutEntity.NewsEntity>();
        }

        @Override
        public void notifyDataSetChanged() {
            // Setting pendingCount to getCount() makes the next getItemPosition calls return
            // POSITION_NONE, one call per count. The pager then destroys and re-creates the live
            // pages, so they show the new banners instead of cached views.
            pendingCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (pendingCount > 0) {
                pendingCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        public void setBanners(ArrayList<TopicListOutEntity.NewsEntity> banners) {
            this.banners = banners;
            notifyDataSetChanged();
        }

        public void clearBanners() {
            // Clears the list object currently held, which is the one passed to the previous
            // setBanners call.
            banners.clear();
            notifyDataSetChanged();
        }

        public ArrayList<TopicListOutEntity.NewsEntity> getBanners() {
            return this.banners;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object o) {
            view.removeView((View) o);
        }

        /**
         * The real number of banners, unlike getCount, which can be Integer.MAX_VALUE.
         */
        public int getBannerCount() {
            return banners != null ? banners.size() : 0;
        }

        // more than one banner pages endlessly; positions wrap around the banner list
        @Override
        public int getCount() {
            // A single banner gives one page with no wrapping. An empty but non-null list also
            // takes the MAX_VALUE branch, which is why instantiateItem returns a bare view when
            // the list is empty.
            if (banners != null) {
                if (banners.size() == 1) {
                    return 1;
                } else {
                    return Integer.MAX_VALUE;
                }
            } else {
                return 0;
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_topic_news_first_item, container, false);

            if (ListUtil.isEmpty(banners)) {
                return v;
            }

            ImageView imageView = (ImageView) v.findViewById(R.id.niv_main);
            // The pager position wraps onto the banner list; position 7 with 3 banners shows
            // banner 1.
            final int index = position % banners.size();
            final TopicListOutEntity.NewsEntity news = banners.get(index);
            // Remote banners are loaded from their URL. Anything else is treated as a local
            // drawable resource id.
            if (news.imgurl.startsWith("http")) {
                ImageLoader.loadImage(getActivity(), news.imgurl, imageView);
            } else {
                // local banners carry a drawable resource id instead of a url
                int resourceId = Integer.parseInt(news.imgurl);
                imageView.setImageResource(resourceId);
            }

            container.addView(v, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = TopicActivity.buildNewsIntent((BaseActivity) getActivity(), news);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    openActivity(intent);

                    // Only the first four banner indexes send an analytics event.
                    switch (index) {
                        case 0:
                            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "banner_01");
                            break;
                        case 1:
                            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "banner_02");
                            break;
                        case 2:
                            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "banner_03");
                            break;
                        case 3:
                            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "banner_04");
                            break;
                    }

                }
            });
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);
        }

        /**
         * Nothing is saved or restored, so the pager does not bring back any adapter state.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    @Override
    public void showNewYearActivity(NewYearActivityOutEntity result) {

    }

    @Override
    public void showNewYearError(String error) {

    }

    /**
     * Holds the fragment weakly. Each switch message moves the pager forward one page, animated,
     * and posts the next message after BANNER_DELAY_MS while bannerRunning stays true. This loop
     * runs until removeMessages clears the queue.
     */
    private static class BannerHandler extends Handler {
        WeakHolder<HomeFragment> fragmentRef;

        BannerHandler(HomeFragment fragment) {
            this.fragmentRef = new WeakHolder<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment instance = fragmentRef.get();
            if (instance == null) {
                return;
            }

            if (msg.what == instance.MSG_SWITCH_BANNER && instance.bannerRunning) {
                int count = instance.adPagerAdapter.getCount();
                if (count > 0) {
                    int current = instance.viewPager.getCurrentItem();
                    // With several banners the count is Integer.MAX_VALUE, so (current + 1) %
                    // count is simply current + 1; page 4 goes to 5.
                    instance.viewPager.setCurrentItem((current + 1) % count, true);
                    sendMessageDelayed(obtainMessage(instance.MSG_SWITCH_BANNER), instance.BANNER_DELAY_MS);
                }
            }

        }
    }


    /**
     * True when the response has more than one top banner. It decides whether the timer is started
     * in bindBanners and stopped in onDestroy.
     */
    private boolean hasMultipleBanners;
    private Handler bannerHandler;
    private final int MSG_SWITCH_BANNER = 1;
    private boolean bannerRunning = false;
    /**
     * bannerEnabled is the requested state and bannerRunning is the actual state of the message
     * loop. updateBannerTimer brings the two into line.
     */
    private boolean bannerEnabled = false;
    private final long BANNER_DELAY_MS = 5000;

    private void bindBanners(HomepageOutEntity result) {
        ArrayList<TopicListOutEntity.NewsEntity> bannerlevelones = result.bannerlevelones;
        ArrayList<TopicListOutEntity.NewsEntity> bannerleveltwos = result.bannerleveltwos;
        // Reads the list size directly, so bannerlevelones must not be null here, even though the
        // emptiness checks below use ListUtil.
        hasMultipleBanners = result.bannerlevelones.size() > 1;
        boolean hasBannerlevelones = !ListUtil.isEmpty(bannerlevelones);
        boolean hasBanerlevelTwos = !ListUtil.isEmpty(bannerleveltwos);
        // The handler is created once and reused across refreshes.
        if (bannerHandler == null) {
            bannerHandler = new BannerHandler(this);
        }
        // Clearing the adapter first means that when there are no top banners, the old ones are
        // dropped and the top layout is hidden.
        adPagerAdapter.clearBanners();

        if (hasBannerlevelones) {
            adPagerAdapter.setBanners(bannerlevelones);
            refreshBanner();
        } else {
            bannerTopLayout.setVisibility(View.GONE);
        }

        if (hasBanerlevelTwos) {
            bannerSecondLayout.setVisibility(View.VISIBLE);
            // The second-row container is emptied before refilling, so a refresh does not
            // duplicate its banners.
            bannerSecondContainer.removeAllViews();
            for (TopicListOutEntity.NewsEntity newsEntity : bannerleveltwos) {
                final View child = LayoutInflater.from(getActivity()).inflate(R.layout.layout_topic_news_second_item, null);
                FrameLayout root = (FrameLayout) child.findViewById(R.id.root);
                // Each secondary banner is 136 × 61 dp with a 7.5 dp right margin.
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        DensityUtil.dpToPx(getActivity(), 136),
                        DensityUtil.dpToPx(getActivity(), 61));
                lp.setMargins(0, 0, DensityUtil.dpToPx(getActivity(), 7.5f), 0);
                root.setLayoutParams(lp);
                ImageView image = (ImageView) child.findViewById(R.id.network_imageview);
                ImageLoader.loadImage(getActivity(), newsEntity.imgurl, image);
                TopicActivity.bindNewsClick((BaseActivity) getActivity(), image, newsEntity);
                bannerSecondContainer.addView(child, lp);
            }
        } else {
            bannerSecondLayout.setVisibility(View.GONE);
        }

        if (hasMultipleBanners) {
            // Calling start again while the loop already runs does nothing, so repeated refreshes
            // do not pile up switch messages.
            startBannerTimer();
        }
    }

    private void refreshBanner() {
        // Rebuilds the dots, replaces the page listener and shows the top layout. Dots must exist
        // before the listener can restyle them.
        updateIndicators();
        setupBannerPageListener();
        bannerTopLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Draws one 5 × 5 dp dot per banner with a 5 dp right margin. The dot at currentBannerPosition
     * is widened to 14 dp.
     */
    private void updateIndicators() {
        LinearLayout ll = (LinearLayout) topicHeaderView.findViewById(R.id.linear);
        ll.removeAllViews();
        indicatorViews = new ImageView[adPagerAdapter.getBannerCount()];
        ImageView indicator;
        LinearLayout.LayoutParams lp;
        for (int i = 0; i < adPagerAdapter.getBannerCount(); i++) {
            indicator = new ImageView(getActivity());

            indicator.setBackgroundResource(R.drawable.shape_circle_point_white);
            indicatorViews[i] = indicator;
            if (i == currentBannerPosition) {
                lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getActivity(), 14), DensityUtil.dpToPx(getActivity(), 5));
            } else {
                lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getActivity(), 5), DensityUtil.dpToPx(getActivity(), 5));
            }
            lp.rightMargin = DensityUtil.dpToPx(getActivity(), 5);
            indicator.setLayoutParams(lp);
            ll.addView(indicator);
        }
    }

    public void startBannerTimer() {
        bannerEnabled = true;
        updateBannerTimer(false);
    }

    public void stopBannerTimer() {
        bannerEnabled = false;
        updateBannerTimer(false);
    }

    /**
     * Acts only when the requested and running states differ. Starting posts a single delayed
     * message, and stopping removes every pending switch message.
     */
    private void updateBannerTimer(boolean restart) {
        boolean newEnabled = bannerEnabled;
        if (newEnabled != bannerRunning) {
            if (newEnabled) {
                Message msg = bannerHandler.obtainMessage(MSG_SWITCH_BANNER);
                bannerHandler.sendMessageDelayed(msg, BANNER_DELAY_MS);
            } else {
                bannerHandler.removeMessages(MSG_SWITCH_BANNER);
            }
            bannerRunning = newEnabled;
        }
    }


    private ViewPager.OnPageChangeListener bannerPageListener;

    private void setupBannerPageListener() {
        // The previous listener is removed first, so only one listener is ever attached to the
        // pager.
        if (bannerPageListener != null) {
            viewPager.removeOnPageChangeListener(bannerPageListener);
        }
        bannerPageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Converts the pager position to a banner index, so 8 with 3 banners gives 2.
                // Every dot is then restyled, with only that one drawn wide.
                currentBannerPosition = arg0 % adPagerAdapter.getBannerCount();
                for (int i = 0; i < adPagerAdapter.getBannerCount(); i++) {
                    indicatorViews[i].setBackgroundResource(R.drawable.shape_circle_point_white);
                    LinearLayout.LayoutParams lp;
                    if (i == currentBannerPosition) {

                        lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getActivity(), 14), DensityUtil.dpToPx(getActivity(), 5));
                    } else {
                        lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getActivity(), 5), DensityUtil.dpToPx(getActivity(), 5));
                    }
                    lp.rightMargin = DensityUtil.dpToPx(getActivity(), 5);
                    indicatorViews[i].setLayoutParams(lp);
                }
            }
        };
        viewPager.addOnPageChangeListener(bannerPageListener);
    }

    //---------------------------banner end

    private void openBeautifulDalian(int tabIndex) {
        // The callback closes the loading dialog in both outcomes. On success it opens the
        // campaign screen at the given tab with request code 119; on failure it shows the error
        // message as a toast.
        StarOnlineHelper.LoginCallback mLoginCallback = new StarOnlineHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                LogUtil.logError("StarOnlineHelper", "loginOnSucess()");
                dismissLoadingDialog();
                startActivityForResult(new Intent(MainApp.getAppContext(), BeautifulDalianMainActivity.class).putExtra("INTENT_KEY_SUB_FRAGMENT_INDEX", tabIndex), 119);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                LogUtil.logError("StarOnlineHelper", "loginOnFailed, errorCode:" + errorCode + ",message:" + msg);
                dismissLoadingDialog();
                ThrottledToastUtil.showToast(MainApp.getAppContext(), msg);
            }
        };

        LogUtil.logError("StarOnlineHelper", "this.checkLogin():" + isLogin() + ",ConfigDao.getInstance().getUser()!=null" + AppPreferences.getInstance().getUserInfo() != null);
        // Signs in to the helper only when the user is logged in and user info is stored, using
        // the saved member id, token and app key. Otherwise the login screen opens. The loading
        // dialog is shown right after the login call starts.
        if (isLogin() && AppPreferences.getInstance().getUserInfo() != null) {
            String userid_star_online = AppPreferences.getInstance().getMemberId();
            String token_star_online = AppPreferences.getInstance().getTokenId();
            String appkey_star_online = AppPreferences.getInstance().getAppKey();
            StarOnlineHelper.getInstance().login(userid_star_online, token_star_online, appkey_star_online, mLoginCallback);
            showLoadingDialog("");
        } else {
            openActivity(LoginActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results, including request code 119, are only passed on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
