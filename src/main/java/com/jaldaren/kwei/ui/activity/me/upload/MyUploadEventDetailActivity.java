/*
 * Shows one of the user's own uploaded events and lets them resend it, redo its task, or follow
 * and praise it. The status extra picks where the record comes from: for status "N" it is read
 * from an event serialized into the launching intent, and otherwise a detail request is made in
 * initOthers. Both paths fill myUploadTask and then call bindEventData, which sets up the banner,
 * texts, buttons and countdown. Resending first uploads the photos, and showUploadResult then
 * passes the returned URLs to a topic, event or activity presenter, chosen by event type and
 * source. Follow and praise changes are held and posted as events in onDestroy.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.ui.adapter.BannerAdapter;
import com.jaldaren.kwei.common.ui.lib.SwipeControllableViewPager;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.EventDetailOutEntity;
import com.jaldaren.kwei.entities.out.EventFollowOutEntity;
import com.jaldaren.kwei.entities.out.EventPraiseOutEntity;
import com.jaldaren.kwei.entities.out.MyUploadListOutEntity;
import com.jaldaren.kwei.entities.out.MyUploadRedoTaskOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.TopicDetailOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.activity.ActivityUploadPresenter;
import com.jaldaren.kwei.activity.ActivityUploadView;
import com.jaldaren.kwei.event.EventPraiseFollowPresenter;
import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.event.EventListView;
import com.jaldaren.kwei.event.TopicPresenter;
import com.jaldaren.kwei.event.TopicView;
import com.jaldaren.kwei.data.patrol.UploadListPresenter;
import com.jaldaren.kwei.data.patrol.UploadListView;
import com.jaldaren.kwei.data.patrol.EventDetailPresenter;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.presenter.LoginPresenter.UserTypeUtils;
import com.jaldaren.kwei.ui.activity.VerifyStatusAdapter;
import com.jaldaren.kwei.ui.activity.discover.EventLocationActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.helper.AsyncImageLoader;
import com.jaldaren.kwei.ui.helper.BaseImageLoader;
import com.jaldaren.kwei.ui.event.EventFollowEvent;
import com.jaldaren.kwei.ui.event.EventPraiseEvent;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements several presenter view interfaces so that each presenter created in initData can
 * report back to this screen. The callbacks listed at the end of the class have empty bodies and
 * do nothing on this page.
 */
