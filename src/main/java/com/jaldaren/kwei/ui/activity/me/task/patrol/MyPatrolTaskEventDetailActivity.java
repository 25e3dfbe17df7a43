/*
 * Shows one patrol task event that arrives serialized in the launching Intent and, while its
 * verify status is "N", lets the user upload its photos and submit the event. initViews reads the
 * task id and verify status extras and creates the two presenters, initListeners sizes the header
 * and photo strip, and initOthers wraps the event and calls bindEventData to fill every view. The
 * ok button sends the photos through UploadPresenter; showUploadResult passes the returned image
 * URLs to RedoTaskPresenter.uploadPatrolTaskEvent, and showPatrolUploadResult deletes the local
 * task row, posts the returned events and closes the screen.
 */
package com.jaldaren.kwei.ui.activity.me.task.patrol;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.EventDetailOutEntity;
import com.jaldaren.kwei.entities.out.GetUploadGridOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.TaskSnatchOutEntity;
import com.jaldaren.kwei.entities.out.UploadPatrolTaskRespEventEntity;
import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.event.RedoTaskPresenter;
import com.jaldaren.kwei.event.RedoTaskView;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.ui.activity.VerifyStatusAdapter;
import com.jaldaren.kwei.ui.activity.discover.EventLocationActivity;
import com.jaldaren.kwei.ui.event.EventFollowEvent;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.obnotix.yp.R;

import java.util.List;

/**
 * Description :  巡逻任务事件详情
 */
public class MyPatrolTaskEventDetailActivity extends BaseActivity implements RedoTaskView {
    @BindView(R.id.scroll)
    ScrollView mScrollView;
    @BindView(R.id.upload_pictures_layout)
    LinearLayout uploadPicturesLayout;
    @BindView(R.id.iv_1)
    ImageView mIv1;
    @BindView(R.id.iv_2)
    ImageView mIv2;
    @BindView(R.id.iv_3)
    ImageView mIv3;
    @BindView(R.id.network_imageview)
    ImageView mIvTop;
    @BindView(R.id.avtar_user_image)
    ImageView mIvAvatar;
    @BindView(R.id.name)
    TextView mTvName;
    @BindView(R.id.position)
    TextView mTvPos;
    @BindView(R.id.reportTime)
    TextView mTvTime;
    @BindView(R.id.rewards)
    TextView mTvRewards;
    @BindView(R.id.ll_reward)
    View mLlReward;
    @BindView(R.id.numfollow)
    TextView mTvFollowCount;
    @BindView(R.id.eventDesc)
    TextView mTvEventDes;
    @BindView(R.id.layout_location_add)
    LinearLayout mLayoutLocAdd;
    @BindView(R.id.line_event_no)
    ImageView mIvEventNo;

    @BindView(R.id.layout_event_no)
    LinearLayout mLayoutEventNo;
    @BindView(R.id.locationAdd)
    TextView mTvLocAdd;
    @BindView(R.id.iv_loc_add)
    ImageView mIvLocAdd;
    @BindView(R.id.ll_city_center)
    View mCityCenter;
    @BindView(R.id.distance)
    TextView mTvDistance;
    @BindView(R.id.tv_from)
    TextView mTvFrom;
    @BindView(R.id.tv_event_no)
    TextView mEventNo;

    @BindView(R.id.type)
    ImageView mIvType;
    @BindView(R.id.user_type)
    ImageView mIvUserType;
    @BindView(R.id.status)
    ImageView mIvStatus;
    @BindView(R.id.vip)
    ImageView mIvVip;

    @BindView(R.id.ll_ok)
    View mOkLayout;
    @BindView(R.id.list_view)
    ListView mListView;

    /**
     * Header image frame; initListeners resizes it to the full screen width and half that height.
     */
    @BindView(R.id.image_wapper)
    FrameLayout mFlWa;
    /**
     * Lists eventDetail.lstverifystatus inside mListView; it is created in initListeners and
     * filled in bindEventData.
     */
    private VerifyStatusAdapter adapter;

    /**
     * Created lazily by showNotice and reused after that; dismissLoading and the upload-success
     * callback act on this same instance.
     */
    private UploadProgressDialog uploadDialog;

