/*
 * Shows the detail page of one of the user's uploaded events and, for an event still held only on
 * the device (status "N"), lets the user upload it. When the status is not "N", initOthers asks
 * eventFetcher for the event and showEventDetail stores the reply in redoTask. Otherwise
 * fillEventDetails copies the serialized local event into redoTask. Both paths end in bindViews,
 * which fills the banner, indicator dots, status list, reward, countdown and buttons from that
 * shared field. An upload first sends the photo files, then showUploadResult passes the returned
 * URLs to one of three presenters chosen by event type and source. Upload success deletes the
 * cached record, posts a TaskStatusEvent and closes the screen, while praise and follow results
 * update redoTask's counts and are posted as events in onDestroy.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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

import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.ui.adapter.BannerAdapter;
import com.jaldaren.kwei.common.ui.lib.SwipeControllableViewPager;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ImageLoadUtil;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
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
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.presenter.WeChatShareHelper;
import com.jaldaren.kwei.presenter.WeiboShareHelper;
import com.jaldaren.kwei.presenter.LoginPresenter.UserTypeUtils;
import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.event.EventListView;
import com.jaldaren.kwei.event.EventPraiseFollowPresenter;
import com.jaldaren.kwei.event.TopicPresenter;
import com.jaldaren.kwei.event.TopicView;
import com.jaldaren.kwei.data.patrol.EventDetailPresenter;
import com.jaldaren.kwei.data.patrol.UploadListPresenter;
import com.jaldaren.kwei.data.patrol.UploadListView;
import com.jaldaren.kwei.ui.activity.VerifyStatusAdapter;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.event.EventFollowEvent;
import com.jaldaren.kwei.ui.event.EventPraiseEvent;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.helper.AsyncImageLoader;
import com.jaldaren.kwei.ui.helper.ImageLoader;
import com.jaldaren.kwei.ui.view.ActivityTagView;
import com.jaldaren.kwei.ui.view.EventDetailBottomBar;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.jaldaren.kwei.ui.view.dialog.ActivityShareDialog;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view interfaces of every presenter it creates, so each presenter can call back
 * into this one screen; callbacks this screen does not need have empty bodies.
 */
