/*
 * Shows one locally held or fetched police event record and lets the user submit it when it is
 * still pending. The record comes from one of several sources: the presenter's draft cache, the
 * offline store, the launching intent, or a network load that answers in showDetail.
 * fillEventDetail then binds the header, reporter, reward, verification history and countdown. A
 * submission runs in steps: onUpload sends the local attachments through UploadPresenter,
 * showUploadResult passes the returned URLs to ReportPresenter, and showResult deletes the local
 * copy, posts the result and closes the screen. Empty protected hooks let subclasses run code at
 * fixed points of this flow.
 */
package com.jaldaren.kwei.ui.activity.me.upload.police.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.BannerRecycleAdapter;
import com.jaldaren.kwei.common.ui.lib.SwipeControllableViewPager;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BasePoliceEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.police.clue.ClueDetailPresenter;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.police.report.ReportPresenter;
import com.jaldaren.kwei.police.report.ReportView;
import com.jaldaren.kwei.ui.activity.discover.PoliceEventLocationActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.VerifyStatusAdapter;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.jaldaren.kwei.ui.view.video.MyJCVideoPlayerStandard;
import com.obnotix.yp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements the three presenter view interfaces so the presenters built in initViews can call
 * back here with detail, upload and submit results.
 */
public class MyBasePoliceEventDetailActivity extends BaseActivity implements UploadPresenter.UploadView, ReportView, ClueDetailPresenter.ClueDetailView {
    @BindView(R.id.banner)
    protected SwipeControllableViewPager banner;
    @BindView(R.id.ll_title)
    protected LinearLayout llTitle;
    @BindView(R.id.tv_main_title)
    protected TextView mTvMainTitle;
    @BindView(R.id.point_indicator)
    protected LinearLayout mPointIndicator;
    @BindView(R.id.iv_back)
    protected ImageView ivBack;
    @BindView(R.id.layout_image)
    protected FrameLayout mLayoutImage;
    @BindView(R.id.layout_video)
    protected FrameLayout mLayoutVideo;
    @BindView(R.id.video_player)
    protected MyJCVideoPlayerStandard mVideoPlayer;
    @BindView(R.id.scroll_view)
    protected ObservableScrollView mScrollView;
    @BindView(R.id.iv_header)
    protected ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    protected TextView mTvName;
    @BindView(R.id.iv_vip)
    protected ImageView mIvVip;
    @BindView(R.id.iv_user_security_level)
    ImageView mIvUserSecurityLevel;
    @BindView(R.id.tv_time)
    protected TextView mTvTime;
    @BindView(R.id.tv_category)
    protected TextView mTvCategory;
    @BindView(R.id.status_bar)
    protected View vStatusBar;
    @BindView(R.id.title_bar_left_only)
    protected RelativeLayout llTitleLeftOnly;
    @BindView(R.id.btn_wifi_hint)
    protected Button mBtnWifiHint;
    @BindView(R.id.layout_wifi_hint)
    protected FrameLayout mLayoutWifiHint;
    @BindView(R.id.ll_reward)
    protected View mLlReward;
    @BindView(R.id.tv_rewards)
    protected TextView mTvRewards;
    @BindView(R.id.layout_rental_info)
    protected LinearLayout mLayoutRentalInfo;
    @BindView(R.id.tv_event_des_others)
    protected TextView tvEventDescOthers;
    @BindView(R.id.tv_event_des)
    protected TextView mTvEventDes;
    @BindView(R.id.layout_event_no)
    protected LinearLayout mLayoutEventNo;
    @BindView(R.id.tv_event_no)
    protected TextView mTvEventNo;
    @BindView(R.id.list_view)
    protected ListView mListView;
    @BindView(R.id.cv_countdownViewTest)
    CountdownView mCountdownView;
    @BindView(R.id.iv_user_type)
    protected ImageView mIvUserType;
    @BindView(R.id.iv_status)
    protected ImageView mIvStatus;
    @BindView(R.id.tv_user_type)
    protected TextView mTvUserType;
    @BindView(R.id.iv_user_isofficial)
    protected ImageView mIvUserIsofficial;
    @BindView(R.id.layout_loc_add)
    protected LinearLayout mLayoutLocAdd;
    @BindView(R.id.tv_loc_address)
    protected TextView mTvLocAdd;
    @BindView(R.id.tv_position)
    protected TextView mTvPos;
    @BindView(R.id.center)
    protected View mCityCenter;
    @BindView(R.id.tv_lease_name)
    protected TextView tvLeaseeName;
    @BindView(R.id.tv_lease_peoplenum)
    protected TextView tvLeaseePeopleNum;
    @BindView(R.id.tv_lease_phonenum)
    protected TextView tvLeaseePhoneNum;
    @BindView(R.id.tv_lease_visittime)
    protected TextView tvLeaseeVisitTime;
    @BindView(R.id.upload_layout)
    View mUploadLayout;
    @BindView(R.id.btn_upload)
    Button mBtnUpload;
    protected BannerRecycleAdapter bannerAdapter;
    protected List<View> viewList;
    /**
     * Key for the cached, offline and network lookups in initOthers.
     */
    protected String eventId;
    /**
     * The value "0" marks a record that has not been submitted yet: it is read locally and the
     * upload controls and countdown are shown.
     */
    protected String verifyStatus;
    /**
     * The value "N" marks a record handed over whole in the "extra_event" intent extra; it is also
     * treated as submittable.
     */
    protected String patrolVerifyStatus;
    /**
     * Picks the local store: empty means a draft and non-empty means an offline record, both on
     * load and on delete after submit. fillEventDetail replaces it with the record's own taskid.
     */
    protected String taskId;
    protected ReportPresenter submitPresenter;
    protected UploadPresenter uploadPresenter;
    private VerifyStatusAdapter verifyStatusAdapter;
    private UploadProgressDialog uploadDialog;
    /**
     * Stays null until a source provides the record; onUpload and the result callbacks dereference
     * it without a check.
     */
    protected MyPoliceClueEventDetailOutEntity eventDetail;
    protected ClueDetailPresenter eventPresenter;
    protected LinkedHashMap paramMap;
    protected int pageIndex = 0;
    /**
     * Indexed directly by the parsed security level, so the valid levels are 0 to 4.
     */
    private int[] userTypeIcons = {R.drawable.user_type_qunfang1, R.drawable.user_type_qunfang2,
            R.drawable.user_type_qunfang3, R.drawable.user_type_qunfang4, R.drawable.user_type_qunfang5};