    @BindString(R.string.unfollow_success)
    String unfollowSuccessString;
    @BindString(R.string.follow_success)
    String followSuccessString;
    /**
     * Uploads the event photos when the ok button is pressed; its result comes back through
     * showUploadResult.
     */
    private UploadPresenter imageUploader;

    /**
     * 放大的事件详情Img
     */
    private EventPhotoViewerDialog photoViewerDialog;
    /**
     * 事件详情
     */
    private EventDetailOutEntity eventDetail;
    /**
     * Both come from Intent extras in initViews; taskId is later sent with the patrol upload in
     * showUploadResult.
     */
    private String discoverEventId, taskId;

    /**
     * Sends the patrol event upload and reports back through the RedoTaskView callbacks
     * implemented here.
     */
    private RedoTaskPresenter presenter;

    /**
     * 状态
     */
    private String verifyStatus;

    @Override
    protected void initViews() {
        // A missing extra leaves the field null; a null verifyStatus fails TextUtils.equals(..,
        // "N"), so the images are then loaded as remote URLs.
        discoverEventId = getIntent().getStringExtra("extra_discover_event_id");
        taskId = getIntent().getStringExtra("extra_task_id");
        verifyStatus = getIntent().getStringExtra("extra_verify_status");
        presenter = new RedoTaskPresenter(this);
        imageUploader = new UploadPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {
        // The layout must be set before any bound view is used, and R.id.root in it is the view
        // the status bar style is applied to.
        setContentView(R.layout.ac_my_patrol_task_event_detail);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("详  情", null, getDrawableById(R.drawable
                .icon_common_title_bar_back_black));
        adapter = new VerifyStatusAdapter(context);
        mListView.setAdapter(adapter);

        // Header frame height is half the width, e.g. a 1080 px screen gives a 1080 x 540 frame.
        int screenW = ScreenUtil.getScreenWidth(context);
        mFlWa.setLayoutParams(new FrameLayout.LayoutParams(screenW, (int) (screenW * 0.5f)));

        ViewGroup.LayoutParams para = uploadPicturesLayout.getLayoutParams();
        // Fits three thumbnails per row: (screen width - 28dp) / 3 - 10dp, using integer division;
        // at 1080 px and density 3 this is (1080 - 84) / 3 - 30 = 302 px.
        para.height = (ScreenUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 28)) / 3 - DensityUtil
                .dpToPx(context, 10);
        uploadPicturesLayout.setLayoutParams(para);

        // FOCUS_BEFORE_DESCENDANTS lets the ScrollView itself take focus ahead of its children, so
        // the first scroll position is not moved to a focusable child.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    protected void initOthers() {
        // 获取下事件详情
        BaseEventOutEntity event = (BaseEventOutEntity) getIntent().getSerializableExtra("extra_get_event_detail");
        // bindEventData reads only eventDetail, so the wrapper has to be filled before it is
        // called.
        eventDetail = new EventDetailOutEntity();
        eventDetail.setEventDetailOutEntity(event);
        bindEventData();
    }

    @OnClick({R.id.maps})
    void onMapClick(View view) {
        // Coordinates that are empty or cannot be parsed become 0, so the map still opens, at 0,0.
        if (eventDetail != null) {
            // lat/lng are read through parseDoubleOrZero here, as in bindEventData.
            double lat = DecimalUtil.parseDoubleOrZero(eventDetail.lat);
            double lng = DecimalUtil.parseDoubleOrZero(eventDetail.lng);
            startIntent(new Intent(context, EventLocationActivity.class).putExtra("extra_task_latlng", new
                    LatLng(lat, lng)));
        }
    }

