/*
 * Shows one themed activity: a header with its cover, name, date range, countdown and guide text
 * above a grid of entries loaded page by page through the presenter. Pull-to-refresh, the delayed
 * autoRefresh, the empty-view tap and the filter result all reset pageNo to 1 through refreshData,
 * while the grid's load-more callback requests the page number named by the last response.
 * showOneActivityList receives every page, clears or appends to events, rebinds the header and
 * sets the footer. The first response is kept in activityData and sent back with each load, and
 * the filter screen may replace it and set eventId. The title bar darkens as the grid scrolls, and
 * comment-count events from the event bus update matching entries in place.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.LoadMoreGridView;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ListViewUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.entities.out.ActivityChoicenessOutEntity;
import com.jaldaren.kwei.entities.out.ActivityInfoOutEntity;
import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.OneActivityListOutEntity;
import com.jaldaren.kwei.activity.OneActivityListPresenter;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.upload.ActivityInstructionsDialog;
import com.jaldaren.kwei.ui.activity.upload.UploadActivityPhotoActivity;
import com.jaldaren.kwei.ui.event.CommentCountEvent;
import com.jaldaren.kwei.ui.view.ActivityTagView;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.ui.view.DrawableSpan;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个专题活动页面，显示专题活动列表及筛选结果
 */
public class OneActivityListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OneActivityListPresenter.OneActivityListView {