    /**
     * Hook run at the start of initViews, before any intent extra is read.
     */
    protected void beforeInit() {
    }

    /**
     * Hook run at the start of initListeners, before the status bar and adapters are set up.
     */
    protected void beforeInitViews() {
    }

    /**
     * Hook for initData; the base class loads nothing itself.
     */
    protected void loadDetail() {
    }

    /**
     * Hook run at the start of initOthers, before the record source is chosen.
     */
    protected void prepareLoad() {
    }

    /**
     * Hook run at the start of fillEventDetail, before any field is bound.
     */
    protected void prepareBind() {
    }

    /**
     * Hook run in showDetail after the loading dialog closes and before binding, including when
     * the result is null.
     */
    protected void onDetailReady() {
    }

    /**
     * Hook run right after setContentView, so the layout's views already exist when it runs.
     */
    protected void afterContentView(){}
    @Override
    protected void initViews() {
        beforeInit();
        verifyStatus = getIntent().getStringExtra("extra_get_verify_status");
        patrolVerifyStatus = getIntent().getStringExtra("extra_verify_status_for_patrol");
        eventId = getIntent().getStringExtra("extra_discover_event_id");
        taskId = getIntent().getStringExtra("extra_is_police_patrol_event_taskid");
        // Defaults to true when the extra is absent, so the reward row is hidden only when a
        // caller passes false.
        notFromMyMsg = getIntent().getBooleanExtra("extra_is_not_from_my_msg", true);
        eventPresenter = new ClueDetailPresenter(this);
        uploadPresenter = new UploadPresenter(this);
        submitPresenter = new ReportPresenter(this);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_event_detail_upload_base);
        initStatusBar();
        afterContentView();
    }

    @Override
    protected void initListeners() {
        beforeInitViews();
        setTitleOnly(null);
        // The spacer view is sized to the real status bar height, and the overlay title bar is
        // pushed down by the same amount.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, statusBarHeight);
        vStatusBar.setLayoutParams(statusBarParams);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llTitleLeftOnly.getLayoutParams();
        // Below API 19 the status bar cannot be made translucent, so the spacer is hidden and the
        // title bar sits at the top.
        if (Build.VERSION.SDK_INT < 19) {
            vStatusBar.setVisibility(View.GONE);
            params.topMargin = 0;
        } else {
            params.topMargin = statusBarHeight;
        }
        llTitleLeftOnly.setLayoutParams(params);
        bannerAdapter = new BannerRecycleAdapter(this);
        // Both upload controls start hidden; fillEventDetail shows them only for a submittable
        // record.
        mUploadLayout.setVisibility(View.GONE);
        mBtnUpload.setVisibility(View.GONE);
        verifyStatusAdapter = new VerifyStatusAdapter(context);
        mListView.setAdapter(verifyStatusAdapter);
        // Letting the scroll view take focus before its children stops a child, such as the list
        // view, from grabbing focus and scrolling the page on load.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        uploadDialog = new UploadProgressDialog(this);
    }

    @Override
    protected void initData() {
        loadDetail();
    }

    /**
     * Example of the source choice: verifyStatus "0" with an empty taskId reads the cached draft;
     * "0" with a taskId reads the offline record; patrol "N" takes the intent's serialized record;
     * anything else starts a network load that answers in showDetail or showDetailError.
     */
    @Override
    protected void initOthers() {
        prepareLoad();
        if (TextUtils.equals(verifyStatus, "0")) {
            if (TextUtils.isEmpty(taskId)) {
                eventDetail = eventPresenter.getCachedDetail(eventId);
            } else {
                eventDetail = eventPresenter.getOfflineDetail(eventId);
            }
            // A local lookup can return null; the page then stays in its initial state with the
            // upload controls hidden.
            if (eventDetail != null) {
                fillEventDetail();
            }
        } else if (TextUtils.equals(patrolVerifyStatus, "N")) {
            eventDetail = (MyPoliceClueEventDetailOutEntity) getIntent().getSerializableExtra("extra_event");
            // Unlike the cached branches, this one binds without a null check, so the caller must
            // supply "extra_event".
            fillEventDetail();
        } else {
            eventPresenter.loadClueDetail(eventId);
        }
    }

    private boolean notFromMyMsg = true;

    private void fillEventDetail() {
        prepareBind();
        // From here on, taskId follows the bound record, which decides the delete path in
        // showResult and is sent with each submission.
        taskId = eventDetail.taskid;
        // Uses the same condition as the countdown below, so a read-only record never shows an
        // upload button.
        mUploadLayout.setVisibility(TextUtils.equals(verifyStatus, "0") || TextUtils.equals(patrolVerifyStatus, "N") ? View.VISIBLE : View.GONE);
        mBtnUpload.setVisibility(TextUtils.equals(verifyStatus, "0") || TextUtils.equals(patrolVerifyStatus, "N") ? View.VISIBLE : View.GONE);
        // 剩余时间倒计时，过期则上报按钮显示失效
        if (TextUtils.equals(verifyStatus, "0") || TextUtils.equals(patrolVerifyStatus, "N")) {
            long endTime = DateUtils.parseToMillis(eventDetail.event.endtime);
            long now = DateUtils.now();
            // Example: an end time 30 minutes ahead gives 1,800,000 ms to count down. A duration
            // of zero or less marks the button as expired instead.
            long duration = endTime - now;
            if (duration > 0) {
                mCountdownView.start(duration);
            } else {
                showExpiredButton();
            }
        }
        // header
        ImageLoader.loadHeadImage(context, eventDetail.event.userinfo != null ? eventDetail.event.userinfo.hurl : "", mIvAvatar);
        // All four conditions must hold. A reward of "0" or "0.00" parses to zero and hides the
        // row, and notFromMyMsg false hides it even when a reward was granted.
        boolean showRewardView = eventDetail.event.hasGrantReward() && !TextUtils.isEmpty(eventDetail.event.rewardamount) && DecimalUtil.parseDoubleOrZero(eventDetail.event.rewardamount) != 0 && notFromMyMsg;
        // 上报编号
        mLayoutEventNo.setVisibility(TextUtils.isEmpty(eventDetail.event.eventcode) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(eventDetail.event.eventcode)) {
            mTvEventNo.setText(eventDetail.event.eventcode);
        }
        mLlReward.setVisibility(showRewardView ? View.VISIBLE : View.GONE);
        // The amount is set even when the row is hidden, so the text is ready if the row is shown
        // later.
        mTvRewards.setText(eventDetail.event.rewardamount);
        // 审核状态
        verifyStatusAdapter.setItems(eventDetail.event.lstverifystatus);
        // 上报人员信息
        if (eventDetail.event.userinfo != null) {
            mTvName.setText(eventDetail.event.userinfo.username);
            // Shows the badge for any user type that LoginPresenter recognizes; an unknown type
            // hides it.
            mIvVip.setVisibility(LoginPresenter.UserTypeUtils.isKnownUserType(eventDetail.event.userinfo.utype) ? View.VISIBLE : View.GONE);
            mIvUserType.setVisibility(TextUtils.equals(eventDetail.event.userinfo.celebrity, "1") ? View.VISIBLE : View.GONE);
            boolean isSecurity = TextUtils.equals(eventDetail.event.userinfo.issecurity, "1");
            // The icon is set only for security users; the visibility line after it hides the view
            // for everyone else.
            if (isSecurity) {
                mIvUserSecurityLevel.setImageResource(getSecurityLevelIcon(eventDetail.event.userinfo.securitylevel));
            }
            mIvUserSecurityLevel.setVisibility(isSecurity ? View.VISIBLE : View.GONE);
        }
        // createdate is shown as a relative time rather than the raw value.
        mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(eventDetail.event.createdate));
        mTvCategory.setText(eventDetail.event.eventtypename);
    }

    /**
     * Only the button is changed: it becomes unclickable with a grey background, so onUpload
     * cannot be triggered from it. The countdown is not started in this case.
     */
    private void showExpiredButton() {
        mBtnUpload.setText("已失效");
        mBtnUpload.setClickable(false);
        mBtnUpload.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    /**
     * The string must be a decimal index from 0 to 4. For example, "2" returns the third icon; a
     * non-numeric value or a value outside that range throws.
     */
    public int getSecurityLevelIcon(String securityLevel) {
        int securityLevelNum = Integer.parseInt(securityLevel);
        return userTypeIcons[securityLevelNum];
    }

    /**
     * At full opacity (alpha 1) the back arrow switches to the white icon; any lower alpha leaves
     * the current icon. The scroll view's top margin is changed on its current layout params
     * object.
     */
    protected void setTitleBarState(float alpha, int marginTop, String title) {
        llTitle.setAlpha(alpha);
        if (alpha == 1f) {
            ivBack.setImageResource(R.drawable.icon_common_title_bar_back_white);
        }
        ((RelativeLayout.LayoutParams) mScrollView.getLayoutParams()).topMargin = marginTop;
        mTvMainTitle.setText(title);
    }

    /**
     * Shows or hides the image header block.
     */
    protected void setTranslucentStatus(boolean isTranslucent) {
        mLayoutImage.setVisibility(isTranslucent ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the video header block.
     */
    protected void setVideoLayoutVisible(boolean isVisible) {
        mLayoutVideo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Requires a network connection, then branches on the numeric event type. Types 1 and 2 cannot
     * be submitted without attachments. Types 3 and 4 submit directly with an empty URL list when
     * nothing is attached. Any other type does nothing. In every uploading case the result
     * continues in showUploadResult.
     */
    @OnClick(R.id.btn_upload)
    public void onUpload() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AppDialogs.showCustomEventCloseDialog(this,
                    "温馨提示", "当前网络不可用", "确定", new DialogInterface.OnClickListener() {

                        // The listener does nothing, so the dialog only closes; the method has
                        // already returned.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            return;
        }
        // eventtype must parse as an integer, or this throws before any branch runs.
        int type = Integer.parseInt(eventDetail.event.eventtype);
        switch (type) {
            case 1:
                ArrayList<String> rentalEmptyList = eventDetail.event.residentinfo.getFilePath();
                if (ListUtil.isEmpty(rentalEmptyList)) {
                    ThrottledToastUtil.showLongToast(context, "图片为空,请重新上传");
                    return;
                }
                uploadPresenter.uploadEventPhotos(rentalEmptyList);
                break;
            case 2:
                ArrayList<String> fireHazardPaths = eventDetail.event.firehazard.getFilePath();
                if (ListUtil.isEmpty(fireHazardPaths)) {
                    ThrottledToastUtil.showLongToast(context, "图片或视频为空,请重新上传");
                    return;
                }
                uploadPresenter.uploadEventPhotos(fireHazardPaths);
                break;
            case 3:
                ArrayList<String> suspiciousPersonPaths = eventDetail.event.clueinfo.getFilePath();
                if (ListUtil.isEmpty(suspiciousPersonPaths)) {
                    // 没有附件时直接提交
                    submitPresenter.submitSuspiciousPersonEvent(taskId, new ArrayList<String>(), "210200",
                            eventDetail.event.clueinfo.description, eventDetail.event.clueinfo.position, eventDetail.event.isanonymous,
                            eventDetail.event.lat, eventDetail.event.lng, eventDetail.event.mcsys, eventDetail.event.mlat, eventDetail.event.mlng);
                    return;
                }
                uploadPresenter.uploadEventPhotos(suspiciousPersonPaths);
                break;
            case 4:
                ArrayList<String> illegalPersonPaths = eventDetail.event.clueinfo.getFilePath();
                if (ListUtil.isEmpty(illegalPersonPaths)) {
                    // 没有附件时直接提交
                    submitPresenter.submitIllegalPersonEvent(taskId, new ArrayList<String>(), "210200",
                            eventDetail.event.clueinfo.description, eventDetail.event.clueinfo.position, eventDetail.event.isanonymous,
                            eventDetail.event.lat, eventDetail.event.lng, eventDetail.event.mcsys, eventDetail.event.mlat, eventDetail.event.mlng);
                    return;
                }
                uploadPresenter.uploadEventPhotos(illegalPersonPaths);
                break;
            default:
                break;
        }
    }

    /**
     * Coordinates that cannot be parsed become 0, so the map opens at (0, 0) rather than failing.
     * Nothing happens before a record has been loaded.
     */
    @OnClick(R.id.layout_loc_add)
    void onMapClick(View view) {
        if (eventDetail != null) {
            double lat = DecimalUtil.parseDoubleOrZero(eventDetail.event.lat);
            double lng = DecimalUtil.parseDoubleOrZero(eventDetail.event.lng);
            startIntent(new Intent(context, PoliceEventLocationActivity.class).putExtra("extra_task_latlng", new LatLng(lat, lng)));
        }
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        // Stops and releases every video player before closing, so playback does not outlive the
        // screen.
        JCVideoPlayer.releaseAllVideos();
        finish();
    }

    /**
     * District results are ignored on this screen.
     */
    @Override
    public void showDistrict(String district) {

    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
    }

    /**
     * Callback for the network load started in initOthers. A null result still closes the loading
     * dialog and runs the hook, but binds nothing.
     */
    @Override
    public void showDetail(MyPoliceClueEventDetailOutEntity outEntity) {
        this.eventDetail = outEntity;
        dismissLoadingDialog();
        onDetailReady();
        if (eventDetail != null) {
            fillEventDetail();
        }
    }

    /**
     * The content is hidden rather than left half-filled, and the plain title bar replaces the
     * transparent overlay so the user can still go back.
     */
    @Override
    public void showDetailError(String msg) {
        super.showError(msg);
        mScrollView.setVisibility(View.INVISIBLE);
        setLeftTitleBar("详情", "", getDrawableById(R.drawable.icon_common_title_bar_back_black));
        llTitleLeftOnly.setVisibility(View.GONE);
    }

    /**
     * An empty hint gives the plain "详情" title bar with the overlay hidden; otherwise the overlay
     * title bar is used over the header.
     */
    protected void initTitleBar(String hint) {
        mScrollView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(hint)) {
            setLeftTitleBar("详情", "", getDrawableById(R.drawable.icon_common_title_bar_back_black));
            llTitleLeftOnly.setVisibility(View.GONE);
        } else {
            setTitleOnly(null);
            llTitleLeftOnly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the same event type as onUpload to its submit call. The server-returned imageUrls
     * replace the local file paths, and the other fields come from the bound record. The result
     * continues in showResult or showFailure.
     */
    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> outputDataObjectEntity) {
        int type = Integer.parseInt(eventDetail.event.eventtype);
        switch (type) {
            case 1:
                submitPresenter.submitRentalHouseEvent(taskId, outputDataObjectEntity.data.imageUrls, "210200",
                        eventDetail.event.streetcode,
                        eventDetail.event.residentinfo.reportuserrole, eventDetail.event.residentinfo.addressinfo,
                        eventDetail.event.residentinfo.visitingtime, eventDetail.event.residentinfo.residentcount,
                        eventDetail.event.residentinfo.residentusername, eventDetail.event.residentinfo.residentusertel,
                        eventDetail.event.residentinfo.otherdescription, eventDetail.event.residentinfo.districtstreet,
                        eventDetail.event.isanonymous, eventDetail.event.lat, eventDetail.event.lng, eventDetail.event.mcsys,
                        eventDetail.event.mlat, eventDetail.event.mlng);
                break;
            case 2:
                submitPresenter.submitFireFightingEvent(taskId, outputDataObjectEntity.data.imageUrls, "210200",
                        eventDetail.event.streetcode, eventDetail.event.firehazard.description,
                        eventDetail.event.firehazard.addressinfo, eventDetail.event.firehazard.position, eventDetail.event.isanonymous,
                        eventDetail.event.lat, eventDetail.event.lng, eventDetail.event.mcsys, eventDetail.event.mlat, eventDetail.event.mlng);
                break;
            case 3:
                submitPresenter.submitSuspiciousPersonEvent(taskId, outputDataObjectEntity.data.imageUrls,
                        "210200", eventDetail.event.clueinfo.description, eventDetail.event.clueinfo.position,
                        eventDetail.event.isanonymous, eventDetail.event.lat, eventDetail.event.lng, eventDetail.event.mcsys,
                        eventDetail.event.mlat, eventDetail.event.mlng);
                break;
            case 4:
                submitPresenter.submitIllegalPersonEvent(taskId, outputDataObjectEntity.data.imageUrls,
                        "210200", eventDetail.event.clueinfo.description, eventDetail.event.clueinfo.position,
                        eventDetail.event.isanonymous, eventDetail.event.lat, eventDetail.event.lng, eventDetail.event.mcsys,
                        eventDetail.event.mlat, eventDetail.event.mlng);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the error and closes the progress dialog so the user can retry with the upload button.
     */
    @Override
    public void showUploadError(String msg) {
        super.showError(msg);
        hideLoading();
    }

    /**
     * The message text is not used; this only makes sure the progress dialog exists and is
     * showing, without opening a second one.
     */
    @Override
    public void showNotice(String msg) {
        if (uploadDialog == null) {
            uploadDialog = new UploadProgressDialog(this);
        }
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    /**
     * Safe to call when the dialog was never shown.
     */
    public void hideLoading() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void showResult(final BasePoliceEventOutEntity outEntity) {
        // The cleanup, result post and finish run only after the dialog's success callback. The
        // same no-taskId test as initOthers picks deleteDraft or deleteOffline, so the record that was
        // read is the one handled.
        uploadDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
                if (TextUtils.isEmpty(taskId)) {
                    submitPresenter.deleteDraft(eventDetail.event.eventid);
                } else {
                    submitPresenter.deleteOffline(eventDetail.event.eventid);
                }
                postEvents(new Object[]{outEntity});
                finish();
            }
        });
    }

    /**
     * Submit failures are handled like upload errors: the message is shown and the progress dialog
     * closes.
     */
    @Override
    public void showFailure(String msg) {
        super.showError(msg);
        hideLoading();
    }

    /**
     * Releases the videos on the system back key, the same as the title bar back icon does.
     */
    @Override
    public void onBackPressed() {
        JCVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }
}
