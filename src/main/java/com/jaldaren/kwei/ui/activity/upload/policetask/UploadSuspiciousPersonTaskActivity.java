/*
 * Screen for reporting a suspicious person: the user types a description, sets the anonymity box,
 * captures photos or one kind of video media and attaches a location, then submits. Location
 * arrives from GPS and Baidu callbacks or from the location picker through EventBus, and is held
 * in the address and district fields as latitude and longitude strings beside the latitude and
 * longitude fields. Captures come back through onActivityResult and refreshPhotoGrid appends them
 * to TaskMediaAdapter, whose mode keeps the grid to one media type. upload validates the form;
 * online it either submits directly or uploads media first and submits from showUploadResult, and
 * offline it stores the event locally and opens the failure screen. Locating starts only once the
 * permission check begun in initOthers finds every permission held.
 */
package com.jaldaren.kwei.ui.activity.upload.policetask;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.jaldaren.kwei.util.PermissionDialogs;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.adapter.TaskMediaAdapter;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ListViewUtils;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.BasePoliceEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.police.report.ReportPresenter;
import com.jaldaren.kwei.police.report.ReportView;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadFailedActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadLocationActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadVideoActivity;
import com.jaldaren.kwei.ui.entity.ThumbnailItem;
import com.jaldaren.kwei.ui.event.LocLatLngEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.obnotix.yp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the callbacks for grid taps, media-type radio changes, media upload results, event
 * submission results and EasyPermissions outcomes.
 */
