/*
 * Screen for reporting an illegal-behaviour clue: the user writes a description, attaches either
 * photos or one video, gets a location, and submits. Captures come back through onActivityResult
 * into refreshPhotoGrid, which feeds the TaskMediaAdapter, and the radio group keeps the grid to
 * one media kind by clearing it on a switch. Location fills the inherited address, district,
 * latitude and longitude fields, either from Baidu callbacks or from an EventBus LocLatLngEvent,
 * and upload() checks them before sending. Online, files go through UploadPresenter first and
 * showUploadResult then hands the returned URLs to ReportPresenter. Offline, the report is saved
 * locally as a draft or an offline update, and location lookup starts only once all required
 * permissions are held.
 */
package com.jaldaren.kwei.ui.activity.upload.policetask;

import android.Manifest;
import android.app.Activity;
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
import com.b.a.f;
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
import com.jaldaren.kwei.util.PermissionDialogs;
import com.obnotix.yp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 举报 - 违法行为界面
 */

public class UploadIllegalTaskActivity extends BaseUploadPoliceEventActivity
        implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, UploadPresenter.UploadView, ReportView, EasyPermissions.PermissionCallbacks {
    /**
     * Five permissions are checked as one set: location lookup starts only when every one is held,
     * and the same array is requested again after a denial or after a return from app settings.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @BindView(R.id.gv_photo_list)
    GridView mGrid;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.check_pic)
    RadioButton radioButtonPic;
    @BindView(R.id.check_video)
    RadioButton radioButtonVideo;
    @BindView(R.id.cb_is_anonymous)
    CheckBox mIsAnonymous;
    /**
     * Holds the captured thumbnails and the current media mode; its selected paths are what
     * upload() sends or saves.
     */
    private TaskMediaAdapter photoAdapter;
    /**
     * photoFile is the target file handed to the camera for the latest shot; videoFile is the file
     * returned by the video screen, or null when that screen returned any result other than 111.
     */
    private File photoFile, videoFile;
    private UploadPresenter photoPresenter;
    private ReportPresenter cluePresenter;
    /**
     * Progress dialog shown by showNotice, dismissed on failure, and used by showResult to close
     * the screen after a successful submit.
     */
    private UploadProgressDialog loadingDialog15;
    /**
     * Both come from the launching Intent; an empty taskId makes an offline save create a new
     * draft, otherwise the existing task is updated and keeps taskEndTime as its end time.
     */
    private String taskId, taskEndTime;
    private EventPhotoViewerDialog photoViewerDialog;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_illegal_task);
    }

    @Override
    protected void initViews() {
        // Both presenters report back to this activity through the UploadView and ReportView
        // methods below.
        photoPresenter = new UploadPresenter(this);
        cluePresenter = new ReportPresenter(this);
        // Registration lets onEventMainThread receive the location chosen in
        // UploadLocationActivity; onDestroy unregisters it.
        registerEventBus(this);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("违法行为", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));

        photoAdapter = new TaskMediaAdapter(this);
        mGrid.setAdapter(photoAdapter);
        // photoFile and videoFile are still null at this point, so this only installs the
        // adapter's current item list and sizes the grid.
        refreshPhotoGrid();

        loadingDialog15 = new UploadProgressDialog(this);

        taskId = getIntent().getStringExtra("extra_task_id");
        taskEndTime = getIntent().getStringExtra("extra_task_end_time");
    }

    @Override
    protected void initData() {
        super.initData();
        mGrid.setOnItemClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initOthers() {
        // Location is requested only after permissions are confirmed, either here or in
        // onPermissionsGranted.
        requestPermissions();
    }

    @OnClick(R.id.llUpload)
    public void hideKeyboard(View v) {
        KeyboardUtils.hideSoftInput(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int adapterMode = photoAdapter.getCount();
        if (((ThumbnailItem) photoAdapter.getItem(position)).isAddButton) {
            // The add tile starts a new capture only while the adapter holds at most 3 items; past
            // that, a tap on it does nothing.
            if (adapterMode <= 3) {
                if (radioButtonPic.isChecked()) {
                    // Each shot gets its own timestamp-named file, and refreshPhotoGrid reads this
                    // field when the camera returns with code 105.
                    photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
                    CameraActivity.start(this, photoFile, 500, false, 105);
                } else {
                    // Request code 110 routes the result to the video branch of onActivityResult.
                    startActivityForResult(new Intent(this, UploadVideoActivity.class), 110);
                }
            }
        } else {
            if (radioButtonPic.isChecked()) {
                configureLocationOption(position);
            } else {
                // Plays the first selected path whichever non-add tile was tapped.
                startActivity(new Intent(context, JCFullScreenActivity.class).putExtra("extre_video", photoAdapter.getSelectedPaths().get(0)));
            }
        }
    }

    private void configureLocationOption(int position) {
        // A new viewer is built on each tap, over all selected paths and opened at the tapped
        // position.
        photoViewerDialog = new EventPhotoViewerDialog(this);
        photoViewerDialog.setPhotoPaths(photoAdapter.getSelectedPaths());
        photoViewerDialog.setIndex(position);
        photoViewerDialog.show();
    }

    /**
     * Activity 结果回调方法: 处理各方返回结果(拍照/摄像)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 105:
                // A cancelled or failed shot returns without a refresh, so the new file is not
                // added to the grid.
                if (resultCode != Activity.RESULT_OK) return;
                refreshPhotoGrid();
                break;
            case 110:
                // 111 is the video screen's success code, with the recorded file under RES_FILE;
                // any other result clears videoFile, so refreshPhotoGrid adds nothing.
                if (resultCode == 111) {
                    videoFile = (File) data.getSerializableExtra("RES_FILE");
                } else {
                    videoFile = null;
                }
                refreshPhotoGrid();
                break;
        }

        // RESULT_CANCELED here closes the screen. Any other result asks for the permissions
        // again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {// 点击了取消 | RESULT_CANCELED
                finish();
            } else {
                PermissionDialogs.requestPermissions(this, "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.", REQUIRED_PERMISSIONS);
            }
        }
    }

    private void refreshPhotoGrid() {
        // Starts from the adapter's current items and appends the newest capture, so earlier shots
        // stay in the grid.
        ArrayList<ThumbnailItem> items = photoAdapter.getSelectedItems();
        if (radioButtonPic.isChecked()) {
            if (photoFile != null) {
                // Decodes a downsampled bitmap rather than the full-size photo for the thumbnail.
                Bitmap bitmap = BitmapUtils.decodeSampled(photoFile.getAbsolutePath(), 128);//创建缩略图
                items.add(new ThumbnailItem(photoFile.getAbsolutePath(), bitmap, false));
            }
        } else {
            if (videoFile != null) {
                // MINI_KIND gives a small frame from the video; the next line crops it to a square
                // as tall as the grid and recycles the intermediate bitmap.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, mGrid.getHeight(), mGrid.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                items.add(new ThumbnailItem(videoFile.getAbsolutePath(), bitmap, false));
            }
        }
        photoAdapter.setItems(items);//更新GridView
        ListViewUtils.setGridViewHeight(mGrid, 3);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.check_pic:
                // 模式 1 为视频, 0 为图片
                if (photoAdapter.getMode() == 1) {
                    // The left button ("继续添加") switches the adapter to photo mode and drops the
                    // existing thumbnails, releasing their bitmaps before the list is replaced;
                    // the right button ("取消") checks the video button again.
                    AppDialogs.showWarmReminderDialog(this, null,
                            "仅支持同类型拍摄,要删除当前已拍摄的内容吗?", "继续添加", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (which == R.id.left) {
                                        photoAdapter.setMode(0);
                                        photoAdapter.releaseBitmaps();
                                        photoAdapter.setItems(new ArrayList<ThumbnailItem>());
                                    } else if (which == R.id.right) {
                                        // Re-checking video fires onCheckedChanged for check_video
                                        // while the mode is still 1, so no second dialog appears.
                                        radioButtonVideo.setChecked(true);
                                    }
                                }
                            }).show();
                }
                break;
            case R.id.check_video:
                // This mirrors the photo case: in photo mode (0), choosing video asks before
                // clearing anything.
                if (photoAdapter.getMode() == 0) {
                    AppDialogs.showWarmReminderDialog(this, null,
                            "仅支持同类型拍摄,要删除当前已拍摄的内容吗?", "继续添加", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (which == R.id.left) {
                                        photoAdapter.setMode(1);
                                        photoAdapter.releaseBitmaps();
                                        photoAdapter.setItems(new ArrayList<ThumbnailItem>());
                                    } else if (which == R.id.right) {
                                        // The nested onCheckedChanged for check_pic finds mode 0
                                        // and shows nothing, so cancelling cannot loop.
                                        radioButtonPic.setChecked(true);
                                    }
                                }
                            }).show();
                }
                break;
        }
    }

    @OnClick(R.id.btn_location)
    void onMapClick() {
        if (DeviceInfoUtil.isGpsEnabled(this)) {
            // Detaches the Baidu listener before opening the map screen; the chosen spot comes
            // back through onEventMainThread.
            unregisterBaiduListener();
            // Seeds the map screen with the current address/district pair, the shown location text
            // and the administrative parts of lastLocation.
            LocLatLngEvent event = new LocLatLngEvent(address, district, tvLocation.getText().toString(), lastLocation.getCountry(), lastLocation.getCountryCode(),
                    lastLocation.getProvince(), lastLocation.getCity(), lastLocation.getCityCode(), lastLocation.getDistrict());
            startIntent(new Intent(context, UploadLocationActivity.class)
                    .putExtra("extra_upload_photo_type", "event_tag_police")
                    .putExtra("EXTRA_LOC_LAT_LNG_EVENT", event)
            );
        } else {
            // Without GPS the map is not opened; only the right button ("现在去设置") acts, opening the
            // system location settings.
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启", "请在系统设置中开启定位服务", "稍后再说", "现在去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == R.id.right) {
                        DeviceInfoUtil.openLocationSettings(context);
                    }
                }
            }).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocLatLngEvent locLatLngEvent) {
        // A partial event is ignored, so a half-filled result cannot replace a complete location.
        if (locLatLngEvent.getLat() == null || locLatLngEvent.getLng() == null || locLatLngEvent.getAddress() == null) {
            return;
        }
        // The event's latitude goes into address and its longitude into district, the same way
        // onLocationReceived fills this pair.
        address = locLatLngEvent.getLat();
        district = locLatLngEvent.getLng();
        tvLocation.setText(locLatLngEvent.getAddress());
    }

    @Override
    protected void onLocationReceived(BDLocation location) {
        if (location != null) {
            double latitudeDobule = location.getLatitude();
            double longitudeDobule = location.getLongitude();
            String lat = String.valueOf(latitudeDobule);
            String lng = String.valueOf(longitudeDobule);
            // String.valueOf(double) switches to E notation below 0.001 or from 10 million up, so
            // a fix such as 1.0E-4 is rejected and only plain decimal strings like "38.9" are
            // stored.
            if (!lng.equals("null") && !lat.equals("null") && !lng.contains("E") && !lat.contains("E")) {
                address = lat;
                district = lng;
            }
        }
        // Without a location, the address text keeps its previous value.
        if (location == null) return;
        Address address = location.getAddress();//获取详细地址信息

        StringBuffer buffer = new StringBuffer();
        // Joins district, street and street number, skipping null parts; for example, district
        // "D", no street and number "5" give "D5".
        if (address.district != null) buffer.append(address.district);
        if (address.street != null) buffer.append(address.street);
        if (address.streetNumber != null) buffer.append(address.streetNumber);
        // upload() rejects this exact fallback text, so an empty address blocks submission until a
        // new fix arrives.
        buffer = TextUtils.isEmpty(buffer) ? new StringBuffer("未获取到详细地址") : buffer;
        tvLocation.setText(buffer.toString());
    }

    @Override
    public void showDistrict(String districtCode) {
        //没用
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> fileUploadObjectEntity) {
        // This is the second step of an online upload with media: the uploaded image URLs replace
        // the local paths, while the other fields are read from the form at callback time, so
        // edits made during the upload are included.
        cluePresenter.submitIllegalPersonEvent(taskId, fileUploadObjectEntity.data.imageUrls, "210200",
                etDetail.getText().toString(), tvLocation.getText().toString(), mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);
    }

    @Override
    public void showFailure(String s) {
        super.showMessage(s);
        onUpToDate();
    }

    @Override
    public void showNotice(String noticeMsg) {
        // Recreated if still null, and shown only once even if several notices arrive.
        if (loadingDialog15 == null) loadingDialog15 = new UploadProgressDialog(this);
        if (!loadingDialog15.isShowing()) loadingDialog15.show();
    }

    public void onUpToDate() {
        // Dismisses only a showing dialog, so both failure callbacks can call it without checking
        // first.
        if (loadingDialog15 != null && loadingDialog15.isShowing()) loadingDialog15.dismiss();
    }

    @Override
    public void showResult(final BasePoliceEventOutEntity result) {
        // Posting the result and finishing both wait for the dialog's success callback.
        loadingDialog15.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                postEvents(result);
                finish();
            }
        });
    }

    @Override
    public void showUploadError(String e) {
        super.showMessage(e);
        onUpToDate();
    }

    @OnClick(R.id.upload_btn)
    void upload() {
        // The checks run in this order and each stops at the first failure: description, a stored
        // location with a real address text, GPS on, an address in the supported district, then
        // non-empty latitude and longitude.
        if (TextUtils.isEmpty(etDetail.getText().toString())) {
            AppDialogs.showWarmReminderNoButtonDialog(this, "请输入描述").show();
            return;
        }
        if (address == null || district == null || TextUtils.equals(tvLocation.getText().toString(), "未获取到详细地址")) {
            AppDialogs.showWarmReminderNoButtonDialog(context, "请重新定位后再上传").show();
            return;
        }
        if (!DeviceInfoUtil.isGpsEnabled(this)) {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启", "请在系统设置中开启定位服务", "稍后再说", "现在去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == R.id.right) {
                        DeviceInfoUtil.openLocationSettings(context);
                    }
                }
            }).show();
            return;
        }
        // Only address text beginning with "甘井子区" is accepted; for Baidu fixes this prefix comes
        // from the district part that onLocationReceived puts first.
        if (!tvLocation.getText().toString().startsWith("甘井子区")) {
            AppDialogs.showAutoDismissDialog(this, "目前暂仅支持上报甘井子区线索").show();
            return;
        }
        // latitude and longitude are inherited fields separate from address/district, and both
        // must be filled before anything is sent or saved.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                // Offline without a taskId saves a new draft; with a taskId it rewrites that task
                // for later sending. Both save local file paths rather than uploaded URLs.
                if (TextUtils.isEmpty(taskId)) {
                    submitClue(null, photoAdapter.getSelectedPaths(),
                            "210200", etDetail.getText().toString(), tvLocation.getText().toString(), mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);
                } else {
                    updateClue(taskId, photoAdapter.getSelectedPaths(),
                            "210200", etDetail.getText().toString(), tvLocation.getText().toString(), mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);
                }
                // The failed-upload screen follows either offline save.
                goToFailedPage();
            } else {
                // A report with no media skips the file upload and goes straight to the report
                // call with an empty URL list.
                if (ListUtil.isEmpty(photoAdapter.getSelectedPaths())) {
                    cluePresenter.submitIllegalPersonEvent(taskId, new ArrayList<String>(), "210200", etDetail.getText().toString(), tvLocation.getText().toString(), mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);
                } else if (radioButtonPic.isChecked()) {
                    // Photos and video both go through uploadEventPhotos, and the result arrives
                    // in showUploadResult or showUploadError.
                    photoPresenter.uploadEventPhotos(photoAdapter.getSelectedPaths());
                } else {
                    photoPresenter.uploadEventPhotos(photoAdapter.getSelectedPaths());
                }
            }
        } else {
            AppDialogs.showWarmReminderNoButtonDialog(this, "请等待GPS定位成功后再上传").show();
        }
    }

    /**
     * 跳转到上传失败界面
     */
    private void goToFailedPage() {
        // exitApp runs before the failed-upload screen is started, with upload type 1 as an extra.
        exitApp();
        startIntent(new Intent(this, UploadFailedActivity.class)
                .putExtra("extre_upload_type", 1));
    }

    /**
     * 上报新事件
     */
    private void submitClue(String endtime, ArrayList<String> pics, String citycode, String description,
                            String position, String isanonymous, String lat, String lng, String mcsys, String mlat, String mlng) {
        MyPoliceClueEventDetailOutEntity entity = new MyPoliceClueEventDetailOutEntity();
        // The fixed type code "4" is paired with the name "违法行为", and the same pair is written by
        // updateClue.
        entity.event.eventtype = "4";
        entity.event.eventtypename = "违法行为";
        entity.event.isanonymous = isanonymous;//是否匿名
        entity.event.lat = lat;
        entity.event.lng = lng;
        entity.event.mcsys = mcsys;
        entity.event.mlat = mlat;
        entity.event.mlng = mlng;
        entity.event.createdate = DateUtils.nowString();//创建时间
        entity.event.isreward = "0";//是否悬赏
        entity.event.rewardamount = "";//悬赏金额
        entity.event.clueinfo.position = position;
        entity.event.clueinfo.description = description;
        entity.event.citycode = citycode;//上报事件点所处的城区版块
        entity.event.verifystatus = "N";//线索的验证状态
        entity.event.clueinfo.files = new ArrayList<>();
        // 259200000 ms is 3 × 24 × 3600 × 1000, so the end time falls exactly 72 hours after the
        // parsed current time string.
        long endTime = DateUtils.parseToMillis(DateUtils.nowString()) + 259200000L;//3天有效期
        entity.event.endtime = DateUtils.formatMillis(endTime);
        // Author details come from the locally stored user profile, not from the form.
        UserInfoOutEntity userInfoOutEntity = AppPreferences.getInstance().getUserInfo();
        entity.event.userinfo.userid = userInfoOutEntity.uid;
        entity.event.userinfo.hurl = userInfoOutEntity.hurl;
        entity.event.userinfo.username = userInfoOutEntity.uname;
        entity.event.userinfo.issecurity = userInfoOutEntity.issecurity;
        entity.event.userinfo.securitylevel = userInfoOutEntity.securitylevel;
        entity.event.userinfo.celebrity = userInfoOutEntity.celebrity;
        entity.event.userinfo.utype = userInfoOutEntity.utype;
        for (int i = 0; i < pics.size(); i++) {
            // Each path gets file type "1" in photo mode or "2" in video mode, read from the radio
            // button at save time.
            entity.event.clueinfo.files.add(new MyPoliceClueEventDetailOutEntity.EventEntity.FileEntity("", radioButtonPic.isChecked() ? "1" : "2", pics.get(i), ""));
        }

        // Hands the new entity to ReportPresenter.saveDraft.
        cluePresenter.saveDraft(entity);
    }

    /**
     * 离线状态重新保存事件
     */
    private void updateClue(String taskid, ArrayList<String> pics, String citycode, String description,
                            String position, String isanonymous, String lat, String lng, String mcsys, String mlat, String mlng) {
        MyPoliceClueEventDetailOutEntity entity = new MyPoliceClueEventDetailOutEntity();
        // Unlike submitClue, this entity carries the existing task id and keeps the task's own end
        // time.
        entity.taskid = taskid;
        entity.event.eventtype = "4";
        entity.event.eventtypename = "违法行为";
        entity.event.isanonymous = isanonymous;//是否匿名
        entity.event.lat = lat;
        entity.event.lng = lng;
        entity.event.mcsys = mcsys;
        entity.event.mlat = mlat;
        entity.event.mlng = mlng;
        entity.event.createdate = DateUtils.nowString();//创建时间
        entity.event.isreward = "0";//是否悬赏
        entity.event.rewardamount = "";//悬赏金额
        entity.event.clueinfo.position = position;
        entity.event.clueinfo.description = description;
        entity.event.citycode = citycode;//上报事件点所处的城区版块
        entity.event.verifystatus = "N";//线索的验证状态
        entity.event.clueinfo.files = new ArrayList<>();
        // Parses and reformats taskEndTime, so the stored end time uses formatMillis's format; no
        // 3-day window is added here.
        entity.event.endtime = DateUtils.formatMillis(DateUtils.parseToMillis(taskEndTime));
        UserInfoOutEntity userInfoOutEntity = AppPreferences.getInstance().getUserInfo();
        entity.event.userinfo.userid = userInfoOutEntity.uid;
        entity.event.userinfo.hurl = userInfoOutEntity.hurl;
        entity.event.userinfo.username = userInfoOutEntity.uname;
        entity.event.userinfo.issecurity = userInfoOutEntity.issecurity;
        entity.event.userinfo.securitylevel = userInfoOutEntity.securitylevel;
        entity.event.userinfo.celebrity = userInfoOutEntity.celebrity;
        entity.event.userinfo.utype = userInfoOutEntity.utype;
        for (int i = 0; i < pics.size(); i++) {
            entity.event.clueinfo.files.add(new MyPoliceClueEventDetailOutEntity.EventEntity.FileEntity("", radioButtonPic.isChecked() ? "1" : "2", pics.get(i), ""));
        }

        // Goes to saveOffline, the counterpart of saveDraft for an existing task.
        cluePresenter.saveOffline(entity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerEventBus in initViews, so no further LocLatLngEvent reaches a destroyed
        // screen.
        unregisterEventBus(this);
    }

    // ========================================  解决EasyPermissions ========================================

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        f.a(perms);
        // A granted callback can report only a subset, so location starts only once all five
        // permissions are held; the denied callback handles the rest.
        if (EasyPermissions.hasPermissions(this, REQUIRED_PERMISSIONS)) {
            locateOnceByGps();
            locateOnceByBaidu();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PermissionDialogs.REQUEST_CODE) {
            // A permanent denial cannot be asked again from here, so the user is sent to app
            // settings; the return is handled in onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                PermissionDialogs.openAppSettings(this);
            } else {
                // Otherwise the explanation dialog is shown again for the same permission set.
                PermissionDialogs.showPermissionDialog(this, "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.", REQUIRED_PERMISSIONS);
            }
        }
    }

    private void requestPermissions() {
        // Both one-shot lookups start only when every permission is already held; otherwise the
        // request flow leads to onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, REQUIRED_PERMISSIONS)) {
            locateOnceByGps();
            locateOnceByBaidu();
        } else {
            PermissionDialogs.requestPermissions(this, "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.", REQUIRED_PERMISSIONS);
        }
    }
}