public class MyUploadActivityDetailActivity extends BaseActivity implements ActivityUploadView, EventPraiseFollowPresenter.EventPraiseFollowView, EventListView, TopicView, UploadListView, EventDetailPresenter.EventDetailView {
    @BindView(R.id.hvp_banner)
    SwipeControllableViewPager banner;
    @BindView(R.id.activity_name)
    TextView mActivityName;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    @BindView(R.id.upload)
    Button mBtnUpload;
    @BindView(R.id.count_down)
    CountdownView mCountdownView;
    @BindView(R.id.layout_event_no)
    LinearLayout mLayoutEventNo;
    @BindView(R.id.line_event_no)
    ImageView mIvEventNo;
    @BindView(R.id.first_image)
    ImageView mFirstImage;
    @BindView(R.id.check)
    Button mBtnCheck;
    @BindView(R.id.reportTime)
    TextView mTvTime;
    @BindView(R.id.eventDesc)
    TextView mTvEventDes;
    @BindView(R.id.locationAdd)
    TextView mTvLocAdd;
    @BindView(R.id.layout_location_add)
    LinearLayout mLayoutLocAdd;
    @BindView(R.id.tv_event_no)
    TextView mEventNo;
    @BindView(R.id.position)
    TextView mTvPos;
    @BindView(R.id.name)
    TextView mTvName;
    @BindView(R.id.ll_point_indicator)
    LinearLayout pointIndicatorLayout;
    @BindView(R.id.user_type)
    ImageView mIvUserType;
    @BindView(R.id.vip)
    ImageView mIvVip;

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.avtar_user_image)
    ImageView mIvAvatar;
    @BindView(R.id.scroll)
    ObservableScrollView mScrollView;
    @BindView(R.id.oper)
    View mUploadLayout;
    @BindView(R.id.ll_city_center)
    View mCityCenter;
    @BindView(R.id.ll_reward)
    View mLlRewards;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.llTitleLeftOnly)
    RelativeLayout llTitleLeftOnly;
    @BindView(R.id.bottom_menu)
    EventDetailBottomBar bottomMenuBar;
    @BindView(R.id.rewards)
    TextView mTvRewards;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.vStatusBar)
    View vStatusBar;

    /**
     * Used only for deleteCachedEvent, which removes the local record after a successful upload.
     */
    private UploadListPresenter recordRemover;
    /**
     * Receives the upload when redoTask.eventfrom is "1" and the event type is not "7".
     */
    private EventListPresenter photoEventUploader;
    /**
     * Receives the upload when the event type is "7".
     */
    private TopicPresenter specialEventUploader;
    /**
     * Loads the event from the server whenever uploadStatus is not "N"; the reply arrives in
     * showEventDetail or showEventDetailError.
     */
    private EventDetailPresenter eventFetcher;
    /**
     * Uploads the photo files; the resulting URLs arrive in showUploadResult.
     */
    private UploadPresenter fileUploader;
    /**
     * Receives the upload when redoTask.eventfrom is "5", together with the activity and tag ids.
     */
    private ActivityUploadPresenter taskLoader;
    private EventPraiseFollowPresenter praiseFollowPresenter;

    private BannerAdapter bannerAdapter;
    /**
     * Read from the intent with default 0 and only passed on inside TaskStatusEvent.
     */
    private int uploadType;
    /**
     * "N" marks a local event not yet uploaded; on the server path bindViews replaces it with
     * redoTask.verifystatus, and "1", "2" and "3" then change which controls show.
     */
    private String uploadStatus;
    private String activityId;
    private String taskId;
    /**
     * Event number is shown only when this intent flag is true and the event has one.
     */
    private boolean displayEventNo;
    /**
     * Set only on the local path in fillEventDetails.
     */
    private BaseEventOutEntity eventEntity;
    /**
     * The model bindViews renders; it is replaced by server data on that path and its counts are
     * changed in place by praise and follow results.
     */
    private MyUploadRedoTaskOutEntity redoTask;
    /**
     * Latest follow and praise results; each new result overwrites the previous one, and both are
     * posted in onDestroy.
     */
    private EventFollowEvent followEvent;
    private EventPraiseEvent praiseEvent;

    private ImageLoader imageLoader;
    /**
     * One dot per original image, built before the image list is padded.
     */
    List<View> pointViews;
    /**
     * Copy of the image list taken before bindViews pads redoTask.imageurls, so onUpload sends
     * each original image once.
     */
    ArrayList<String> imageUrls;

    private VerifyStatusAdapter statusAdapter;

    @Override
    protected void initViews() {

        // Initialize the mvp presenters.
        recordRemover = new UploadListPresenter(this);
        photoEventUploader = new EventListPresenter(this);
        specialEventUploader = new TopicPresenter(this);
        eventFetcher = new EventDetailPresenter(this);
        fileUploader = new UploadPresenter(this);
        taskLoader = new ActivityUploadPresenter(this);
        praiseFollowPresenter = new EventPraiseFollowPresenter(this);

        // The extra key is used exactly as spelled; a missing extra gives 0.
        uploadType = getIntent().getIntExtra("extre_upload_type", 0);
        uploadStatus = getIntent().getStringExtra("extra_my_upload_status");
        activityId = getIntent().getStringExtra("extra_my_upload_activity_id");
        taskId = getIntent().getStringExtra("extra_my_upload_task_id");
        // Missing extra gives false, which keeps the event number hidden.
        displayEventNo = getIntent().getBooleanExtra("extra_display_event_no", false);
    }

    @Override
    protected void initParams() {
        // The layout must be set here before initStatusBar and before any bound view is touched.
        setContentView(R.layout.ac_my_upload_activity_detail);
        initStatusBar();
    }

    @Override
    protected void initListeners() {

        setTitleOnly(null);

        // The placeholder view is given exactly the system status bar height so the title row can
        // sit under it.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, statusBarHeight);
        vStatusBar.setLayoutParams(params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTitleLeftOnly.getLayoutParams();
        // Below KitKat the placeholder is hidden and the left-only title gets no top offset; from
        // KitKat on the title is pushed down by the status bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            vStatusBar.setVisibility(View.GONE);
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = statusBarHeight;
        }
        llTitleLeftOnly.setLayoutParams(layoutParams);

        // Both adapters are created here because bindViews fills them, so this must have happened
        // before any event data is bound.
        statusAdapter = new VerifyStatusAdapter(context);
        mListView.setAdapter(statusAdapter);
        bannerAdapter = new BannerAdapter();
        setupBanner();
        // Also created lazily in showNotice if it is still null.
        uploadDialog = new UploadProgressDialog(this);

        // Letting the scroll view take focus before its descendants keeps the embedded ListView
        // from claiming focus and scrolling the page to it.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // All three controls stay hidden until bindViews picks the ones matching the status.
        mUploadLayout.setVisibility(View.GONE);
        mBtnUpload.setVisibility(View.GONE);
        mBtnCheck.setVisibility(View.GONE);
    }

    /**
     * Builds redoTask from the serialized local event; fields not copied here, such as numpraise,
     * rewardvalue, eventno and lstverifystatus, keep their defaults, so the praise count, reward
     * and event number come from those defaults.
     */
    private void fillEventDetails() {
        eventEntity = (BaseEventOutEntity) getIntent().getSerializableExtra("extra_my_upload_unupload_event");
        redoTask = new MyUploadRedoTaskOutEntity();
        redoTask.eventid = eventEntity.eventid;
        // Assigns the same list object, so the padding done later in bindViews also grows
        // eventEntity's list.
        redoTask.imageurls = eventEntity.imageurls;
        redoTask.numfollow = eventEntity.numfollow;
        redoTask.eventfromname = eventEntity.eventfromname;
        redoTask.eventfrom = eventEntity.eventfrom;
        redoTask.tagName = eventEntity.tagName;
        redoTask.eventdesc = eventEntity.eventdesc;
        redoTask.reporttime = eventEntity.reporttime;
        redoTask.endtime = eventEntity.endtime;
        redoTask.eventtype = eventEntity.eventtype;
        // An empty status here does not change uploadStatus, because bindViews only replaces it
        // when it is not "N"; the screen therefore stays in upload mode.
        redoTask.verifystatus = "";
        redoTask.position = eventEntity.position;
        redoTask.positionadd = eventEntity.positionadd;
        mLayoutEventNo.setVisibility(View.GONE);
        mIvEventNo.setVisibility(View.GONE);
        redoTask.lat = eventEntity.lat;
        redoTask.lng = eventEntity.lng;
        redoTask.mcsys = eventEntity.mcsys;
        redoTask.mlat = eventEntity.mlat;
        redoTask.mlng = eventEntity.mlng;
        redoTask.activityId = eventEntity.activityId;
        redoTask.tagId = eventEntity.tagId;
        redoTask.actname = eventEntity.actname;

        bindViews();

        // Runs after bindViews made this row visible, so local events end up with it hidden.
        mCityCenter.setVisibility(View.GONE);
    }

    /**
     * Renders redoTask into every view and, for statuses "N" and "1", starts the countdown; it
     * relies on the adapters from initListeners and on redoTask being set.
     */
    private void bindViews() {
        // Copied before the padding below, so imageUrls keeps only the real images.
        imageUrls = new ArrayList<>();
        imageUrls.addAll(redoTask.imageurls);
        bottomMenuBar.praiseView.setContent(String.valueOf(redoTask.numpraise));
        bottomMenuBar.followView.setContent(String.valueOf(redoTask.numfollow));

        bottomMenuBar.praiseView.setImageViewStatus(redoTask.isPraised());
        bottomMenuBar.followView.setImageViewStatus(redoTask.isFollowed());

        // String concatenation turns a null actname into the visible text "null".
        mActivityName.setText("" + redoTask.actname + "");

        List<View> views = new ArrayList<View>();
        pointViews = new ArrayList<View>();
        // The first dot is 14x5 dp and the rest are 5x5 dp, each with a 5 dp right margin,
        // matching the selected/unselected sizes used in onPageSelected.
        int length = redoTask.imageurls.size();
        for (int i = 0; i < length; ++i) {
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.shape_circle_point_white);
            LinearLayout.LayoutParams ly;
            if (i == 0) {
                ly = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 14), DensityUtil.dpToPx(context, 5));
            } else {
                ly = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5));
            }
            ly.rightMargin = DensityUtil.dpToPx(context, 5);
            pointView.setLayoutParams(ly);
            pointViews.add(pointView);
            pointIndicatorLayout.addView(pointView);
        }
        // Pads short lists so the banner has at least four pages when there is an image: [a]
        // becomes [a,a,a,a] with swiping turned off, and [a,b] becomes [a,b,a,b]; an empty list
        // adds no pages and no dots.
        switch (length) {
            case 1:
                redoTask.imageurls.add(redoTask.imageurls.get(0));
                redoTask.imageurls.add(redoTask.imageurls.get(0));
                redoTask.imageurls.add(redoTask.imageurls.get(0));
                banner.setCanSwipe(false);
                break;
            case 2:
                redoTask.imageurls.add(redoTask.imageurls.get(0));
                redoTask.imageurls.add(redoTask.imageurls.get(1));
                break;
            default:
                break;
        }
        // Recounted after padding, so every page gets a view while the dots still count only the
        // original images.
        length = redoTask.imageurls.size();
        for (int i = 0; i < length; ++i) {
            View view = getLayoutInflater().inflate(R.layout.layout_activity_banner_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.network_imageview);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // For a local event the entries are file paths decoded at full size; otherwise they
            // are URLs handed to ImageLoadUtil.
            if (TextUtils.equals(uploadStatus, "N")) {
                iv.setImageBitmap(BitmapFactory.decodeFile(redoTask.imageurls.get(i)));
            } else {
                ImageLoadUtil.loadImage(context, redoTask.imageurls.get(i), iv);
            }
            ActivityTagView atv = (ActivityTagView) view.findViewById(R.id.atv);
            atv.setContent("#" + redoTask.tagName);
            views.add(view);
        }

        // On the server path the status now comes from the event itself; the local path keeps "N".
        if (!TextUtils.equals(uploadStatus, "N")) {
            uploadStatus = redoTask.verifystatus;
        }
        bannerAdapter.setViews(views);
        banner.setAdapter(bannerAdapter);
        // Starting far into the range lets the user swipe both ways, and it lands on a first
        // image: with 2 images padded to 4 pages the start is item 400, and 400 % 2 = 0 selects
        // the first dot.
        banner.setCurrentItem(views.size() * 100);
        // The operation area shows for "N" or "1"; within it, "N" shows the upload button and "1"
        // shows the check button.
        mUploadLayout.setVisibility(((!"N".equals(uploadStatus)) && !("1".equals(uploadStatus))) ? View.GONE : View.VISIBLE);
        mBtnUpload.setVisibility("N".equals(uploadStatus) ? View.VISIBLE : View.GONE);
        mBtnCheck.setVisibility("1".equals(uploadStatus) ? View.VISIBLE : View.GONE);
        ImageLoadUtil.loadHeadImage(context, redoTask.getUser().hurl, mIvAvatar);
        // Keeps at most one digit after the decimal point: "12.345" has its dot at 2 and becomes
        // substring(0, 4) = "12.3", "5." stays "5." because the end is capped at its length, and
        // text without a dot is kept whole.
        mTvRewards.setVisibility(redoTask.rewardvalue == null ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(redoTask.rewardvalue)) {
            String substring = redoTask.rewardvalue;
            int dot = substring.indexOf(".");
            mTvRewards.setText(dot < 0 ? substring : substring.substring(0, Math.min(dot + 2, substring.length())));
        }
        // The reward row needs a non-empty value that parses to a non-zero number and a status
        // other than "2" or "3"; non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        mLlRewards.setVisibility(!TextUtils.isEmpty(redoTask.rewardvalue) && Double.parseDouble(redoTask.rewardvalue) != 0 && !TextUtils.equals(uploadStatus, "3") && !TextUtils.equals(uploadStatus, "2") ? View.VISIBLE : View.GONE);
        mTvName.setText(redoTask.getUser().uname);
        mTvEventDes.setText(redoTask.eventdesc);
        mTvPos.setText(redoTask.position);
        statusAdapter.setItems(redoTask.lstverifystatus);
        mCityCenter.setVisibility(View.VISIBLE);
        // An empty address hides its row; otherwise only the text is set and the row keeps its
        // layout visibility.
        if (TextUtils.isEmpty(redoTask.positionadd)) {
            mLayoutLocAdd.setVisibility(View.GONE);
        } else {
            mTvLocAdd.setText(redoTask.positionadd);
        }
        // Both conditions are needed: the server must have sent a number and the caller must have
        // asked for it through the intent.
        if (redoTask.eventno != null && displayEventNo) {
            mIvEventNo.setVisibility(View.VISIBLE);
            mLayoutEventNo.setVisibility(View.VISIBLE);
            mEventNo.setText(redoTask.eventno);
        }
        mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(redoTask.reporttime));
        mIvVip.setVisibility(UserTypeUtils.isKnownUserType(redoTask.getUser().utype) ? View.VISIBLE : View.GONE);
        mIvUserType.setBackgroundResource(UserTypeUtils.getUserBadgeResId(redoTask.getUser().utype, redoTask.getUser().celebrity));
        // Remaining time is end minus now, so an end 90000 ms away runs a 90 s countdown; at or
        // past the end the expired state is applied at once.
        if ("N".equals(uploadStatus) || "1".equals(uploadStatus)) {
            long end = DateUtils.parseToMillis(redoTask.endtime);
            long now = DateUtils.now();
            long ms = end - now;
            if (ms > 0) {
                mCountdownView.start(ms);
            } else {
                onCountdownEnd();
            }
        }
    }

    /**
     * The callback casts the target view to ImageView, so only image views can be given to this
     * loader.
     */
    private void setupBanner() {
        imageLoader = new ImageLoader(this, 9);
        imageLoader.setCallback(new AsyncImageLoader.ImageCallback() {
            @Override
            public void onImageLoaded(View v, Bitmap bitmap) {
                ((ImageView) v).setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected void initData() {
        // When the countdown reaches zero, the same expired handling runs as when the end time has
        // already passed.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                onCountdownEnd();
            }
        });

        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Widens the dot at position % dot count and shrinks the rest: with 3 images, page 301
            // selects dot 1; with no dots the loop body never runs, so the modulo is never
            // evaluated.
            @Override
            public void onPageSelected(int position) {
                int length = pointViews.size();
                for (int i = 0; i < length; ++i) {
                    pointViews.get(i).setBackgroundResource(R.drawable.shape_circle_point_white);
                    LinearLayout.LayoutParams ly;
                    if (i == position % length) {
                        ly = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 14), DensityUtil.dpToPx(context, 5));
                    } else {
                        ly = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5));
                    }
                    ly.rightMargin = DensityUtil.dpToPx(context, 5);
                    pointViews.get(i).setLayoutParams(ly);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // When no user is logged in, the login screen opens and false is returned; a logged-in
        // user gets true.
        bottomMenuBar.praiseView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public boolean onClickIntercept(View v) {
                if (!isUserLoggedIn()) {
                    startActivity(new Intent(MyUploadActivityDetailActivity.this, LoginActivity.class));
                    return false;
                }
                return true;
            }

            @Override
            public void onClick(View v) {
                // The action is chosen from the icon's current state: a plain icon sends a praise
                // and a highlighted one cancels it.
                if (!bottomMenuBar.praiseView.getImageViewStatus()) {
                    praiseFollowPresenter.praise(redoTask.eventid, 0, !redoTask.isPraised(), bottomMenuBar.praiseView);
                } else {
                    praiseFollowPresenter.cancelPraise(redoTask.eventid, 0, !redoTask.isPraised(), bottomMenuBar.praiseView);
                }
            }
        });

        bottomMenuBar.shareView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public boolean onClickIntercept(View v) {
                return true;
            }

            @Override
            public void onClick(View v) {
                // Sharing needs the first image's bitmap; mFirstImage is loaded only in
                // showEventDetail, and with no drawable or bitmap the share stops with a toast.
                if (redoTask == null) {
                    return;
                }
                BitmapDrawable d = (BitmapDrawable) mFirstImage.getDrawable();
                if (d == null) {
                    ThrottledToastUtil.showLongToast(getContext(), R.string.get_bitmap_fail);
                    return;
                }
                final Bitmap bitmap = d.getBitmap();
                if (bitmap == null) {
                    ThrottledToastUtil.showLongToast(getContext(), R.string.get_bitmap_fail);
                    return;
                }
                final String desc = redoTask.eventdesc;
                final String shareurl = redoTask.shareurl;
                // Title is built from the uploader's name and the event type name; the description
                // and share URL come from redoTask unchanged.
                final String title = String.format("%1$s上传了一个%2$s的事件 - 益拍", redoTask.userinfo.uname, redoTask.eventtypename);
                new ActivityShareDialog(context, redoTask.actname, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the id of the chosen option; the three ids map to a chat share,
                        // a timeline share and a Weibo image share, and any other id does nothing.
                        switch (which) {
                            case R.id.activity_share_weixin:
                                WeChatShareHelper.getInstance().shareWebpage(title, desc, shareurl, bitmap);
                                break;
                            case R.id.activity_share_pyq:
                                WeChatShareHelper.getInstance().shareWebpageToTimeline(title, desc, shareurl, bitmap);
                                break;
                            case R.id.activity_share_weibo:
                                WeiboShareHelper.getInstance().shareImage(MyUploadActivityDetailActivity.this, title, desc, shareurl, desc, bitmap);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            }
        });

        // Same login handling as the praise button; the follow or unfollow action is chosen from
        // the icon's current state.
        bottomMenuBar.followView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public boolean onClickIntercept(View v) {
                if (!isUserLoggedIn()) {
                    startActivity(new Intent(MyUploadActivityDetailActivity.this, LoginActivity.class));
                    return false;
                }
                return true;
            }

            @Override
            public void onClick(View v) {
                if (!bottomMenuBar.followView.getImageViewStatus()) {
                    praiseFollowPresenter.follow(redoTask.eventid, !redoTask.isFollowed(), bottomMenuBar.followView);
                } else {
                    praiseFollowPresenter.unfollow(redoTask.eventid, !redoTask.isFollowed(), bottomMenuBar.followView);
                }
            }
        });

        // Title bar opacity is scrollY / 300, capped at 1: at 150 the alpha is 0.5 with dark
        // icons, at 450 the value is clamped to 300 giving alpha 1, and below 150 the icons are
        // light.
        mScrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChange(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                int scrollY = scrollView.getScrollY();
                if (scrollY > 300) {
                    applyDarkTitleBar();
                    scrollY = 300;
                } else if (150 <= scrollY && scrollY <= 300) {
                    applyDarkTitleBar();
                } else {
                    applyLightTitleBar();
                }
                llTitle.setAlpha(scrollY * 1F / 300F);
            }

            // The placeholder colour depends on whether dark status icons are supported, and the
            // back arrow turns black to stay visible on the light bar.
            private void applyDarkTitleBar() {
                if (StatusBarHelper.isDarkModeSupported()) {
                    vStatusBar.setBackgroundResource(R.color.status_bar_color_common_white);
                } else {
                    vStatusBar.setBackgroundResource(R.color.status_bar_color_common_gray_for_lollipop);
                }
                StatusBarHelper.setDarkStatusIcon(getWindow(), true);
                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_black);
            }

            private void applyLightTitleBar() {
                StatusBarHelper.setDarkStatusIcon(getWindow(), false);
                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_white);
            }
        });
    }

    /**
     * 倒计时结束
     */
    private void onCountdownEnd() {
        // Posts the task status change and turns the check button into a blank, unclickable grey
        // button; it also runs when loading the event details fails.
        postEvents(new TaskStatusEvent(uploadType));
        mBtnCheck.setText("");
        mBtnCheck.setClickable(false);
        mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    @Override
    protected void initOthers() {
        // A null status is not "N", so it also takes the server path.
        if (!TextUtils.equals("N", uploadStatus)) {
            eventFetcher.loadEventDetail(activityId, taskId, "");
        } else {
            fillEventDetails();
        }
    }

    @OnClick(R.id.ivBack)
    void onClickBack() {
        finish();
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> fileUploadOutputDataObjectEntity) {
        // The server URLs from the file upload replace the local paths; event type "7" goes to the
        // topic upload with a fixed "2" and no address or city name, otherwise eventfrom "1" or
        // "5" selects the presenter, and any other source sends nothing.
        ArrayList<String> imageUrls = fileUploadOutputDataObjectEntity.data.imageUrls;
        String eventType = redoTask.eventtype;
        String lat = redoTask.lat;
        String lng = redoTask.lng;
        String position = redoTask.position;
        String positionAdd = redoTask.positionadd;
        String eventDesc = redoTask.eventdesc;
        String city = redoTask.mcsys;
        String cityLat = redoTask.mlat;
        String cityLng = redoTask.mlng;

        if (eventType.equals("7")) {
            //专题事件
            specialEventUploader.uploadTopic(imageUrls, position, eventDesc, lat, lng, "2", cityLat, cityLng);
        } else if (TextUtils.equals(redoTask.eventfrom, "1")) {
            //巡查事件
            photoEventUploader.uploadEvent(imageUrls, eventType, position, positionAdd, eventDesc, lat, lng, city, cityLat, cityLng);
        } else if (TextUtils.equals(redoTask.eventfrom, "5")) {
            String activityId = redoTask.activityId;
            String tagId = redoTask.tagId;
            taskLoader.uploadActivity(imageUrls, eventType, position, positionAdd, eventDesc, activityId, tagId, lat, lng, city, cityLat, cityLng);
        }
    }

    @OnClick(R.id.upload)
    public void onUpload() {
        // An empty image list is refused with a toast instead of starting an upload.
        if (ListUtil.isEmpty(imageUrls)) {
            ThrottledToastUtil.showLongToast(context, "图片为空,请重新上传");
            return;
        }
        fileUploader.uploadEventPhotos((List) imageUrls);
    }

    @OnClick(R.id.check)
    public void onCheck() {

    }

    @Override
    public void showEventDetail(MyUploadRedoTaskOutEntity myUploadRedoTaskOutEntity) {
        // Replaces whatever redoTask held and loads the first image into mFirstImage, which
        // sharing later reads.
        redoTask = myUploadRedoTaskOutEntity;
        if (!ListUtil.isEmpty(myUploadRedoTaskOutEntity.imageurls)) {
            ImageLoadUtil.loadImage(context, myUploadRedoTaskOutEntity.imageurls.get(0), mFirstImage);
        }
        if (redoTask != null) {
            // Each flag records whether taskcontent contains that digit, e.g. "0,2" sets
            // taskOption0 and taskOption2.
            taskOption0 = redoTask.task.taskcontent.contains("0");
            taskOption1 = redoTask.task.taskcontent.contains("1");
            taskOption2 = redoTask.task.taskcontent.contains("2");
            bindViews();
        }
        // Runs after binding, so the loading dialog stays up while the views are filled.
        dismissLoadingDialog();
    }

    /**
     * Written only in showEventDetail.
     */
    private boolean taskOption0;
    private boolean taskOption1;
    private boolean taskOption2;

    @Override
    public void showUploadListError(String s) {

    }

    @Override
    public void showUploadList(MyUploadListOutEntity myUploadListOutEntity) {

    }

    @Override
    public void showRedoSuccess(String s) {

    }

    @Override
    public void showRedoError(String s) {

    }

    /**
     * Shared by every upload callback below; showNotice shows it and the success and failure
     * callbacks finish it.
     */
    private UploadProgressDialog uploadDialog;

    @Override
    public void showFailure(String message) {
        // Closes the progress dialog before showing the error so the two do not overlap.
        dismissLoading();
        super.showError(message);
    }

    @Override
    public void showUploadMessage(String s) {
        // Success path shared with showSuccess and showSuccessMessage: once the dialog finishes,
        // the local record is deleted, the status event is posted and the screen closes.
        uploadDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
                ThrottledToastUtil.showLongToast(context, "");
                deleteUploadRecord();
                postEvents(new TaskStatusEvent(uploadType));
                finish();
            }
        });
    }

    @Override
    public void showUploadError(String s) {
        // The failure callback does nothing, so the screen stays open and the user can tap upload
        // again.
        uploadDialog.onUploadFailure(s, new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
            }
        });
    }

    @Override
    public void showSuccess(String message) {
        uploadDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
                ThrottledToastUtil.showLongToast(context, "");
                deleteUploadRecord();
                postEvents(new TaskStatusEvent(uploadType));
                finish();
            }
        });
    }

    public void showSubmitError(String s) {
        // Same failure handling as showUploadError, leaving the screen open.
        uploadDialog.onUploadFailure(s, new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
            }
        });
    }

    @Override
    public void showSuccessMessage(String message) {
        uploadDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
                ThrottledToastUtil.showLongToast(context, "");
                deleteUploadRecord();
                postEvents(new TaskStatusEvent(uploadType));
                finish();
            }
        });
    }

    @Override
    public void showErrorMessage(String message) {
        uploadDialog.onUploadFailure(message, new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
            }
        });
    }

    private void deleteUploadRecord() {
        // Keyed by eventid, so it removes the locally cached copy of exactly this event.
        recordRemover.deleteCachedEvent(redoTask.eventid);
    }

    @Override
    public void showError(String message) {
        dismissLoading();
        super.showError(message);
    }

    @Override
    public void showEventDetailError(String message) {
        // A failed load puts the screen in the expired state before showing the error.
        onCountdownEnd();
        super.showError(message);
    }


    @Override
    public void showEvents(BaseEventListOutEntity baseEventListOutEntity) {
    }

    @Override
    public void showTopicDetail(TopicDetailOutEntity topicDetailOutEntity) {
    }

    @Override
    public void showTopicList(TopicListOutEntity topicListOutEntity) {
    }

    @Override
    public void showNotice(String message) {
        // Shows the upload progress dialog, creating it if needed, and does nothing when it is
        // already showing.
        if (uploadDialog == null) {
            uploadDialog = new UploadProgressDialog(this);
        }
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    public void dismissLoading() {
        // Safe to call before the dialog exists or after it closed; it only dismisses a showing
        // dialog.
        if (uploadDialog != null) {
            if (uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
        }
    }

    @Override
    public void showDistrict(String district) {
    }

    @Override
    public void showEventDetail(EventDetailOutEntity eventDetailOutEntity) {

    }

    @Override
    public void showFollowResult(OutputDataObjectEntity<EventFollowOutEntity> eventFollowOutEntityOutputDataObjectEntity, final boolean follow, final ScaleAnimatorView scaleAnimatorView) {
        // The count and flag change when the old number has faded out, so the new value appears as
        // the content fades back in; e.g. 4 followers and follow true become 5 with followed "1".
        scaleAnimatorView.animateContent(new ScaleAnimatorView.AnimationListener() {
            @Override
            public void onFadeOutEnd() {
                if (follow) {
                    ++redoTask.numfollow;
                    redoTask.followed = "1";
                } else {
                    --redoTask.numfollow;
                    redoTask.followed = "0";
                }
                scaleAnimatorView.setContent(String.valueOf(redoTask.numfollow));
                scaleAnimatorView.setImageViewStatus(redoTask.isFollowed());
            }

            @Override
            public void onFadeInEnd() {

            }
        });
        // Stored rather than posted, with the server's follower count; onDestroy sends the latest
        // one.
        followEvent = new EventFollowEvent(activityId, eventFollowOutEntityOutputDataObjectEntity.data.numfollow, follow);
    }

    @Override
    public void showFollowError(String message, String errno, boolean follow) {
        super.showError(message);
    }

    @Override
    public void showPraiseResult(OutputDataObjectEntity<EventPraiseOutEntity> eventPraiseOutEntityOutputDataObjectEntity, int reportType, final boolean praise, final ScaleAnimatorView scaleAnimatorView) {
        // Same fade-out timing as follow; e.g. 7 praises and praise false become 6 with praised
        // "0".
        scaleAnimatorView.animateContent(new ScaleAnimatorView.AnimationListener() {
            @Override
            public void onFadeOutEnd() {
                if (praise) {
                    ++redoTask.numpraise;
                    redoTask.praised = "1";
                } else {
                    --redoTask.numpraise;
                    redoTask.praised = "0";
                }
                scaleAnimatorView.setContent(String.valueOf(redoTask.numpraise));
                scaleAnimatorView.setImageViewStatus(redoTask.isPraised());
            }

            @Override
            public void onFadeInEnd() {

            }
        });
        // Stored for onDestroy; a later praise result overwrites it.
        praiseEvent = new EventPraiseEvent(activityId, praise);
    }

    @Override
    public void showPraiseError(String message, int type, boolean praise) {
        super.showError(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored results are posted only if an event was loaded, letting other screens update
        // their counts once this one closes.
        if (redoTask != null) {
            if (followEvent != null) {
                postEvents(followEvent);
            }

            if (praiseEvent != null) {
                postEvents(praiseEvent);
            }
        }

        // Stopping the countdown here keeps its end listener from running after the screen is
        // destroyed.
        mCountdownView.stop();
    }

}