public class MyUploadEventDetailActivity extends BaseActivity implements ActivityUploadView,EventPraiseFollowPresenter.EventPraiseFollowView, EventListView, TopicView,
        UploadListView,EventDetailPresenter.EventDetailView {



    /**
     * Used only by removeEventRecord, which deletes the cached copy of the event by its id once
     * publishing succeeds.
     */
    private UploadListPresenter removePresenter;

    /**
     * Publishes ordinary events, the case where eventfrom is "1".
     */
    private EventListPresenter publishPresenter;
    /**
     * Publishes the topic variant, used when eventtype is "7".
     */
    private TopicPresenter taskEventPublisher;
    /**
     * Loads the task detail for records whose status is not "N"; the result comes back in
     * showEventDetail(MyUploadRedoTaskOutEntity).
     */
    private EventDetailPresenter redoTaskPresenter;
    /**
     * Uploads the photo list first; the image URLs it returns feed the publishing presenters.
     */
    private UploadPresenter imageUploadPresenter;
    /**
     * Publishes activity events, the case where eventfrom is "5", together with the activity and
     * tag ids.
     */
    private ActivityUploadPresenter eventUploadPresenter;

    /**
     * Sends follow, unfollow, praise and cancel-praise requests for the buttons and reports back
     * to showFollowResult and showPraiseResult.
     */
    private EventPraiseFollowPresenter followPresenter;


    /**
     * The event read from the intent; it is only a source for the field copy in
     * loadEventFromIntent.
     */
    private BaseEventOutEntity event;
    private String eventId;

    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.llTitleLeftOnly)
    RelativeLayout llTitleLeftOnly;

    @BindView(R.id.bottom_menu_bar)
    RelativeLayout bottomMenuBar;

    /**
     * The record every view and handler reads. It is built from the intent when the status is "N"
     * and otherwise comes from the detail response, which may also set it to null.
     */
    private MyUploadRedoTaskOutEntity myUploadTask;

    /**
     * Passed unchanged into each TaskStatusEvent this screen posts.
     */
    private int uploadType;
    /** 事件上传状态 */
    private String uploadStatus;
    /**
     * An event number is shown only when this flag is set and the record has a non-null eventno.
     */
    private boolean displayEventNo;

    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.banner)
    SwipeControllableViewPager banner;
    @BindView(R.id.point_indicator)
    LinearLayout mPointIndicator;

    private BannerAdapter bannerAdapter;
    private List<View> pointViews;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_user_type)
    ImageView mIvUserType;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_event_des)
    TextView mTvEventDes;
    @BindView(R.id.tv_pos)
    TextView mTvPos;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_rewards)
    TextView mTvRewards;
    @BindView(R.id.tv_event_no)
    TextView mEventNo;
    @BindView(R.id.layout_eventNo)
    LinearLayout mLayoutEventNo;
    @BindView(R.id.iv_event_no)
    ImageView mIvEventNo;
    @BindView(R.id.listView)
    ListView mListView;
    private VerifyStatusAdapter statusAdapter;
    @BindView(R.id.city_center)
    View mCityCenter;
    @BindView(R.id.tv_loc_add)
    TextView mTvLocAdd;
    @BindView(R.id.cv_countdownViewTest1)
    CountdownView mCountdownView;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.upload_layout)
    View mUploadLayout;
    @BindView(R.id.btn_check)
    Button mBtnCheck;
    @BindView(R.id.btn_upload)
    Button mBtnUpload;

    @BindView(R.id.sav_like)
    ScaleAnimatorView sav_like;
    @BindView(R.id.sav_praise)
    ScaleAnimatorView sav_praise;
    @BindView(R.id.sav_share)
    ImageView sav_share;


    @BindView(R.id.ll_title_left)
    protected  ImageView ivBack;

    @BindView(R.id.view_status_bar)
    View vStatusBar;


    /**
     * Sent along with eventId in the detail request.
     */
    private String taskId;
    /**
     * Holds the latest follow result; each new result replaces the earlier one, so onDestroy posts
     * only the final state.
     */
    private EventFollowEvent followEvent;
    /**
     * Holds the latest praise result under the same rule as followEvent.
     */
    private EventPraiseEvent praiseEvent;
    @Override
    protected void initData() {
        // Creates every presenter with this activity as its view, so results arrive in the
        // callbacks below.
        removePresenter = new UploadListPresenter(this);

        publishPresenter = new EventListPresenter(this);
        taskEventPublisher =new  TopicPresenter(this);
        redoTaskPresenter = new EventDetailPresenter(this);
        imageUploadPresenter = new UploadPresenter(this);
        eventUploadPresenter = new ActivityUploadPresenter(this);

        followPresenter = new EventPraiseFollowPresenter(this);

        // A missing extra gives 0 for the type and false for displayEventNo. The string extras
        // stay null when absent.
        uploadType = getIntent().getIntExtra("extre_upload_type", 0);

        uploadStatus = getIntent().getStringExtra("extra_my_upload_status");
        eventId = getIntent().getStringExtra("extra_my_upload_event_id");
        taskId = getIntent().getStringExtra("extra_my_upload_task_id");
        displayEventNo = getIntent().getBooleanExtra("extra_display_event_no", false);
    }

    @Override
    protected void initParams() {
        // Sets the layout before anything touches the views bound by id.
        setContentView(R.layout.ac_my_upload_event_detail);
        this.initStatusBar();

    }

    @Override
    protected void initViews() {
        // The status bar spacer is given the real status bar height so the page header can be
        // placed beneath it.
        setTitleOnly(null);
        //状态栏高度
        int statusHeight = ScreenUtil.getStatusBarHeight(this);
        //根据不同状态栏样式布局 给控件 设置不同的高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,statusHeight);

        // The spacer gets the measured height and a wrap-content width.
        this.vStatusBar.setLayoutParams(params);
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)this.llTitleLeftOnly.getLayoutParams();
        // Below KITKAT the spacer is hidden and the back bar gets no top margin. On newer versions
        // the top margin equals the status bar height, e.g. 24 px gives a 24 px margin.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            this.vStatusBar.setVisibility(View.GONE);

            layoutParams.topMargin=0;

        }else{
            layoutParams.topMargin=statusHeight;
        }

        this.llTitleLeftOnly.setLayoutParams(layoutParams);

        // The status adapter feeds the ListView with the record's verify status entries once
        // bindEventData supplies them.
        this.statusAdapter = new VerifyStatusAdapter(this.context);
        this.bannerAdapter = new BannerAdapter();


        this.mListView.setAdapter(this.statusAdapter);
        initImageLoader();
        // Created here so the publishing callbacks can report on it. showNotice re-creates it if
        // it is still null.
        this.uploadDialog = new UploadProgressDialog(this);
        // Lets the scroll view take focus ahead of its children, so a focus change inside the page
        // does not scroll it on its own.
        this.mScrollView.setFocusableInTouchMode(true);
        this.mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // 缺省隐藏
        this.mUploadLayout.setVisibility(View.GONE);
        this.bottomMenuBar.setVisibility(View.GONE);
        this.mBtnUpload.setVisibility(View.GONE);
        this.mBtnCheck.setVisibility(View.GONE);

    }

    @OnClick(R.id.ivBack)
    void onClickBack() {
        // Closes the screen without posting anything beyond what onDestroy posts.
        this.finish();
    }

    /**
     * Used only for status "N". It copies the saved event into a new task entity and marks
     * verifystatus "N". Fields not copied, such as rewardvalue, eventno, numpraise and
     * lstverifystatus, keep whatever the new entity holds by default.
     */
    private void loadEventFromIntent() {
        // 已保存的原事件内容
        event = (BaseEventOutEntity) getIntent().getSerializableExtra("extra_my_upload_unupload_event");

        // 利用UI控件展示这些字段
        myUploadTask = new MyUploadRedoTaskOutEntity();
        myUploadTask.eventid = event.eventid;
        myUploadTask.imageurls = event.imageurls;
        myUploadTask.numfollow = event.numfollow;
        myUploadTask.eventfromname = event.eventfromname;
        myUploadTask.eventfrom = event.eventfrom;
        myUploadTask.tagName = event.tagName;
        myUploadTask.eventdesc = event.eventdesc;
        myUploadTask.reporttime = event.reporttime;
        myUploadTask.endtime = event.endtime;
        myUploadTask.eventtype = event.eventtype;
        myUploadTask.verifystatus = "N";
        myUploadTask.position = event.position;
        myUploadTask.positionadd = event.positionadd;
        // The event number views are hidden here, and bindEventData shows them again only when
        // eventno is non-null and displayEventNo is set.
        mLayoutEventNo.setVisibility(View.GONE);
        mIvEventNo.setVisibility(View.GONE);
        myUploadTask.lat = event.lat;
        myUploadTask.lng = event.lng;
        myUploadTask.mcsys = event.mcsys;
        myUploadTask.mlat = event.mlat;
        myUploadTask.mlng = event.mlng;
        myUploadTask.activityId = event.activityId;
        myUploadTask.tagId = event.tagId;

        // Must run after all fields are copied, because it reads lat and lng straight away through
        // Double.parseDouble.
        bindEventData();

        // Runs after bindEventData on purpose, since that method makes the city center view
        // visible, and this hides it again for local events.
        mCityCenter.setVisibility(View.GONE);

    }

    /**
     * Fills every view from myUploadTask and chooses which buttons show. It requires a task with
     * an image list, a user, and numeric lat and lng strings; parseDouble throws on anything else.
     */
    private void bindEventData() {
        this.setupBanner();

        // A status of "N" from the intent is kept. Any other status is replaced by the task's own
        // verifystatus, so the server value decides.
        if (!TextUtils.equals(uploadStatus, "N")) {
            uploadStatus = myUploadTask.verifystatus;
        }

        // Status "N" shows the upload button and "1" shows the check button, and both show the row
        // holding them. Any other status hides all three.
        mUploadLayout.setVisibility("N".equals(uploadStatus) ||
                "1".equals(uploadStatus)?
                View.VISIBLE : View.GONE);
        mBtnUpload.setVisibility("N".equals(uploadStatus)?
                View.VISIBLE : View.GONE);
        mBtnCheck.setVisibility("1".equals(uploadStatus)?
                View.VISIBLE : View.GONE);

        ImageLoader.loadHeadImage(context, myUploadTask.getUser().hurl, mIvAvatar);
        mTvRewards.setVisibility(myUploadTask.rewardvalue == null ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(myUploadTask.rewardvalue)) {
            String value = myUploadTask.rewardvalue;
            // Keeps one digit after the decimal point, e.g. "12.345" becomes "12.3". A value without
            // a point is kept whole.
            int dot = value.indexOf(".");
            value = dot < 0 ? value : value.substring(0, Math.min(dot + 2, value.length()));
            mTvRewards.setText("任务奖励:  " + value + "元");
        }
        // The reward is shown only when it is non-empty, does not parse to zero, and the status is
        // neither "3" nor "2". For example, "5.0" with status "1" is visible, while "0" or status
        // "2" hides it.
        boolean isShow = !TextUtils.isEmpty(myUploadTask.rewardvalue);
        if (isShow) {
            // The reward must be numeric text, because parseDouble throws NumberFormatException on
            // anything else.
            double rewardValuerD = Double.parseDouble(myUploadTask.rewardvalue);
            isShow = rewardValuerD != 0 &&
                    !TextUtils.equals(uploadStatus, "3") &&
                    !TextUtils.equals(uploadStatus, "2");
        }
        mTvRewards.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTvName.setText(myUploadTask.getUser().uname);
        String des = myUploadTask.eventdesc;
        mTvEventDes.setText(des);
        mTvPos.setText(myUploadTask.position);
        // Gives the status list its entries; for status "N" this is whatever the new entity holds,
        // since loadEventFromIntent does not copy the list.
        statusAdapter.setItems(myUploadTask.lstverifystatus);
        mCityCenter.setVisibility(View.VISIBLE);
        if (!TextUtils.equals(myUploadTask.eventtype, "8")) {
            mTvLocAdd.setVisibility(View.VISIBLE);
            mTvLocAdd.setText(myUploadTask.positionadd);
        }else{
            mTvLocAdd.setVisibility(View.GONE);
        }

        // The final visibility of the address line depends only on whether positionadd is empty.
        mTvLocAdd.setVisibility(TextUtils.isEmpty(myUploadTask.positionadd)?View.GONE : View.VISIBLE);
        // The event number appears only when both conditions hold; otherwise the views keep their
        // earlier visibility.
        if (this.myUploadTask.eventno != null && displayEventNo) {
            mIvEventNo.setVisibility(View.VISIBLE);
            mLayoutEventNo.setVisibility(View.VISIBLE);
            mEventNo.setText(this.myUploadTask.eventno);
        }
        mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(myUploadTask.reporttime));
        mIvVip.setVisibility(UserTypeUtils.isKnownUserType(myUploadTask.getUser().utype) ? View.VISIBLE : View.GONE);
        mIvType.setBackgroundResource(EventListPresenter.EventCategories.getCategoryIcon(myUploadTask.eventtype));
        mIvUserType.setBackgroundResource(UserTypeUtils.getUserBadgeResId(myUploadTask.getUser().utype, myUploadTask.getUser().celebrity));
        // The distance is measured from the record's own lat and lng to the location LocationUtil
        // holds, and is formatted with a prefix.
        LatLng latLng = new LatLng(Double.parseDouble(myUploadTask.lat), Double.parseDouble(myUploadTask.lng));
        double distance = LocationUtil.getDistanceTo(latLng);
        mTvDistance.setText("距您" + DistanceFormatter.formatDistance(distance));

        // The countdown applies only to the upload and check states. It starts with the time still
        // left, e.g. an end time 90,000 ms after now starts a 90 s countdown. A time of zero or
        // less switches straight to the expired state.
        if ("N".equals(uploadStatus) ||
                "1".equals(uploadStatus)) {
            long endTime = DateUtils.parseToMillis(this.myUploadTask.endtime);
            long surplusTime = endTime - DateUtils.now();
            if (surplusTime > 0) {
                mCountdownView.start(surplusTime);
            } else {
                this.showEventExpired();
            }
        }
        // Logged-out users never see praise or follow as active, whatever the record's flags say.
        boolean anonymous = !this.isUserLoggedIn();
        this.sav_praise.setContent(String.valueOf(this.myUploadTask.numpraise));
        this.sav_praise.setImageViewStatus(this.myUploadTask.isPraised() && !anonymous);
        this.sav_like.setContent(String.valueOf(this.myUploadTask.numfollow));
        this.sav_like.setImageViewStatus(this.myUploadTask.isFollowed() && !anonymous);
    }

    /**
     * Prepares a loader whose callback sets each loaded bitmap on the ImageView passed with it.
     */
    private void initImageLoader() {
        this.bannerImageLoader = new AsyncImageLoader(this, 9);
        this.bannerImageLoader.setCallback(new BaseImageLoader.ImageCallback() {
            @Override
            public void onImageLoaded(View view, Bitmap bitmap) {
                ImageView iv = (ImageView) view;
                iv.setImageBitmap(bitmap);
            }
        });
    }

    private AsyncImageLoader bannerImageLoader;

    /**
     * Builds one indicator dot and one page per image URL. Both lists have the same length, so a
     * page index modulo that length finds the matching dot.
     */
    protected void setupBanner() {
        List<View> viewList = new ArrayList<>();
        pointViews = new ArrayList<>();



        int imgCount = this.myUploadTask.imageurls.size();

        for (int i = 0; i < imgCount; i++) {
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.shape_circle_point_white);
            LinearLayout.LayoutParams params = null;
            // The first dot starts wide, 14 by 5 dp, to mark the selected page, and the others are
            // 5 by 5 dp. Each has a 5 dp right margin.
            if (i == 0) {
                params = new LinearLayout.LayoutParams(
                        DensityUtil.dpToPx(context, 14),
                        DensityUtil.dpToPx(context, 5));
            } else {
                params = new LinearLayout.LayoutParams(
                        DensityUtil.dpToPx(context, 5),
                        DensityUtil.dpToPx(context, 5));
            }
            params.rightMargin = DensityUtil.dpToPx(context, 5);
            pointView.setLayoutParams(params);

            pointViews.add(pointView);
            mPointIndicator.addView(pointView);
        }

        for (int i = 0; i < imgCount; i++) {
            View view = this.getLayoutInflater().inflate(R.layout.layout_activity_banner_item, null);
            view.findViewById(R.id.atv).setVisibility(View.GONE);
            ImageView imgBanner = (ImageView) view.findViewById(R.id.network_imageview);
            imgBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // For status "N" each entry is decoded directly with BitmapUtils. For other statuses
            // the entry is loaded through ImageLoader.
            if(!TextUtils.equals("N",this.uploadStatus)) {
                ImageLoader.loadImage(context, this.myUploadTask.imageurls.get(i), imgBanner);
            }
            else{
                imgBanner.setImageBitmap(BitmapUtils.decodeSampled(this.myUploadTask.imageurls.get(i),300));
            }
            // Only the first image keeps a drawing cache, and the share handler reads its bitmap
            // through getDrawingCache.
            if (i == 0) {
                imgBanner.setDrawingCacheEnabled(true);
            }
            viewList.add(view);
        }

        this.bannerAdapter.setViews(viewList);
        this.banner.setAdapter(this.bannerAdapter);
        // The banner starts at the image count times 100, which is a multiple of the count. For
        // example, 3 images start at item 300, and 300 % 3 = 0 marks the first dot.
        this.banner.setCurrentItem(viewList.size() * 100);
    }

    @Override
    protected void initListeners() {
        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Widens only the dot whose index equals position modulo the dot count; e.g. with
                // 3 dots, position 301 selects dot 1. The sizes match the ones set in setupBanner.
                int realCount = pointViews.size();
                for (int i = 0; i < realCount; i++) {
                    View pointView = pointViews.get(i);
                    pointView.setBackgroundResource(R.drawable.shape_circle_point_white);
                    LinearLayout.LayoutParams params = null;
                    if (i == (position % realCount)) {
                        params = new LinearLayout.LayoutParams(
                                DensityUtil.dpToPx(context, 14),
                                DensityUtil.dpToPx(context, 5));
                    } else {
                        params = new LinearLayout.LayoutParams(
                                DensityUtil.dpToPx(context, 5),
                                DensityUtil.dpToPx(context, 5));
                    }
                    params.rightMargin = DensityUtil.dpToPx(context, 5);
                    pointView.setLayoutParams(params);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView view) {
                // When the countdown reaches zero, the screen shows the same expired state as a
                // deadline that has already passed.
                showEventExpired();
            }
        });
        mScrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChange(ObservableScrollView view, int x, int y, int oldX, int oldY) {
                // Scrolling is capped at 300 for the alpha, so the header opacity is scrollY /
                // 300. For example, 150 gives 0.5 and anything past 300 gives 1. The dark style
                // starts at 150, and below that the light style is used.
                int scrollY = view.getScrollY();
                int maxH = 300, minH = 150;
                if (scrollY > maxH) {
                    scrollY = maxH;
                    setDarkTitleStyle();
                } else if (minH <= scrollY && scrollY <= maxH) {
                    setDarkTitleStyle();
                } else {
                    setLightTitleStyle();
                }
                llTitle.setAlpha(scrollY * 1.0f / maxH);
            }

            // Picks a white status bar color when dark status icons are supported and a gray one
            // otherwise, then switches the back and share icons to their black versions.
            private void setDarkTitleStyle() {
                int statusColorResId;
                if (StatusBarHelper.isDarkModeSupported()) {
                    statusColorResId = R.color.status_bar_color_common_white;
                } else {
                    statusColorResId = R.color.status_bar_color_common_gray_for_lollipop;
                }
                vStatusBar.setBackgroundResource(statusColorResId);
                StatusBarHelper.setDarkStatusIcon(getWindow(), true);

                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_black);
                sav_share.setImageResource(R.drawable.share_for_topic_black);
            }

            // Turns status icons light and restores the white back and share icons; the spacer
            // color set by the dark style is left unchanged.
            private void setLightTitleStyle() {
                StatusBarHelper.setDarkStatusIcon(getWindow(), false);

                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_white);
                sav_share.setImageResource(R.drawable.share_for_topic);
            }
        });

        sav_praise.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public boolean onClickIntercept(View view) {
                // A logged-out user is sent to login, and returning false stops the click from
                // reaching onClick.
                if (!isUserLoggedIn()) {
                    startActivity(new Intent(MyUploadEventDetailActivity.this, LoginActivity.class));
                    return false;
                }
                return true;
            }

            @Override
            public void onClick(View view) {
                // The button's current look decides the request: an inactive button sends praise
                // and an active one sends cancelPraise. The requested state goes along as the
                // negation of the record's praised flag.
                if (!sav_praise.getImageViewStatus()) {
                    followPresenter.praise(myUploadTask.eventid, 0, !myUploadTask.isPraised(), sav_praise);
                } else {
                    followPresenter.cancelPraise(myUploadTask.eventid, 0, !myUploadTask.isPraised(), sav_praise);
                }
            }
        });

        // The share button starts hidden, although its click handler below is still installed.
        sav_share.setVisibility(View.GONE);

        sav_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a loaded record and the cached bitmap of the first banner image. A
                // null cache shows a failure toast instead of the dialog.
                if(myUploadTask==null){
                    return;
                }
                ImageView imageView = (ImageView)bannerAdapter.views.get(0).findViewById(R.id.network_imageview);
                Bitmap bitmap = imageView.getDrawingCache();
                if (bitmap == null) {
                    ThrottledToastUtil.showLongToast(getContext(), R.string.get_bitmap_fail);
                } else {
                    String sharedDes = myUploadTask.eventdesc;
                    String sharedData = myUploadTask.shareurl;
                    // The share title is formatted from the uploader name and the event type name,
                    // and the description and URL come from the record.
                    String sharedTitle = String.format("%1$s上传了一个%2$s的事件 - 益拍", myUploadTask.userinfo.uname,
                            myUploadTask.eventtypename);
                    Dialog dialog = AppDialogs.showShareDialog(context, sharedTitle, sharedDes, sharedData, bitmap);
                    dialog.show();
                }
            }
        });

        sav_like.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public boolean onClickIntercept(View view) {
                if (!isUserLoggedIn()) {
                    startActivity(new Intent(MyUploadEventDetailActivity.this, LoginActivity.class));
                    return false;
                }
                return true;
            }

            @Override
            public void onClick(View view) {
                // Same rule as praise: an inactive button sends follow and an active one sends
                // unfollow.
                if (!sav_like.getImageViewStatus()) {
                    followPresenter.follow(myUploadTask.eventid, !myUploadTask.isFollowed(), sav_like);
                } else {
                    followPresenter.unfollow(myUploadTask.eventid, !myUploadTask.isFollowed(), sav_like);
                }
            }
        });

    }

    /**
     * Posts a TaskStatusEvent, then hides the countdown row and the upload button and leaves only
     * a greyed, disabled check button labelled as expired.
     */
    private void showEventExpired() {
        postEvents(new TaskStatusEvent(uploadType));

        llTime.setVisibility(View.GONE);
        mBtnUpload.setVisibility(View.GONE);
        mBtnCheck.setVisibility(View.VISIBLE);
        mBtnCheck.setText("已失效");
        mBtnCheck.setEnabled(false);
        mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    @Override
    protected void initOthers() {
        // Status "N" means the event is held locally in the intent, and every other status loads
        // the detail by event and task id with the fixed type "2".
        if (!TextUtils.equals("N", uploadStatus)) {
            redoTaskPresenter.loadEventDetail(this.eventId, taskId, "2");
        } else {
            this.loadEventFromIntent();
        }
    }

    /**
     * 图片上传完成后，按事件类型和来源发布事件
     */
    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> result) {

        // The uploaded URLs replace the local image entries, and the rest of the fields come from
        // myUploadTask.
        ArrayList<String> imgUrls = result.data.imageUrls;

        String eventtype = myUploadTask.eventtype;
        String lat = myUploadTask.lat;
        String lng = myUploadTask.lng;
        String position = myUploadTask.position;
        String positionadd = myUploadTask.positionadd;
        String eventdesc = myUploadTask.eventdesc;
        String cityCode = myUploadTask.mcsys;

        String mlat = myUploadTask.mlat;
        String mlng = myUploadTask.mlng;

        // Event type "7" goes to the topic publisher with the fixed type "2". Otherwise eventfrom
        // "1" goes to the event publisher and "5" to the activity publisher with an empty extra
        // address. Any other eventfrom publishes nothing.
        if(eventtype.equals("7"))
        {
            taskEventPublisher.uploadTopic(imgUrls, position, eventdesc, lat, lng, "2", mlat, mlng);

        }else {
            if (TextUtils.equals(myUploadTask.eventfrom, "1")) {
                publishPresenter.uploadEvent(imgUrls, eventtype, position, positionadd, eventdesc, lat, lng, cityCode, mlat, mlng);
            } else if (TextUtils.equals(myUploadTask.eventfrom, "5")) {
                String activityId = myUploadTask.activityId;
                String tagId = myUploadTask.tagId;
                eventUploadPresenter.uploadActivity(imgUrls, eventtype,
                        position, "", eventdesc, activityId, tagId, lat, lng, cityCode, mlat, mlng);
            }
        }
    }

    @OnClick(R.id.check)
    public void onCheck(){
        // A task without task content can't be checked, so the user gets a server-data error toast
        // and nothing else happens.
        if ((myUploadTask == null || myUploadTask.task == null
                || myUploadTask.task.taskcontent == null)) {
            ThrottledToastUtil.showLongToast(this, "服务器数据有误");
            return;
        }
        // The requirement dialog opens only for status "1". It shows which of photo, description
        // and position are required together with the task's demand texts, and confirming starts
        // the redo flow.
        if("1".equals(uploadStatus)) {
            Dialog myUploadCheckDialog = AppDialogs.showMyUploadCheckDialog(this, photoRequired, descriptionRequired, positionRequired,
                    myUploadTask.task.photodemand, myUploadTask.task.descriptiondemand, myUploadTask.task.positiondemand,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startRedoTask();
                        }
                    });
            myUploadCheckDialog.show();
        }
    }

    @OnClick(R.id.maps)
    void onMapClick(View view) {
        // Opens the map at the record's coordinates, parsed through DecimalUtil rather than
        // parseDouble, and does nothing while no record is loaded.
        if (myUploadTask != null) {
            double lat = DecimalUtil.parseDoubleOrZero(myUploadTask.lat);
            double lng = DecimalUtil.parseDoubleOrZero(myUploadTask.lng);
            startIntent(new Intent(context, EventLocationActivity.class)
                    .putExtra("extra_task_latlng", new LatLng(lat, lng)));
        }
    }

    /**
     * Hands the whole task to the redo upload screen along with its type, event id and task id.
     * This screen then closes, so the redo screen replaces it.
     */
    private void startRedoTask() {
        startIntent(new Intent(context, MyUploadRedoTaskEventUploadActivity.class)
                .putExtra("extra_event_type", myUploadTask.eventtype)
                .putExtra("extra_event_id", myUploadTask.eventid)
                .putExtra("extra_event_task_id", myUploadTask.taskid)
                .putExtra("extra_event_task", myUploadTask));
        this.finish();
    }

    // 事件上传开始
    @OnClick(R.id.upload)
    public void onUpload() {
        // Needs at least one image; an empty list shows a toast and sends nothing.
        ArrayList<String> imageurls = myUploadTask.imageurls;
        if (ListUtil.isEmpty(imageurls)) {
            ThrottledToastUtil.showLongToast(context, "图片为空,请重新上传");
            return;
        }
        // Starts the upload chain: the photo upload comes first, and its result reaches
        // showUploadResult, which publishes the event.
        imageUploadPresenter.uploadEventPhotos((List<String>) imageurls);
    }

    @Override
    public void showFailure(String detail) {
        // Closes the progress dialog before the base class shows the error.
        this.dismissLoading();
        super.showError(detail);
    }

    // 事件发布的结果
    @Override
    public void showUploadMessage(String msg) {
        // This and the other two success callbacks run the same closing steps after the dialog
        // reports success: a toast, removal of the cached record, a TaskStatusEvent for list
        // screens, and finishing the activity.
        uploadDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                ThrottledToastUtil.showLongToast(context, "上传成功");
                removeEventRecord();

                postEvents(new TaskStatusEvent(uploadType));

                finish();
            }
        });
    }

    @Override
    public void showUploadError(String message) {
        // The failure is shown through the dialog, and its callback does nothing, so the user
        // stays on this screen and can try again.
        uploadDialog.onUploadFailure(message, new ObjectCallback() {
            @Override
            public void onResult(Object result) {
            }
        });
    }

    @Override
    public void showSuccess(String content) {
        uploadDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                ThrottledToastUtil.showLongToast(context, "上传成功");
                removeEventRecord();

                postEvents(new TaskStatusEvent(uploadType));

                finish();
            }
        });
    }

    /**
     * The publishing failure is reported through the upload dialog like the other error callbacks,
     * with an empty follow-up callback.
     */
    public void showPublishError(String detail) {
        uploadDialog.onUploadFailure(detail, new ObjectCallback() {
            @Override
            public void onResult(Object result) {

            }
        });
    }

    @Override
    public void showSuccessMessage(String msg) {
        uploadDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                ThrottledToastUtil.showLongToast(context, "上传成功");
                removeEventRecord();

                postEvents(new TaskStatusEvent(uploadType));

                finish();
            }
        });
    }

    @Override
    public void showErrorMessage(String username) {
        // The incoming text is passed on to the dialog as the failure message.
        uploadDialog.onUploadFailure(username, new ObjectCallback() {
            @Override
            public void onResult(Object result) {

            }
        });
    }

    private UploadProgressDialog uploadDialog;
    /**
     * Set from taskcontent in showEventDetail and passed to the check dialog; they stay false for
     * records read from the intent.
     */
    private boolean photoRequired;
    private boolean descriptionRequired;
    private boolean positionRequired;

    private void removeEventRecord() {
        // Deletes the cached copy by event id, so a published event is no longer listed as
        // pending.
        removePresenter.deleteCachedEvent(myUploadTask.eventid);
    }

    @Override
    public void showError(String detail) {
        // Closes the progress dialog before the base class shows the error.
        this.dismissLoading();
        super.showError(detail);
    }

    @Override
    public void showEventDetail(MyUploadRedoTaskOutEntity task) {
        // A null task leaves the views unfilled, but the loading dialog is still dismissed.
        this.myUploadTask = task;
        if (this.myUploadTask != null) {
            // Each character of taskcontent marks a requirement: "0" for photo, "1" for
            // description and "2" for position, e.g. "02" needs a photo and a position. Without
            // task or taskcontent the flags stay false, and onCheck reports the missing data.
            if (myUploadTask.task != null && myUploadTask.task.taskcontent != null) {
                // contains checks each digit independently, so "012" sets all three flags and "1"
                // sets only descriptionRequired.
                photoRequired = myUploadTask.task.taskcontent.contains("0");
                descriptionRequired = myUploadTask.task.taskcontent.contains("1");
                positionRequired = myUploadTask.task.taskcontent.contains("2");
            }
            bindEventData();
        }
        dismissLoadingDialog();
    }

    @Override
    public void showEventDetailError(String detail) {
        // A failed detail load puts the page into the expired state, which also posts a
        // TaskStatusEvent, and then shows the error.
        this.showEventExpired();
        super.showError(detail);
    }

    @Override
    public void showUploadListError(String detail) {
    }

    @Override
    public void showNotice(String message) {
        // Opens the upload progress dialog if it is not already showing, creating one first when
        // it is still null.
        if (this.uploadDialog == null) {
            this.uploadDialog = new UploadProgressDialog(this);
        }
        if (!this.uploadDialog.isShowing()) {
            this.uploadDialog.show();
        }
    }

    public void dismissLoading() {
        // Only a dialog that exists and is showing is dismissed, so calling this repeatedly is
        // harmless.
        if (this.uploadDialog != null && this.uploadDialog.isShowing()) {
            this.uploadDialog.dismiss();
        }
    }

    @Override
    public void showFollowResult(OutputDataObjectEntity<EventFollowOutEntity> result,
                                 final boolean follow, final ScaleAnimatorView scaleView) {
        // The count and flag change when the fade-out ends, so the new number appears as the view
        // fades back in. A follow adds one and an unfollow subtracts one.
        scaleView.animateContent(new ScaleAnimatorView.AnimationListener() {
            @Override
            public void onFadeOutEnd() {
                if (follow) {
                    myUploadTask.numfollow++;
                    myUploadTask.followed = "1";
                } else {
                    myUploadTask.numfollow--;
                    myUploadTask.followed = "0";
                }
                scaleView.setContent(String.valueOf(myUploadTask.numfollow));
                scaleView.setImageViewStatus(myUploadTask.isFollowed());
            }

            @Override
            public void onFadeInEnd() {

            }
        });
        // Stores the server's follow count and the direction for onDestroy to post; only the last
        // result is kept.
        this.followEvent = new EventFollowEvent(this.eventId, result.data.numfollow, follow);
    }

    @Override
    public void showFollowError(String detail, String remoteCmd, boolean follow) {
        // A failed follow leaves the count, flag and button look as they were.
        super.showError(detail);
    }

    @Override
    public void showPraiseResult(OutputDataObjectEntity<EventPraiseOutEntity> result,
                                 final int type, final boolean praise, final ScaleAnimatorView scaleView) {
        // Same pattern as follow: the praise count goes up or down by one and the flag is set to
        // "1" or "0" after the fade-out.
        scaleView.animateContent(new ScaleAnimatorView.AnimationListener() {
            @Override
            public void onFadeOutEnd() {
                if (praise) {
                    myUploadTask.numpraise++;
                    myUploadTask.praised = "1";
                } else {
                    myUploadTask.numpraise--;
                    myUploadTask.praised = "0";
                }
                scaleView.setContent(String.valueOf(myUploadTask.numpraise));
                scaleView.setImageViewStatus(myUploadTask.isPraised());
            }

            @Override
            public void onFadeInEnd() {

            }
        });
        // Holds the latest praise direction for onDestroy; it carries no count.
        this.praiseEvent = new EventPraiseEvent(this.eventId, praise);
    }

    @Override
    public void showPraiseError(String detail, int type, boolean praise) {
        // A failed praise leaves the count, flag and button look as they were.
        super.showError(detail);
    }

    @Override
    protected void onDestroy() {
        // Pending follow and praise events are posted only when a record was loaded, and then the
        // countdown is stopped.
        super.onDestroy();
        if (this.myUploadTask != null && this.followEvent != null) {
            this.postEvents(this.followEvent);
        }
        if (this.myUploadTask != null && this.praiseEvent != null) {
            this.postEvents(this.praiseEvent);
        }

        mCountdownView.stop();
    }

/***********  本页面不使用的回调  *********/

    @Override
    public void showEvents(BaseEventListOutEntity entity) {

    }

    /**
     * Detail results in this shape are not used here; this page receives its detail through the
     * MyUploadRedoTaskOutEntity overload.
     */
    @Override
    public void showEventDetail(EventDetailOutEntity entity) {

    }

    @Override
    public void showUploadList(MyUploadListOutEntity res) {

    }

    @Override
    public void showTopicDetail(TopicDetailOutEntity result) {

    }

    @Override
    public void showTopicList(TopicListOutEntity result) {

    }

    @Override
    public void showDistrict(String district) {

    }

    /**
     * Redo results are not handled here, since the redo flow runs in the screen opened by
     * startRedoTask.
     */
    @Override
    public void showRedoSuccess(String msg) {

    }

    @Override
    public void showRedoError(String detail) {

    }
}