public class UploadSuspiciousPersonTaskActivity extends BaseUploadPoliceEventActivity
        implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, UploadPresenter.UploadView, ReportView, EasyPermissions.PermissionCallbacks {

    /**
     * 调用上传图片回调
     **/
    private UploadPresenter mediaUploadPresenter;
    /**
     * Submits the finished event, or stores it locally through saveDraft or saveOffline when there
     * is no network.
     */
    private ReportPresenter eventUploadPresenter;

    /**
     * 上传过程对话框
     **/
    private UploadProgressDialog loadingDialog;
    /**
     * 图片加载
     **/
    private TaskMediaAdapter photoAdapter;

    /**
     * Must be non-empty before upload goes any further; its text becomes the event description.
     */
    @BindView(R.id.et_detail_txt)
    EditText etDetail;

    /**
     * 是否选择匿名
     **/
    @BindView(R.id.mIsAnonymous)
    CheckBox mIsAnonymous;

    /**
     * Holds the capture thumbnails plus the add tile; its height is recomputed after every change
     * in refreshPhotoGrid.
     */
    @BindView(R.id.grid)
    GridView mGrid;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.radio_button_pic)
    RadioButton radioButtonPic;

    @BindView(R.id.radio_button_video)
    RadioButton radioButtonVideo;

    /**
     * Shows the readable address; upload compares it with the placeholder text and a district
     * prefix before sending it as the position.
     */
    @BindView(R.id.tv_location)
    TextView tvLocation;

    /**
     * 图片拍摄文件
     **/
    private File photoFile;
    /**
     * 视频拍摄文件
     **/
    private File videoFile;

    private EventPhotoViewerDialog photoViewerDialog;

    /**
     * Empty for a standalone report; otherwise the task this report belongs to, which also decides
     * whether an offline submit uses saveDraft or saveOffline.
     */
    private String taskId;
    /**
     * Parsed and reformatted into the end time of task reports saved offline.
     */
    private String taskEndTime;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_suspicious_person_task);
    }

    @Override
    protected void initViews() {
        // Both presenters answer through the view interfaces this activity implements; the
        // EventBus registration is paired with unregisterEventBus in onDestroy and lets
        // LocLatLngEvent posts reach onEventMainThread.
        mediaUploadPresenter = new UploadPresenter(this);
        eventUploadPresenter = new ReportPresenter(this);

        registerEventBus(this);
    }

    @Override
    protected void initListeners() {

        setLeftTitleBar("可疑人员", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));

        photoAdapter = new TaskMediaAdapter(this);
        mGrid.setAdapter(photoAdapter);
        // No file has been captured yet, so this call adds nothing and only sets the adapter's
        // current items and sizes the grid.
        refreshPhotoGrid();

        loadingDialog = new UploadProgressDialog(this);

        taskId = getIntent().getStringExtra("extra_task_id");
        taskEndTime = getIntent().getStringExtra("extra_task_end_time");
    }

    @Override
    protected void initData() {
        super.initData();
        // Listeners are attached here, after initListeners has created the adapter they read.
        mGrid.setOnItemClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initOthers() {
        checkPermissionsAndStart();
    }

    @OnClick(R.id.llUpload)
    public void hideKeyboard(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getCount includes the add tile, so with two captures plus the tile the count is 3 and a
        // tap captures, while with three captures it is 4 and the tap does nothing.
        int currentHaveCount = photoAdapter.getCount();
        if (((ThumbnailItem) photoAdapter.getItem(position)).isAddItem) {
            // 点击添加项时拍摄图片或视频
            if (currentHaveCount <= 3) {
                if (radioButtonPic.isChecked()) {
                    // A new timestamp-named file is made for each shot; refreshPhotoGrid reads it
                    // once request 105 (the last argument) returns RESULT_OK.
                    photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
                    CameraActivity.start(UploadSuspiciousPersonTaskActivity.this, photoFile, 500, false, 105);
                } else {
                    Intent intent = new Intent(this, UploadVideoActivity.class);
                    // Request 110; the video screen answers with result code 111 and the file in
                    // the RES_FILE extra.
                    startActivityForResult(intent, 110);
                }
            }
        } else {
            if (radioButtonPic.isChecked()) {
                // 否则进入大图预览界面
                configureLocationOption(position);
            } else {
                // Video mode opens the first selected path whatever tile was tapped.
                startActivity(new Intent(context, JCFullScreenActivity.class)
                        .putExtra("extre_video", photoAdapter.getSelectedPaths().get(0)));
            }
        }
    }

    /**
     * Opens a new photo viewer on all selected paths, starting at the tapped index.
     */
    private void configureLocationOption(int position) {
        photoViewerDialog = new EventPhotoViewerDialog(this);
        photoViewerDialog.setPhotoPaths(photoAdapter.getSelectedPaths());
        photoViewerDialog.setIndex(position);
        photoViewerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 105:
                switch (resultCode) {
                    case RESULT_OK:
                        refreshPhotoGrid();
                        break;
                    default:
                        break;
                }
                break;
            case 110:
                // 拍摄视频
                if (resultCode == 111) {
                    // Only result code 111 carries a file; any other result leaves the grid
                    // unchanged.
                    videoFile = (File) data.getSerializableExtra("RES_FILE");
                    refreshPhotoGrid();
                }

                break;
            default:
                break;
        }

        // RESULT_CANCELED from request 16061 closes the screen. Any other result
        // asks for PERMISSIONS again with the same explanation text.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                PermissionDialogs.requestPermissions(this, "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.", PERMISSIONS);
            }
        }
    }


    /**
     * Takes the adapter's items, appends the last captured file of the active media type and hands
     * the list back; the picture decode uses a sample target of 128, the video thumbnail is
     * cropped square to the grid height and OPTIONS_RECYCLE_INPUT recycles the intermediate
     * mini-kind bitmap.
     */
    private void refreshPhotoGrid() {
        ArrayList<ThumbnailItem> thumbnailItems = photoAdapter.getSelectedItems();
        // 添加拍摄完成的图片
        if (radioButtonPic.isChecked()) {
            if (photoFile != null) {
                Bitmap photo = BitmapUtils.decodeSampled(photoFile.getAbsolutePath(), 128);
                thumbnailItems.add(new ThumbnailItem(photoFile.getAbsolutePath(), photo, false));
            }
        }// 添加拍摄完成的视频
        else {
            if (videoFile != null) {
                Bitmap videoThumbnail =
                        ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND), mGrid.getHeight(), mGrid.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                thumbnailItems.add(new ThumbnailItem(videoFile.getAbsolutePath(), videoThumbnail, false));
            }
        }
        photoAdapter.setItems(thumbnailItems);
        ListViewUtils.setGridViewHeight(mGrid, 3);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Mode 0 pairs with pictures and mode 1 with video, as the confirm branches below set
        // them, so a switch away from existing media of the other type asks before clearing.
        switch (checkedId) {
            case R.id.check_pic:
                if (photoAdapter.getMode() == 1) {
                    AppDialogs.showWarmReminderDialog(this, null,
                            "仅支持同类型拍摄,要删除当前已拍摄的内容吗?", "继续添加", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Left confirms: set picture mode, free the thumbnails and
                                        // empty the grid. Right puts the video button back, which
                                        // fires this listener again with the mode already
                                        // matching.
                                        case R.id.left:
                                            photoAdapter.setMode(0);
                                            photoAdapter.releaseBitmaps();
                                            photoAdapter.setItems(new ArrayList<ThumbnailItem>());
                                            break;
                                        case R.id.right:
                                            // 选中原先选项
                                            radioButtonVideo.setChecked(true);
                                            break;
                                    }
                                }
                            }).show();
                }
                break;
            case R.id.check_video:
                if (photoAdapter.getMode() == 0) {
                    AppDialogs.showWarmReminderDialog(this, null,
                            "仅支持同类型拍摄,要删除当前已拍摄的内容吗?", "继续添加", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Same as above with the types swapped: confirm sets video
                                        // mode and clears, cancel restores the picture button.
                                        case R.id.left:
                                            photoAdapter.setMode(1);
                                            photoAdapter.releaseBitmaps();
                                            photoAdapter.setItems(new ArrayList<ThumbnailItem>());
                                            break;
                                        case R.id.right:
                                            // 选中原先选项
                                            radioButtonPic.setChecked(true);
                                            break;
                                    }
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_location)
    void onMapClick() {
        // 判断定位服务是否可用
        if (DeviceInfoUtil.isGpsEnabled((Context) this)) {
            // Stops Baidu updates so further readings stop changing the location fields while the
            // picker is open.
            unregisterBaiduListener();

            // address and district carry latitude and longitude here; the region names come from
            // lastLocation.
            LocLatLngEvent event = new LocLatLngEvent(address, district, tvLocation.getText().toString(),
                    lastLocation.getCountry(), lastLocation.getCountryCode(),
                    lastLocation.getProvince(), lastLocation.getCity(), lastLocation.getCityCode(),
                    lastLocation.getDistrict());
            startIntent(new Intent(context, UploadLocationActivity.class)
                            .putExtra("extra_upload_photo_type", "event_tag_police")
                            .putExtra("EXTRA_LOC_LAT_LNG_EVENT", event)
            );
        } else {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启",
                    "请在系统设置中开启定位服务",
                    "稍后再说", "现在去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.right:
                                    DeviceInfoUtil.openLocationSettings(context);
                                    break;
                            }
                        }
                    }).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocLatLngEvent event) {
        // Only an event with latitude, longitude and address all present replaces the current
        // location.
        if (event.getLat() != null && event.getLng() != null && event.getAddress() != null) {
            address = event.getLat();
            district = event.getLng();
            tvLocation.setText(event.getAddress());
        }
    }

    @Override
    protected void onLocationReceived(BDLocation bdLocation) {

        if (bdLocation != null) {
            // 取出gps经纬度
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            String lat = String.valueOf(latitude);
            String lng = String.valueOf(longitude);

            // String.valueOf on a double switches to scientific notation below 0.001 or from 10^7
            // up, e.g. 0.0001 gives "1.0E-4"; such strings are skipped so only plain decimals are
            // stored.
            if (!lng.equals("null") && !lat.equals("null") && !lng.contains("E") && !lat.contains("E")) {
                address = lat;
                district = lng;

            }
        }

        if (bdLocation == null) {
            return;
        }
        // This local shadows the address field. District, street and number are joined with no
        // separator, e.g. district "A", street null, number "12" gives "A12"; if all are null the
        // placeholder is shown, which upload refuses.
        Address address = bdLocation.getAddress();
        StringBuffer addr = new StringBuffer();
        if (address.district != null)
            addr.append(address.district);
        if (address.street != null)
            addr.append(address.street);
        if (address.streetNumber != null)
            addr.append(address.streetNumber);

        if (TextUtils.isEmpty(addr)) {
            addr = new StringBuffer("未获取到详细地址");
        }

        // 设置地址显示
        tvLocation.setText(addr.toString());
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> results) {
        // Second step of an online upload with media: the returned image URLs replace the local
        // paths, with the same constants and coordinates that upload sends.
        eventUploadPresenter.submitSuspiciousPersonEvent(taskId, results.data.imageUrls, "210200",
                etDetail.getText().toString(), tvLocation.getText().toString(),
                mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);

    }

    @Override
    public void showUploadError(String reason) {
        // Closes the progress dialog so the user can try again.
        ThrottledToastUtil.showToast(context, reason);
        onUpToDate();
    }

    @Override
    public void showNotice(String notice) {
        // The notice text is not shown; the call only makes sure the progress dialog is visible.
        if (loadingDialog == null)
            loadingDialog = new UploadProgressDialog(this);

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    //关闭加载提示信息对话框
    public void onUpToDate() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void showResult(BasePoliceEventOutEntity t) {
        // The dialog shows its success state first; its callback then passes the result to
        // postEvents and closes the screen.
        loadingDialog.onUploadSuspiciousSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                postEvents(new Object[]{t});
                finish();
            }
        });
    }

    @Override
    public void showFailure(String reason) {
        ThrottledToastUtil.showToast(context, reason);
        onUpToDate();
    }

    @OnClick(R.id.upload_btn)
    void upload() {
        // Checks run in order and stop at the first failure: description, location, GPS, district,
        // coordinates.
        if (TextUtils.isEmpty(etDetail.getText().toString())) {
            AppDialogs.showWarmReminderNoButtonDialog(this, "请输入描述").show();
            return;
        }

        // A missing coordinate or the placeholder address set by onLocationReceived means no
        // usable location.
        if ((address == null || district == null) ||
                (TextUtils.equals(tvLocation.getText().toString(), "未获取到详细地址"))) {
            AppDialogs.showWarmReminderNoButtonDialog(context, "请重新定位后再上传").show();
        } else {

            // 判断GPS可用否
            if (!DeviceInfoUtil.isGpsEnabled((Context) this)) {
                AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启",
                        "请在系统设置中开启定位服务",
                        "稍后再说", "现在去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case R.id.right:
                                        DeviceInfoUtil.openLocationSettings(context);
                                        break;
                                }
                            }
                        }).show();

                return;
            }

            // The displayed address must start with the single accepted district name.
            if (!tvLocation.getText().toString().startsWith("甘井子区")) {
                AppDialogs.showAutoDismissDialog(this, "目前暂仅支持上报甘井子区线索").show();
                return;
            }

            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // With no media the event is submitted at once with an empty list; otherwise
                    // media is uploaded first and showUploadResult submits the event.
                    if (ListUtil.isEmpty(photoAdapter.getSelectedPaths())) {
                        eventUploadPresenter.submitSuspiciousPersonEvent(taskId, new ArrayList<String>(),
                                "210200", etDetail.getText().toString(), tvLocation.getText().toString(),
                                mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);
                    } else {
                        if (radioButtonPic.isChecked()) {
                            mediaUploadPresenter.uploadEventPhotos((List<String>) photoAdapter.getSelectedPaths());
                        } else {
                            mediaUploadPresenter.uploadEventPhotos((List<String>) photoAdapter.getSelectedPaths());
                        }
                    }
                } else {
                    // 先保存草稿
                    if (TextUtils.isEmpty(taskId)) {
                        submitNewEvent(null, photoAdapter.getSelectedPaths(), "210200",
                                etDetail.getText().toString(), tvLocation.getText().toString(),
                                mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);
                    } else {
                        submitTaskEvent(taskId, photoAdapter.getSelectedPaths(), "210200",
                                etDetail.getText().toString(), tvLocation.getText().toString(),
                                mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);
                    }
                    // 进入上传失败编辑界面
                    goToUploadFailed();
                }
            } else {
                AppDialogs.showWarmReminderNoButtonDialog(this, "请等待GPS定位成功后再上传").show();
            }
        }
    }

    /**
     * exitApp is called before the failure screen starts, and upload type 1 is passed in the
     * extra.
     */
    private void goToUploadFailed() {
        exitApp();

        // 进入上传失败结果界面
        startIntent(new Intent(this, UploadFailedActivity.class)
                .putExtra("extre_upload_type", 1));
    }

    /**
     * Builds a local record of event type 3; the lat and lng parameters receive the address and
     * district fields, while mLat and mLng receive latitude and longitude.
     */
    private void submitNewEvent(String taskId, ArrayList<String> photoPaths, String citycode,
                                String eventDescription, String address,
                                String isAnonymous, String lat, String lng, String coordinateType,
                                String mLat, String mLng) {
        MyPoliceClueEventDetailOutEntity eventEntity = new MyPoliceClueEventDetailOutEntity();

        eventEntity.event.eventtype = "3";
        eventEntity.event.eventtypename = "可疑人员";
        eventEntity.event.isanonymous = isAnonymous;
        eventEntity.event.lat = lat;
        eventEntity.event.lng = lng;
        eventEntity.event.mcsys = coordinateType;
        eventEntity.event.mlat = mLat;
        eventEntity.event.mlng = mLng;
        eventEntity.event.createdate = DateUtils.nowString();
        eventEntity.event.isreward = "0";
        eventEntity.event.rewardamount = "";
        eventEntity.event.clueinfo.position = address;
        eventEntity.event.clueinfo.description = eventDescription;
        eventEntity.event.citycode = citycode;
        eventEntity.event.verifystatus = "N";
        eventEntity.event.clueinfo.files = new ArrayList<>();

        // 3天后
        long current = DateUtils.parseToMillis(DateUtils.nowString()) + 259200000L;
        eventEntity.event.endtime = DateUtils.formatMillis(current);

        // 上报者用户信息
        UserInfoOutEntity userInfoOutEntity = AppPreferences.getInstance().getUserInfo();

        // 添加用户信息
        eventEntity.event.userinfo.userid = userInfoOutEntity.uid;
        eventEntity.event.userinfo.hurl = userInfoOutEntity.hurl;
        eventEntity.event.userinfo.username = userInfoOutEntity.uname;
        eventEntity.event.userinfo.issecurity = userInfoOutEntity.issecurity;
        eventEntity.event.userinfo.securitylevel = userInfoOutEntity.securitylevel;
        eventEntity.event.userinfo.celebrity = userInfoOutEntity.celebrity;
        eventEntity.event.userinfo.utype = userInfoOutEntity.utype;

        // 添加图片或视频
        for (int i = 0; i < photoPaths.size(); i++) {
            eventEntity.event.clueinfo.files.add(new MyPoliceClueEventDetailOutEntity.EventEntity.FileEntity("",
                    radioButtonPic.isChecked() ? "1" : "2", photoPaths.get(i), ""));
        }
        eventUploadPresenter.saveDraft(eventEntity);
    }

    /**
     * Same record as submitNewEvent, but with taskid set, the end time taken from the task and
     * saveOffline in place of saveDraft.
     */
    private void submitTaskEvent(String taskId, ArrayList<String> photoPaths, String citycode,
                                 String eventDescription, String address,
                                 String isAnonymous, String lat, String lng, String coordinateType,
                                 String mLat, String mLng) {
        MyPoliceClueEventDetailOutEntity eventEntity = new MyPoliceClueEventDetailOutEntity();

        eventEntity.taskid = taskId;
        eventEntity.event.eventtype = "3";
        eventEntity.event.eventtypename = "可疑人员";
        eventEntity.event.isanonymous = isAnonymous;
        eventEntity.event.lat = lat;
        eventEntity.event.lng = lng;
        eventEntity.event.mcsys = coordinateType;
        eventEntity.event.mlat = mLat;
        eventEntity.event.mlng = mLng;
        eventEntity.event.createdate = DateUtils.nowString();
        eventEntity.event.isreward = "0";
        eventEntity.event.rewardamount = "";
        eventEntity.event.clueinfo.position = address;
        eventEntity.event.clueinfo.description = eventDescription;
        eventEntity.event.citycode = citycode;
        eventEntity.event.verifystatus = "N";
        eventEntity.event.clueinfo.files = new ArrayList<>();

        // 任务截至时间
        long current = DateUtils.parseToMillis(taskEndTime);
        eventEntity.event.endtime = DateUtils.formatMillis(current);

        // 上报者用户信息
        UserInfoOutEntity userInfoOutEntity = AppPreferences.getInstance().getUserInfo();

        // 添加用户信息
        eventEntity.event.userinfo.userid = userInfoOutEntity.uid;
        eventEntity.event.userinfo.hurl = userInfoOutEntity.hurl;
        eventEntity.event.userinfo.username = userInfoOutEntity.uname;
        eventEntity.event.userinfo.issecurity = userInfoOutEntity.issecurity;
        eventEntity.event.userinfo.securitylevel = userInfoOutEntity.securitylevel;
        eventEntity.event.userinfo.celebrity = userInfoOutEntity.celebrity;
        eventEntity.event.userinfo.utype = userInfoOutEntity.utype;

        // 添加图片或视频
        for (int i = 0; i < photoPaths.size(); i++) {
            eventEntity.event.clueinfo.files.add(new MyPoliceClueEventDetailOutEntity.EventEntity.FileEntity("",
                    radioButtonPic.isChecked() ? "1" : "2", photoPaths.get(i), ""));
        }
        eventUploadPresenter.saveOffline(eventEntity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerEventBus in initViews so no events reach the destroyed screen.
        unregisterEventBus(this);
    }

    @Override
    public void showDistrict(String notice) {
    }

    //------------------------------------------------------------------------------------------------------
    // 权限管理
    //------------------------------------------------------------------------------------------------------

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        com.b.a.f.a(perms);
        // perms lists only what this request granted, so the full set is checked again before both
        // location requests start.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            locateOnceByGps();
            locateOnceByBaidu();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only results from PermissionDialogs' own request code are handled.
        if (requestCode == PermissionDialogs.REQUEST_CODE) {

            // 如果在权限弹框里拒绝了该权限的请求
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // A permanently denied permission cannot be asked for again in a dialog, so the
                // user is sent down the settings path instead.
                PermissionDialogs.checkActivity(this);
            } else {
                // 第一次权限弹框请求
                PermissionDialogs.showPermissionDialog(this, "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.", PERMISSIONS);
            }
        }
    }


    /**
     * 检测权限
     */
    private void checkPermissionsAndStart() {
        // Called once from initOthers; when anything is missing, locating waits for
        // onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            locateOnceByGps();
            locateOnceByBaidu();

        } else {
            PermissionDialogs.requestPermissions(this, "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.", PERMISSIONS);
        }
    }

}