    /**
     * Sends the event's image list as a raw List; when the upload finishes, showUploadResult
     * continues with the patrol upload.
     */
    @OnClick({R.id.ok_btn})
    void onFinishUpload(View view) {
        // 上传新的事件中的照片
        imageUploader.uploadEventPhotos((List) eventDetail.imageurls);
    }

    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3})
    void onImageClick(View view) {
        // Each thumbnail's tag must be an integer string; it becomes the index the photo viewer
        // opens at.
        if (eventDetail != null) {
            showPhotoViewer(Integer.parseInt(String.valueOf(view.getTag())));
        }
    }

    /**
     * A new viewer is built on every tap and replaces the one kept in the field, with all event
     * images and the chosen start index.
     */
    private void showPhotoViewer(int currentIndex) {
        photoViewerDialog = new EventPhotoViewerDialog(this);
        photoViewerDialog.setPhotoPaths(eventDetail.imageurls);
        photoViewerDialog.setIndex(currentIndex);
        photoViewerDialog.show();
    }

    @Override
    public void showRedoUploadSuccess(String message) {

    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
    }

    @Override
    public void showRedoTaskDetailError(String string) {

    }

    /**
     * When the verifyStatus extra is "N", imageurls hold local file paths decoded with
     * BitmapFactory; otherwise they are URLs loaded through ImageLoader. imageurls must hold at
     * least one entry, because the header always reads index 0.
     */
    private void bindEventData() {
        if (TextUtils.equals(verifyStatus, "N")) {
            mIvTop.setImageBitmap(BitmapFactory.decodeFile(eventDetail.imageurls.get(0)));
        } else {
            ImageLoader.loadImage(context, eventDetail.imageurls.get(0), mIvTop);
        }
        String imageUrl = "";
        if (eventDetail.userinfo != null) {
            imageUrl = eventDetail.userinfo.hurl;
        }
        ImageLoader.loadHeadImage(context, imageUrl, mIvAvatar);
        // Only events whose eventfrom is "1" or "2" can show a reward, according to
        // hasGrantReward; "3" and any other value leave inVip false.
        boolean inVip = false;
        if (TextUtils.equals("1", eventDetail.eventfrom)) {
            inVip = eventDetail.hasGrantReward();
        } else if (TextUtils.equals("2", eventDetail.eventfrom)) {
            inVip = eventDetail.hasGrantReward();
        } else if (TextUtils.equals("3", eventDetail.eventfrom)) {
            inVip = false;
        }

        // Event type "8" hides the address row and the city-center row; other types keep the
        // layout's visibility.
        if (TextUtils.equals("8", eventDetail.eventtype)) {
            mLayoutLocAdd.setVisibility(View.GONE);
            mCityCenter.setVisibility(View.GONE);
        }

        // This check uses the entity's own verifystatus, not the Intent extra, and calls equals on
        // it, so it must not be null.
        if (eventDetail.verifystatus.equals("N")) {
            mOkLayout.setVisibility(View.VISIBLE);
        } else {
            mOkLayout.setVisibility(View.GONE);
        }

        // The reward row is hidden unless the event can grant a reward and the value parses to
        // nonzero, e.g. "0.00" hides it and "5" shows it.
        boolean noReward = !inVip || TextUtils.isEmpty(eventDetail.rewardvalue) || DecimalUtil.parseDoubleOrZero
                (eventDetail.rewardvalue) == 0;
        mLlReward.setVisibility(noReward ? View.GONE : View.VISIBLE);
        mTvRewards.setText(eventDetail.getReward());
        mTvFollowCount.setText("收藏数  " + eventDetail.numfollow);
        mTvName.setText(eventDetail.userinfo != null ? eventDetail.userinfo.uname : "");
        mTvEventDes.setText(eventDetail.eventdesc);
        mTvPos.setText(eventDetail.position);
        mTvLocAdd.setText(eventDetail.positionadd);
        // The event-number views are only ever made visible here; with a null eventno they keep
        // whatever visibility the layout gives them.
        if (eventDetail.eventno != null) {
            mIvEventNo.setVisibility(View.VISIBLE);
            mLayoutEventNo.setVisibility(View.VISIBLE);
            mEventNo.setText(eventDetail.eventno);
        }
        adapter.setItems(eventDetail.lstverifystatus);
        mIvLocAdd.setVisibility(TextUtils.isEmpty(eventDetail.positionadd) ? View.GONE : View.VISIBLE);
        mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(eventDetail.reporttime));
        mIvVip.setVisibility(eventDetail.userinfo != null && LoginPresenter.UserTypeUtils.isKnownUserType(eventDetail
                .userinfo.utype) ? View.VISIBLE : View.GONE);
        mIvType.setBackgroundResource(EventListPresenter.EventCategories.getCategoryIcon(eventDetail.eventtype));
        mIvStatus.setBackgroundResource(EventListPresenter.EventTypeIcons.getTypeIcon(eventDetail.verifystatus));
        if (eventDetail.userinfo != null) {
            mIvUserType.setBackgroundResource(LoginPresenter.UserTypeUtils.getUserBadgeResId(eventDetail.userinfo.utype,
                    eventDetail.userinfo.celebrity));
        }
        mTvFrom.setText("来自" + eventDetail.eventfromname);
        // The source label is hidden for eventfrom "1" and shown for every other value, including
        // null.
        mTvFrom.setVisibility("1".equals(eventDetail.eventfrom) ? View.GONE : View.VISIBLE);
        // Up to three thumbnails are filled, using the same local-file or URL choice as the header
        // image.
        if (eventDetail.imageurls.size() > 0) {
            if (TextUtils.equals(verifyStatus, "N")) {
                mIv1.setImageBitmap(BitmapFactory.decodeFile(eventDetail.imageurls.get(0)));
            } else {
                ImageLoader.loadImage(context, eventDetail.imageurls.get(0), mIv1);
            }
        }
        if (eventDetail.imageurls.size() > 1) {
            if (TextUtils.equals(verifyStatus, "N")) {
                mIv2.setImageBitmap(BitmapFactory.decodeFile(eventDetail.imageurls.get(1)));
            } else {
                ImageLoader.loadImage(context, eventDetail.imageurls.get(1), mIv2);
            }
        }
        if (eventDetail.imageurls.size() > 2) {
            if (TextUtils.equals(verifyStatus, "N")) {
                mIv3.setImageBitmap(BitmapFactory.decodeFile(eventDetail.imageurls.get(2)));
            } else {
                ImageLoader.loadImage(context, eventDetail.imageurls.get(2), mIv3);
            }
        }
        // INVISIBLE keeps each slot's space, so with two images the third slot stays empty but the
        // row keeps its width.
        mIv1.setVisibility(eventDetail.imageurls.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        mIv2.setVisibility(eventDetail.imageurls.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        mIv3.setVisibility(eventDetail.imageurls.size() > 2 ? View.VISIBLE : View.INVISIBLE);

        // lat and lng are read through DecimalUtil, as in onMapClick.
        double mDistance = LocationUtil.getDistanceTo(new LatLng(DecimalUtil.parseDoubleOrZero(eventDetail.lat), DecimalUtil
                .parseDoubleOrZero(eventDetail.lng)));
        mTvDistance.setText("距您" + DistanceFormatter.formatDistance(mDistance));
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> data) {
        // Sends the uploaded image URLs together with the event's stored type, position,
        // description and both coordinate pairs, plus the fixed value "2", for this taskId.
        presenter.uploadPatrolTaskEvent(taskId, eventDetail.eventtype, data.data.imageUrls, eventDetail.position, eventDetail.positionadd, eventDetail.eventdesc, eventDetail.lat, eventDetail.lng, "2", eventDetail.mlat, eventDetail.mlng);
    }

    @Override
    public void showFailure(String errorMsg) {
        // Shows the error and closes the upload dialog if it is open.
        super.showError(errorMsg);
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the stored follow event only when both it and eventDetail are set.
        if (eventDetail != null && eventLoadingTask != null) {
            postEvents(new Object[]{eventLoadingTask});
        }
    }

    @Override
    public void showRedoTaskDetail(MyPopularRedoTaskDetailOutEntity data) {

    }

    @Override
    public void showPatrolTaskDetail(PatrolTaskDetailOutEntity data) {

    }

    @Override
    public void showUploadGrid(GetUploadGridOutEntity data) {
    }

    @Override
    public void showPopularRedoTask(PopularRedoTaskDetailOutEntity detailOutEntity) {

    }

    @Override
    public void showTaskSnatch(TaskSnatchOutEntity data) {

    }

    @Override
    public void showTaskSnatchWithMessage(String message, String taskId, TaskSnatchOutEntity data) {

    }

    @Override
    public void showNotice(String message) {
        // Repeated notices reuse one dialog and only show it when it is not already visible.
        if (uploadDialog == null) {
            uploadDialog = new UploadProgressDialog(this);
        }
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    private EventFollowEvent eventLoadingTask;

    public void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void showPatrolUploadResult(UploadPatrolTaskRespEventEntity entity) {
        /** 删除表数据 */
        new TaskDao().deleteTaskById(eventDetail.databaseId);
        uploadDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // The returned events are posted and the screen finishes only once the dialog
                // reports the upload as finished.
                postEvents(new Object[]{entity.events});
                finish();
            }
        });
    }

    @Override
    public void showDistrict(String location) {

    }
}