    @BindView(R.id.llTitleLeftRight)
    RelativeLayout llTitleLeftRight;
    @BindView(R.id.vStatusBar)
    View vStatusBar;
    @BindView(R.id.gridview)
    LoadMoreGridView mGridView;
    @BindView(R.id.ptr_frame_layout)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.ll_activity_float_board)
    View mLlActivityFloatBoard;
    @BindView(R.id.tv_activity_float_upload)
    View tvActivityFloatUpload;
    @BindView(R.id.vDivider)
    View vDivider;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.empty_view)
    View mEmpty;

    /**
     * Not bound by annotation; looked up inside titleLeftOnly in initListeners and switched
     * between white and black back icons as the grid scrolls.
     */
    ImageView titleLeftIcon;
    @BindView(R.id.titleLeftOnly)
    RelativeLayout titleLeftOnly;

    /**
     * Looked up inside titleRightOnly in initListeners; its text color follows the title bar's
     * light or dark state.
     */
    TextView titleRightText;
    @BindView(R.id.titleRightOnly)
    RelativeLayout titleRightOnly;

    /**
     * Set in showOneActivityList to whether the latest page alone carried any events, not the
     * whole list.
     */
    private boolean hasData;

    /**
     * Read from the launching intent and sent with every list request; null if the extra is
     * absent.
     */
    private String activityId;
    /**
     * Null until the filter screen returns a result, then taken from the returned entity and sent
     * with every later request.
     */
    private String eventId;

    /**
     * 专题活动信息，包括活动封面图、活动名字、活动描述
     */
    private OneActivityListOutEntity activityData;
    /**
     * 活动说明文档Dialog
     */
    private ActivityInstructionsDialog instructionsDialog;
    private OneActivityListPresenter presenter;
    private View headerView;
    private View footerView;

    private ChoicenessAdapter adapter;
    /**
     * Bound to headerView in initListeners; bindActivityInfo writes into these views, so the
     * binding must happen before the first response arrives.
     */
    private HeaderViewHolder headerHolder = new HeaderViewHolder();
    /**
     * 当前页面展示的专题活动列表
     */
    private ArrayList<ActivityChoicenessOutEntity.Event> events = new ArrayList<>();
    /**
     * Next page to request: refreshData resets it to 1, and after each page is shown it becomes
     * the response's nextPage, so a value of 1 inside showOneActivityList means the list is being
     * rebuilt.
     */
    private int pageNo = 1;
    /**
     * Taken from the latest response's hasNextPage; while true, loadMore sends no request.
     */
    private boolean isLastPage;
    private FooterViewHolder footerHolder = new FooterViewHolder();
    /**
     * 筛选页返回后是否有选中的选项
     */
    public boolean filterApplied = false;

    public void scrollToTop() {
        mGridView.smoothScrollToPosition(0);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_one_activity_list);
        initStatusBar();
    }

    @Override
    protected void initViews() {
        // getStringExtra gives null when the extra is missing, and that null is still passed on to
        // the presenter.
        activityId = getIntent().getStringExtra("extra_activity_id");

        presenter = new OneActivityListPresenter(this);
    }

    @Override
    protected void initListeners() {
        // 标题栏
        setTitleOnly(null);

        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        // 状态栏占位View的高度与状态栏高度一致
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, statusBarHeight);
        vStatusBar.setLayoutParams(linearParams);
        // 设置标题主体的topMargin
        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) llTitleLeftRight.getLayoutParams();
        // Below KitKat the status bar placeholder is hidden and the title sits at the top; from
        // KitKat on, the title is pushed down by exactly the status bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            vStatusBar.setVisibility(View.GONE);
            rParams.topMargin = 0;
        } else {
            rParams.topMargin = statusBarHeight;
        }
        llTitleLeftRight.setLayoutParams(rParams);

        this.titleLeftIcon = (ImageView) this.titleLeftOnly.findViewById(R.id.iv_title_bar_left);
        this.titleLeftIcon.setImageResource(R.drawable.icon_common_title_bar_back_white);

        this.titleRightText = (TextView) this.titleRightOnly.findViewById(R.id.tv_title_bar_right);
        this.titleRightText.setText("活动详情");

        adapter = new ChoicenessAdapter(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and added as a grid header before setAdapter; the footer below
        // is added in the same order.
        headerView = inflater.inflate(R.layout.layout_one_activity_header, null);
        mGridView.addHeaderView(headerView);

        // 加载更多的View
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_list_footer, null);
        // Stays hidden until a response decides between the loading and "no more" footer states.
        footerView.setVisibility(View.GONE);
        mGridView.addFooterView(footerView);

        mGridView.setAdapter(adapter);
        mGridView.setEmptyView(mEmpty);
        // mEmpty starts hidden; the adapter's isEmpty always returns false, whatever its item
        // count.
        mEmpty.setVisibility(View.GONE);

        // Fills the holders' annotated fields from the header and footer trees; bindActivityInfo
        // and showOneActivityList depend on these fields being set.
        ButterKnife.bind(headerHolder, headerView);
        ButterKnife.bind(footerHolder, footerView);

        // initPullToRefresh ends by scheduling autoRefresh, so the first page load starts from
        // here.
        initPullToRefresh();
    }

    /**
     * 点击返回按钮
     */
    @OnClick(R.id.titleLeftOnly)
    void finishThis() {
        finish();
    }

    /**
     * 点击活动说明
     */
    @OnClick(R.id.titleRightOnly)
    void showActivityInstructionsDialog() {
        // Does nothing until a list response has filled activityData, since the dialog is built
        // from its doc image url and doc url.
        if (activityData == null) return;
        instructionsDialog = new ActivityInstructionsDialog(context,
                activityData.activity.docimgurl, activityData.activity.docurl);
        instructionsDialog.show();
    }

    private void initPullToRefresh() {
        // header
        final CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        int top = DensityUtil.dp2px(this, 5);
        int bot = DensityUtil.dp2px(this, 10);
        header.setPadding(0, top, 0, bot);
        mPtrFrame.setHeaderView(header);
        // The header is also added as a UI handler, so it receives the frame's pull and refresh
        // callbacks.
        mPtrFrame.addPtrUIHandler(header);

        // Drags that move horizontally do not start a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the grid is scrolled to its top, so dragging down in
                // mid-list scrolls the grid instead.
                boolean res = PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
                return res;
            }
        });

        autoRefresh();
    }

    public void autoRefresh() {
        // Runs 200 ms later, and only if mPtrFrame is still non-null; the frame's autoRefresh
        // shows the pull header and ends in onRefreshBegin, which calls refreshData.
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
     * A tap on the empty view loads the list again from the first page.
     */
    public void onClickEmpty() {
        refreshData();
    }

    /**
     * 从第一页重新加载数据
     */
    public void refreshData() {
        // Resetting to 1 makes showOneActivityList clear events before adding the new page and
        // close the pull header.
        pageNo = 1;
        // activityData is null on the very first request and afterwards carries the first response
        // or the entity returned by the filter screen.
        presenter.loadOneActivityList(pageNo, activityId, eventId, activityData);
        this.footerView.setVisibility(View.GONE);
    }

    private void loadMore() {
        // pageNo already holds the nextPage from the last response, so no increment is needed
        // here.
        if (isLastPage) return;
        presenter.loadOneActivityList(pageNo, activityId, eventId, activityData);
        this.footerView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        registerEventBus(this);

        mGridView.setOnItemClickListener(this);
        mGridView.setOnLoadMoreListener(new LoadMoreGridView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: at scrollY 75 the icons stay light and the title alpha is 75/300 =
                // 0.25; from 150 the icons turn dark at alpha 0.5; anything above 300 is held at
                // 300, giving full opacity.
                int scrollY = ListViewUtils.getScrollY(view);
                // 动态TitleBar背景色
                int alpha;
                if (scrollY > 300) {
                    setDarkTitleBar();
                    alpha = 300;
                } else if (150 <= scrollY && scrollY <= 300) {
                    setDarkTitleBar();
                    alpha = scrollY;
                } else {
                    setLightTitleBar();
                    alpha = scrollY;
                }

                llTitle.setAlpha(alpha * 1.0f / 300);
            }

            /**
             * 标题栏切换为深色图标和文字
             */
            private void setDarkTitleBar() {
                int statusBarColor;
                // Where dark status icons are supported, the placeholder turns white; otherwise it
                // gets a gray background color.
                if (StatusBarHelper.isDarkModeSupported()) {
                    statusBarColor = R.color.status_bar_color_common_white;
                } else {
                    statusBarColor = R.color.status_bar_color_common_gray_for_lollipop;
                }
                vStatusBar.setBackgroundResource(statusBarColor);
                StatusBarHelper.setDarkStatusIcon(getWindow(), true);
                titleLeftIcon.setImageResource(R.drawable.icon_common_title_bar_back_black);
                titleRightText.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            private void setLightTitleBar() {
                StatusBarHelper.setDarkStatusIcon(getWindow(), false);
                titleLeftIcon.setImageResource(R.drawable.icon_common_title_bar_back_white);
                titleRightText.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        });
    }

    /**
     * 点击Item进入活动详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openActivityDetail(adapter, position);
    }

    void openActivityDetail(ChoicenessAdapter adapter, int position) {
        ActivityChoicenessOutEntity.Event choiceness = this.adapter.getItem(position);
        startIntent(
                new Intent(this, ActivityDetailActivity.class)
                        .putExtra("extra_discover_activity_id", choiceness.eventid)
                        .putExtra("extra_get_type", "1")
        );
    }

    /**
     * 活动倒计时
     *
     * @param info
     */
    private void bindCountdown(ActivityInfoOutEntity.ActInfo info) {
        // 活动时间
        Date startDate;
        Date endDate;
        String startdate = info.startdate;
        String enddate = info.enddate;
        SimpleDateFormat fullFormat = DateUtils.fullFormat;
        // Formats the range as month and day without leading zeros, joined by a hyphen after the
        // label.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("M.d", Locale.CHINA);
        long countdown;
        // If either date fails to parse, countdown becomes 0, the date range text is left as it
        // was, and the header falls through to the ended state below.
        try {
            startDate = fullFormat.parse(startdate);
            endDate = fullFormat.parse(enddate);
            String activityDuring = "活动时间: " + simpleFormat.format(startDate) + "-" + simpleFormat.format(endDate);
            headerHolder.tvDuringDate.setText(activityDuring);

            // Milliseconds from now until the end date; this is negative when the end has already
            // passed.
            countdown = endDate.getTime() - System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            countdown = 0;
        }

        // Each bind sets both listeners again; every 1000 ms of countdown, updateCountdown
        // re-picks which fields to display for the time left.
        headerHolder.mCountdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                updateCountdown(cv, remainTime);
            }
        });
        // 活动结束回调
        headerHolder.mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                showActivityEnded();
            }
        });

        headerHolder.tvDaysLeft.setVisibility(View.VISIBLE);

        // The countdown runs only when time remains and info.isActivityEnable() is true; anything
        // else, including a parse failure, shows the ended state.
        if (countdown > 0 && info.isActivityEnable()) {
            updateCountdown(headerHolder.mCountdownView, countdown);
            headerHolder.tvDaysLeft.setTextColor(ContextCompat.getColor(context, R.color.white));
            headerHolder.tvDaysLeft.setText("剩余");
            // Clears only the strike-through flag that showActivityEnded may have set, and keeps
            // the other paint flags.
            int flag = headerHolder.tvDaysLeft.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
            headerHolder.tvDaysLeft.getPaint().setFlags(flag);

            // Restarts from the freshly computed remaining time on every bind, including each
            // later page load.
            headerHolder.mCountdownView.start(countdown);
            headerHolder.mCountdownView.setVisibility(View.VISIBLE);
            headerHolder.tvEnd.setVisibility(View.VISIBLE);
            tvActivityFloatUpload.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
        } else {
            showActivityEnded();
        }
    }

    private void updateCountdown(CountdownView countdownView, long remainTime) {
        DynamicConfig.Builder conf = new DynamicConfig.Builder()
                .setShowMillisecond(false);
        // 不足一天与一天以上使用不同的显示配置
        if (remainTime < 24 * 60 * 60 * 1000) {
            conf.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true);
        } else {
            conf.setShowDay(true).setShowHour(false).setShowMinute(false).setShowSecond(false);
        }

        countdownView.dynamicShow(conf.build());
    }

    private void showActivityEnded() {
        headerHolder.tvDaysLeft.setTextColor(ContextCompat.getColor(context, R.color.common_txt_hint2));
        headerHolder.tvDaysLeft.setText("活动已结束");
        // Replaces all paint flags with anti-alias plus strike-through; bindCountdown clears the
        // strike-through again if a later bind finds the activity running.
        headerHolder.tvDaysLeft.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        headerHolder.mCountdownView.stop();
        headerHolder.mCountdownView.setVisibility(View.GONE);
        headerHolder.tvEnd.setVisibility(View.GONE);
        // The upload entry and its divider are hidden together with the countdown once the
        // activity has ended.
        tvActivityFloatUpload.setVisibility(View.GONE);
        vDivider.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);

        // Stops the countdown so that no more interval or end callbacks run against this page
        // after it is destroyed.
        headerHolder.mCountdownView.stop();
    }


    // ---------- VIEW ----------
    @Override
    public void showError(String message) {
        // A failed load closes both the pull header and the load-more state, so either one can be
        // triggered again.
        mPtrFrame.refreshComplete();
        mGridView.onLoadMoreComplete();
        super.showError(message);
    }

    /**
     * 展示专题活动列表
     *
     * @param data
     */
    @Override
    public void showOneActivityList(OneActivityListOutEntity data) {
        // Only the first response is stored here; later pages don't overwrite it, but a filter
        // result can replace it.
        if (this.activityData == null) this.activityData = data;

        // 头部信息
        bindActivityInfo(data);

        // 第一页时清空列表
        if (pageNo == 1) events.clear();

        List<ActivityChoicenessOutEntity.Event> newEvents = data.events;
        if (!ListUtil.isEmpty(newEvents)) {
            this.events.addAll(newEvents);
        }

        this.hasData = !ListUtil.isEmpty(newEvents);
        // The adapter always receives the full accumulated list, not only the new page.
        adapter.setItems(this.events);
        // 是否还有下一页
        this.isLastPage = !data.hasNextPage;
        // Both branches show the footer: "no more" with a disabled button on the last page,
        // otherwise a spinner with an enabled loading button.
        if (this.isLastPage) {
            this.footerView.setVisibility(View.VISIBLE);
            this.footerHolder.footerProgressBar.setVisibility(View.GONE);
            this.footerHolder.footerButton.setText("没有更多了");
            this.footerHolder.footerButton.setTextColor(ContextCompat.getColor(this, R.color.common_item_sep_line));
            this.footerHolder.footerButton.setEnabled(false);
        } else {
            this.footerView.setVisibility(View.VISIBLE);
            this.footerHolder.footerProgressBar.setVisibility(View.VISIBLE);
            this.footerHolder.footerButton.setText("加载中...");
            this.footerHolder.footerButton.setTextColor(ContextCompat.getColor(this, R.color.common_item_sep_line));
            this.footerHolder.footerButton.setEnabled(true);
        }

        // Only a first-page load is started by refreshData, so only then is the pull header
        // closed.
        if (pageNo == 1) mPtrFrame.refreshComplete();
        // This must come after the pageNo == 1 checks above, which test the page that was just
        // loaded. For example, after page 1 with nextPage 2, the next load-more requests page 2.
        this.pageNo = data.nextPage;

        mGridView.onLoadMoreComplete();
    }

    private void bindActivityInfo(OneActivityListOutEntity data) {
        // 活动信息
        ActivityInfoOutEntity.ActInfo info = data.activity;
        // 封面照片
        ImageView ivCover = headerHolder.ivCover;
        ImageLoader.loadImage(this.context, info.actcoverurl, ivCover);
        // 活动标题
        headerHolder.tvActivityName.setText(info.actname);
        // 倒计时
        bindCountdown(info);
        // 活动说明
        headerHolder.tvActivityGuide.setText(info.actsum);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void initOthers() {

    }

    /**
     * 点击上传按钮
     */
    @OnClick(R.id.tvActivityFloatUpload)
    public void gotoUploadPager() {
        // A guest is sent to login and nothing more happens; a logged-in user also needs
        // activityData from a response before the upload page opens.
        if (!isUserLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (activityData == null) return;
        ActivityInfoOutEntity.ActInfo activityInfoOutEntity = activityData.activity;
        startIntent(new Intent(context, UploadActivityPhotoActivity.class).putExtra(
                "extra_activity_info", activityInfoOutEntity));
    }

    /**
     * 进入筛选页面
     */
    @OnClick(R.id.tvActivityFloatFilter)
    public void gotoFilterPage() {
        // Sends the current activityData, including its filter fields, to the filter screen under
        // request code 3, and only once a response has arrived.
        if (activityData != null) {
            startActivityForResult(new Intent(getContext(), ActivityChooseActivity.class)
                    .putExtra("extra_choose_option", activityData), 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 3 is handled; any other result leaves the filters and the
        // list as they were.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // The returned entity replaces activityData, so later requests send its checked
            // options.
            activityData = (OneActivityListOutEntity) data.getSerializableExtra("extra_choose_option");
            if (activityData != null) {
                filterApplied = false;
                // 判断点击筛选之后是否有选中的选项
                for (BaseEventListOutEntity.Field field : activityData.fields) {
                    for (BaseEventListOutEntity.Field.Option option : field.options) {
                        if (option.isChecked()) {
                            filterApplied = true;
                            break;
                        }
                    }
                    // filterApplied == true 说明上面已经找到选中的了 就不需要循环了
                    if (filterApplied) break;
                }
                this.eventId = activityData.eventId;
            }
            // Returns to the top and starts a pull refresh, which reloads from page 1 with the new
            // eventId and activityData.
            scrollToTop();
            autoRefresh();
        }
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentCountEvent commentEvent) {
        // Every entry whose eventid matches the event's id gets the new comment count, and the
        // adapter is handed the list again after each match.
        for (ActivityChoicenessOutEntity.Event event : events) {
            if (TextUtils.equals(commentEvent.eventId, event.eventid)) {
                event.commentcount = commentEvent.commentCount;
                adapter.setItems(events);
            }
        }
    }

    /**
     * Filled by ButterKnife.bind in initListeners and switched between its loading and "no more"
     * states in showOneActivityList.
     */
    static class FooterViewHolder {
        @BindView(R.id.drop_down_list_footer_progress_bar)
        ProgressBar footerProgressBar;

        @BindView(R.id.drop_down_list_footer_button)
        Button footerButton;
    }

    static class HeaderViewHolder {
        /**
         * 活动封面
         */
        @BindView(R.id.ivCover)
        ImageView ivCover;
        /**
         * 活动名称
         */
        @BindView(R.id.tvActivityName)
        TextView tvActivityName;
        /**
         * 活动时间
         */
        @BindView(R.id.tvDuringDate)
        TextView tvDuringDate;
        /**
         * 剩余时间或活动已结束提示
         */
        @BindView(R.id.tvDaysLeft)
        TextView tvDaysLeft;
        /**
         * Counts down to the activity's end; it is stopped in showActivityEnded and in onDestroy.
         */
        @BindView(R.id.count_down)
        CountdownView mCountdownView;
        /**
         * Shown together with the countdown and hidden once the activity has ended.
         */
        @BindView(R.id.tvEnd)
        TextView tvEnd;
        /**
         * 活动介绍
         */
        @BindView(R.id.tvActivityGuide)
        TextView tvActivityGuide;
    }

    /**
     * Renders each Event as a card with its first image, tag, description (with a badge when
     * pinned to the top), and comment, praise and follow counts. Tapping any of the three counts
     * opens the same detail page as tapping the card.
     */
    static class ChoicenessAdapter extends CommonAdapter<ActivityChoicenessOutEntity.Event> {

        /**
         * Used to reach openActivityDetail and the activity's adapter when a count is tapped.
         */
        private OneActivityListActivity activity;

        ChoicenessAdapter(OneActivityListActivity activity) {
            super(activity, R.layout.layout_activity_choiceness_item);
            this.activity = activity;
        }

        @Override
        public void convert(CommonViewHolder holder, ActivityChoicenessOutEntity.Event choiceness) {
            ImageView imageView = holder.findView(R.id.network_imageview);
            // Only the first image URL is loaded; an empty or missing list skips the load.
            if (!ListUtil.isEmpty(choiceness.imageurls)) {
                ImageLoader.loadImage(this.context, choiceness.imageurls.get(0), imageView);
            }

            // 图片动态宽高比
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            float dimension = this.context.getResources().getDimension(R.dimen.cardview_elevation);
            // The height is half of the screen width minus four card elevations. For example, a
            // 1080 px screen with a 4 px elevation gives (1080 - 16) / 2 = 532 px.
            layoutParams.height = (int) ((ScreenUtil.getScreenWidth(this.context) - 4 * dimension) / 2f);
            imageView.setLayoutParams(layoutParams);

            // 活动标签
            ActivityTagView activityTagView = holder.findView(R.id.atv);
            activityTagView.setContent("#" + choiceness.tagname);

            // 正在置顶，置顶标签美化
            if (choiceness.isStickyTop()) {
                // 红色边框
                Drawable redCircleBorder = ContextCompat.getDrawable(this.context, R.drawable.shape_red_circle_border);
                int tips = ContextCompat.getColor(this.context, R.color.tips);
                DrawableSpan stickyTopSpan = new DrawableSpan.Builder()
                        .setTextColor(tips)
                        .setTextSize(DensityUtil.sp2px(this.context, 12))
                        .setPaddingTop(DensityUtil.dp2px(this.context, -3))
                        .setPaddingBottom(DensityUtil.dp2px(this.context, -1))
                        .setDrawable(redCircleBorder)
                        .build();
                final String stickyTop = " 置顶 ";
                // The span covers only the badge text, not the extra space after it that separates
                // the badge from the description.
                String blank4StickyTop = stickyTop + " ";
                SpannableString spannableString = new SpannableString(blank4StickyTop.concat(choiceness.eventdesc));
                spannableString.setSpan(stickyTopSpan, 0, stickyTop.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView newsTitle = holder.findView(R.id.newsTitle);
                newsTitle.setText(spannableString);
            } else {
                holder.setText(R.id.newsTitle, choiceness.eventdesc);
            }

            // 评论Icon/数字
            ScaleAnimatorView savCommentCount = holder.findView(R.id.sav_comment_count);
            savCommentCount.setContent(choiceness.commentcount);
            // 点赞Icon/数字
            ScaleAnimatorView savPraise = holder.findView(R.id.sav_praise);
            savPraise.setContent(choiceness.numpraise);
            // 收藏Icon/数字
            ScaleAnimatorView savCollection = holder.findView(R.id.sav_collection);
            savCollection.setContent(choiceness.numfollow);
            // 点击进入ActivityDetailActivity
            ScaleAnimatorView.ClickListener myClickListener = new ScaleAnimatorView.ClickListener() {
                @Override
                public boolean onClickIntercept(View v) {
                    return true;
                }

                @Override
                public void onClick(View v) {
                    activity.openActivityDetail(activity.adapter, holder.getPosition());
                    v.setEnabled(true);
                }
            };
            savCommentCount.setOnMyClickListener(myClickListener);
            savPraise.setOnMyClickListener(myClickListener);
            savCollection.setOnMyClickListener(myClickListener);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }
}
