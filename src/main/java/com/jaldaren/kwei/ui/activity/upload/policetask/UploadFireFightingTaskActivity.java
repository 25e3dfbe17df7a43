/*
 * Collects a fire-hazard report, which may be tied to a task, with a description, street, address,
 * location and either photos or one video, then submits it. When the report is sent, upload()
 * validates the form and sends the media through the upload presenter. showUploadResult then
 * passes the returned image URLs to the report presenter, and showResult posts the event and
 * finishes. With no network, the report is saved locally instead, as a draft or an offline task
 * event, and the upload-failed screen opens. Location comes from the inherited GPS and Baidu
 * one-shot locators once all permissions are granted, or from a map screen through an EventBus
 * event.
 */
package com.jaldaren.kwei.ui.activity.upload.policetask;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.util.PermissionDialogs;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.OptionsPickerView;
import com.b.a.f;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.adapter.TaskMediaAdapter;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ListViewUtils;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.BasePoliceEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.police.report.DataManager;
import com.jaldaren.kwei.police.report.ReportPresenter;
import com.jaldaren.kwei.police.report.ReportView;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadFailedActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadLocationActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadVideoActivity;
import com.jaldaren.kwei.ui.entity.AreaInfo;
import com.jaldaren.kwei.ui.entity.ThumbnailItem;
import com.jaldaren.kwei.ui.event.LocLatLngEvent;
import com.jaldaren.kwei.ui.helper.TextLengthFilter;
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
 * Serves as the view for two presenters: UploadPresenter for media and ReportPresenter for the
 * event. It also handles the grid taps, the photo/video radio switch and the EasyPermissions
 * callbacks.
 */
public class UploadFireFightingTaskActivity extends BaseUploadPoliceEventActivity
        implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        UploadPresenter.UploadView, ReportView, EasyPermissions.PermissionCallbacks {

    /**
     * A single progress dialog is shared by the whole submit flow. showNotice shows it, onUpToDate
     * hides it on failure, and showResult ends it with its success callback.
     */
    private UploadProgressDialog loadingDialog14;
    /**
     * Holds the captured photos or the video in the grid. Its mode is 0 for photos and 1 for
     * video, as set in onCheckedChanged.
     */
    private TaskMediaAdapter photoAdapter;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.check_pic)
    RadioButton radioButtonPic;

    @BindView(R.id.check_video)
    RadioButton radioButtonVideo;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.grid_photo)
    GridView mGrid;

    @BindView(R.id.event_detail)
    EditText mEventDetail;

    @BindView(R.id.address_detail)
    EditText mAddressDetail;

    @BindView(R.id.tv_street_name)
    TextView tvStreetName;

    @BindView(R.id.is_anonymous)
    CheckBox mIsAnonymous;

    @BindView(R.id.upload_btn)
    Button uploadBtn;

    /**
     * Names the file of the most recent camera request. refreshMedia appends it to the grid
     * whenever the photo button is checked.
     */
    private File photoFile;
    /**
     * Holds the most recent recorded video, set only when the video screen returns result code
     * 111.
     */
    private File videoFile;

    private UploadPresenter uploadPresenter;
    private ReportPresenter eventPresenter;

    private EventPhotoViewerDialog photoViewerDialog;

    private boolean canSubmit = true;
    /**
     * Street id picked in the street picker. It is required by upload(), which rejects the report
     * while it is empty.
     */
    private String streetCode;

    private DataManager policeTypeManager;

    private OptionsPickerView streetPicker;
    /**
     * Read from intent extras. An empty taskId makes an offline report a draft; otherwise it is
     * saved as an offline task event whose end time is taskEndTime.
     */
    private String taskId;
    private String taskEndTime;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_fire_fighting_task);
    }

    @Override
    protected void initViews() {
        uploadPresenter = new UploadPresenter(this);
        eventPresenter = new ReportPresenter(this);
        policeTypeManager = DataManager.getInstance();
        registerEventBus(this);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("消防隐患", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        photoAdapter = new TaskMediaAdapter(this);
        // Hints for the three photo slots, in slot order.
        photoAdapter.setHints(new ArrayList<String>() {
            {
                add("隐患主体照片");
                add("远景或单元门");
                add("建筑或楼牌号");
            }
        });
        mGrid.setAdapter(photoAdapter);
        loadingDialog14 = new UploadProgressDialog(this);
        refreshMedia();
        TextLengthFilter.setMaxLength(this, mAddressDetail, 100, null);
        // These extras may be absent. TextUtils.isEmpty in upload() treats a null taskId as a
        // non-task report.
        taskId = getIntent().getStringExtra("extra_task_id");
        taskEndTime = getIntent().getStringExtra("extra_task_end_time");
        // Caps the description at 50 characters. The address detail is capped at 100 by the helper
        // above.
        mEventDetail.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(50) });
        initStreetPicker();
    }

    @Override
    protected void initData() {
        super.initData();
        mGrid.setOnItemClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initOthers() {
        checkPermissions();
    }

    /**
     * Opens the district/street picker and hides the keyboard so it does not cover the wheel.
     */
    @OnClick({R.id.street_name, R.id.iv_street_name}) void chooseStreet(View view) {
        streetPicker.show();
        KeyboardUtils.hideSoftInput(view);
    }

    @OnClick(R.id.llUpload) public void hideKeyboard(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Counts every adapter item, including the add-button placeholder, so the guard below uses
        // the total item count.
        final int selectedCount = photoAdapter.getCount();
        // 营造一个假数据当作拍摄按钮的位置处理
        if (((ThumbnailItem) photoAdapter.getItem(position)).isAddButton) {
            // A tap on the add button does nothing once the adapter holds more than 3 items. For
            // example, three photos plus the add button make 4, so no more can be taken.
            if (selectedCount > 3) {
                return;
            }
            if (radioButtonPic.isChecked()) {
                // Each capture gets a new file named after the current time in milliseconds. The
                // result comes back as request code 105 in onActivityResult.
                photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
                CameraActivity.start(this, photoFile, 500, false, 105);
            } else {
                Intent intent = new Intent(this, UploadVideoActivity.class);
                startActivityForResult(intent, 110);
            }
        } else {
            if (radioButtonPic.isChecked()) {
                // Tapping an existing photo opens the viewer over all selected paths, starting at
                // the tapped position.
                configureLocationOption(position);
            } else {
                // In video mode only one video is shown, so the first selected path is played full
                // screen.
                startActivity(new Intent(context, JCFullScreenActivity.class)
                .putExtra("extre_video", photoAdapter.getSelectedPaths().get(0)));
            }
        }
    }

    private void configureLocationOption(int position) {
        photoViewerDialog = new EventPhotoViewerDialog(this);
        photoViewerDialog.setPhotoPaths(photoAdapter.getSelectedPaths());
        photoViewerDialog.setIndex(position);
        photoViewerDialog.show();
    }

    /**
     * The first switch handles the media requests and the second the settings screen, so one
     * request code can't run both branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 105:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Only a confirmed capture adds photoFile to the grid. A cancelled one leaves the
                // grid as it was.
                refreshMedia();
                break;
            case 110:
                // The video screen reports a recorded file with result code 111 and the file in
                // "RES_FILE". The grid is refreshed only for that result.
                if (resultCode == 111) {
                    videoFile = (File) data.getSerializableExtra("RES_FILE");
                    refreshMedia();
                }
                break;
            default:
                break;
        }
        switch (requestCode) {
            case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                // The AppSettingsDialog default code returns here. Backing out closes the screen;
                // otherwise the permissions are requested again.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                } else {
                    PermissionDialogs.requestPermissions(this,
                            "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.", PERMISSIONS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新媒体文件显示
     */
    private void refreshMedia() {
        // Keeps the items already shown and appends at most one new item per call. This method is
        // therefore called once per new capture.
        ArrayList<ThumbnailItem> items = photoAdapter.getSelectedItems();
        if (radioButtonPic.isChecked()) {
            if (photoFile != null) {
                // Decodes a downsampled bitmap so the thumbnail does not load the full camera
                // image.
                Bitmap bitmap = BitmapUtils.decodeSampled(photoFile.getAbsolutePath(), 128);
                items.add(new ThumbnailItem(photoFile.getAbsolutePath(), bitmap, false));
            }
        } else {
            if (videoFile != null) {
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),
                        MediaStore.Video.Thumbnails.MINI_KIND);
                // Crops the mini video thumbnail to a square as tall as the grid.
                // OPTIONS_RECYCLE_INPUT frees the intermediate bitmap.
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(thumbnail, mGrid.getHeight(), mGrid.getHeight(),
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                items.add(new ThumbnailItem(videoFile.getAbsolutePath(), bitmap, false));
            }
        }
        photoAdapter.setItems(items);
        // Resizes the grid through the helper after the item count changes.
        ListViewUtils.setGridViewHeight(mGrid, 3);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Photos and video can't be mixed. Switching the radio when the adapter's mode differs
        // asks whether to discard the current media.
        switch (checkedId) {
            case R.id.check_pic:
                if (photoAdapter.getMode() == 1) {
                    AppDialogs.showWarmReminderDialog(UploadFireFightingTaskActivity.this, null,
                            "仅支持同类型拍摄,要删除当前已拍摄的内容吗?", "继续添加", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The left button clears the media and switches the adapter to
                                    // photo mode (0). The right button checks video again.
                                    if (which == R.id.left) {
                                        photoAdapter.setMode(0);
                                        photoAdapter.releaseBitmaps();
                                        photoAdapter.setItems(new ArrayList<ThumbnailItem>());
                                    } else if (which == R.id.right) {
                                        // Reverting re-enters this method with check_video while
                                        // the mode is still 1, so no second dialog appears. The
                                        // same holds for the mirror case below.
                                        radioButtonVideo.setChecked(true);
                                    }
                                }
                            }).show();
                }
                break;
            case R.id.check_video:
                if (photoAdapter.getMode() == 0) {
                    AppDialogs.showWarmReminderDialog(UploadFireFightingTaskActivity.this, null,
                            "仅支持同类型拍摄,要删除当前已拍摄的内容吗?", "继续添加", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == R.id.left) {
                                        // Choosing the left button here moves the adapter to video
                                        // mode (1) and drops every thumbnail.
                                        photoAdapter.setMode(1);
                                        photoAdapter.releaseBitmaps();
                                        photoAdapter.setItems(new ArrayList<ThumbnailItem>());
                                    } else if (which == R.id.right) {
                                        radioButtonPic.setChecked(true);
                                    }
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * With location services on, opens the map screen seeded with the current position. The result
     * comes back through onEventMainThread. With location services off, a dialog offers the system
     * settings instead.
     */
    @OnClick(R.id.btn_location) void onMapClick() {
        if (DeviceInfoUtil.isGpsEnabled(this)) {
            // The Baidu listener is stopped first so a later fix can't overwrite the position
            // picked on the map.
            unregisterBaiduListener();
            // The inherited address and district fields are passed first, along with the shown
            // location text and the region details of lastLocation.
            LocLatLngEvent event = new LocLatLngEvent(address, district, tvLocation.getText().toString(),
                    lastLocation.getCountry(), lastLocation.getCountryCode(),
                    lastLocation.getProvince(), lastLocation.getCity(), lastLocation.getCityCode(),
                    lastLocation.getDistrict());
            startIntent(new Intent(context, UploadLocationActivity.class)
                    .putExtra("extra_upload_photo_type", "event_tag_police")
                    .putExtra("EXTRA_LOC_LAT_LNG_EVENT", event));
        } else {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启", "请在系统设置中开启定位服务", "稍后再说", "现在去设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == R.id.right) {
                                DeviceInfoUtil.openLocationSettings(context);
                            }
                        }
                    }).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocLatLngEvent event) {
        // The event is applied only when latitude, longitude and address are all present. A
        // partial result leaves the previous position as it was.
        if (event.getLat() != null && event.getLng() != null && event.getAddress() != null) {
            // The latitude goes into address and the longitude into district. These are the fields
            // checked in upload() and sent as the map coordinates.
            address = event.getLat();
            district = event.getLng();
            tvLocation.setText(event.getAddress());
        }
    }

    //获取地址定位后回调
    @Override
    protected void onLocationReceived(BDLocation location) {
        // A coordinate is stored only when its decimal text has no exponent. Double.toString
        // switches to scientific notation for magnitudes below 0.001, so a latitude of 0.0001
        // reads "1.0E-4" and is skipped.
        if (location != null) {
            double l1 = location.getLatitude();
            double l2 = location.getLongitude();
            String latitude = String.valueOf(l1);
            String longitude = String.valueOf(l2);
            if (longitude.equals("null") || latitude.equals("null") || longitude.contains("E") || latitude.contains("E")) {
            } else {
                address = latitude;
                district = longitude;
            }

        }
        if (location == null) {
            return;
        }
        // Builds the label from district, street and street number, skipping null parts.
        Address addresses = location.getAddress();
        StringBuffer locationStringBuffer = new StringBuffer();
        if (addresses.district != null) {
            locationStringBuffer.append(addresses.district);
        }
        if (addresses.street != null) {
            locationStringBuffer.append(addresses.street);
        }
        if (addresses.streetNumber != null) {
            locationStringBuffer.append(addresses.streetNumber);
        }
        if (TextUtils.isEmpty(locationStringBuffer)) {
            // This placeholder is the exact text upload() compares against, so the two strings
            // must stay identical.
            locationStringBuffer = new StringBuffer("未获取到详细地址");
        }
        tvLocation.setText(locationStringBuffer.toString());
    }

    /**
     * 上传成功，提交事件信息
     */
    @Override
    public void showUploadResult(final FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> result) {
        // Runs after the media upload succeeds. The uploaded image URLs replace the local paths,
        // and the inherited latitude and longitude fields are sent as the last two values.
        eventPresenter.submitFireFightingEvent(taskId, result.data.imageUrls, "210200",
                streetCode, mEventDetail.getText().toString(),
                mAddressDetail.getText().toString(), tvLocation.getText().toString(),
                mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);
    }

    @Override
    public void showFailure(String message) {
        // Shows the message and then hides the progress dialog so the user can try again.
        super.showMessage(message);
        onUpToDate();
    }

    @Override
    public void showNotice(String msg) {
        // The dialog is recreated if it is missing and shown only once, so repeated notices do not
        // stack dialogs.
        if (loadingDialog14 == null) {
            loadingDialog14 = new UploadProgressDialog(this);
        }
        if (!loadingDialog14.isShowing())
            loadingDialog14.show();
    }

    public void onUpToDate() {
        if (loadingDialog14 != null && loadingDialog14.isShowing())
            loadingDialog14.dismiss();
    }

    @Override
    public void showDistrict(String district) {

    }

    @Override
    public void showResult(final BasePoliceEventOutEntity result) {
        // Waits for the dialog's success callback before posting the result and closing the
        // screen.
        loadingDialog14.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object data) {
                postEvents(result);
                finish();
            }
        });
    }

    @Override
    public void showUploadError(String message) {
        super.showMessage(message);
        onUpToDate();
    }

    /**
     * Checks run in order and stop at the first failure: description, street, address detail, and
     * a position fix that is neither missing nor the placeholder. Then come location services, GPS
     * coordinates, media count and the district prefix, and finally the network.
     */
    @OnClick(R.id.upload_btn) void upload() {
        if (TextUtils.isEmpty(mEventDetail.getText().toString())) {
            AppDialogs.showWarmReminderNoButtonDialog(this, "请输入描述").show();
            return;
        }
        if (TextUtils.isEmpty(streetCode)) {
            AppDialogs.showWarmReminderNoButtonDialog(this, "请选择街道").show();
            return;
        }
        if (TextUtils.isEmpty(mAddressDetail.getText().toString())) {
            AppDialogs.showWarmReminderNoButtonDialog(this, "请输入地址").show();
            return;
        }
        // A position is needed from Baidu or the map screen. When onLocationReceived has written
        // the placeholder, the label shows that no address was found.
        if (address == null || district == null ||
                TextUtils.equals(tvLocation.getText().toString(), "未获取到详细地址")) {
            AppDialogs.showWarmReminderNoButtonDialog(context, "请重新定位后再上传").show();
            return;
        }
        if (!DeviceInfoUtil.isGpsEnabled(this)) {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启", "请在系统设置中开启定位服务", "稍后再说", "现在去设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == R.id.right) {
                                DeviceInfoUtil.openLocationSettings(context);
                            }
                        }
                    }).show();
            return;
        }
        // The inherited latitude and longitude come from the GPS locate and are checked separately
        // from the Baidu position.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            AppDialogs.showWarmReminderNoButtonDialog(this, "请等待GPS定位成功后再上传").show();
            return;
        }
        if (radioButtonPic.isChecked()) {
            // Photo mode needs at least three paths, matching the three slot hints. Video mode
            // needs at least one.
            if (photoAdapter.getSelectedPaths().size() < 3) {
                AppDialogs.showAutoDismissDialog(this, "请至少上传三张图片").show();
                return;
            }
        } else {
            if (ListUtil.isEmpty(photoAdapter.getSelectedPaths())) {
                AppDialogs.showWarmReminderNoButtonDialog(this, "请上传视频").show();
                return;
            }
        }
        // Only locations whose label begins with the fixed district prefix are accepted. The label
        // comes from onLocationReceived or the map screen.
        if (!tvLocation.getText().toString().startsWith("甘井子区")) {
            AppDialogs.showAutoDismissDialog(this, "目前暂仅支持上报甘井子区线索").show();
            return;
        }
        // Offline, the local file paths are stored instead of uploaded URLs. The report is then
        // saved for later and the upload-failed screen opens.
        if (!NetworkUtils.isConnected(this)) {
            // A report without a task id is saved as a draft. A task report goes through
            // saveOffline and keeps its task id and end time.
            if (TextUtils.isEmpty(taskId)) {
                submitNewEvent(null, photoAdapter.getSelectedPaths(), "210200",
                        streetCode, mEventDetail.getText().toString(),
                        mAddressDetail.getText().toString(), tvLocation.getText().toString(),
                        mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);
            } else {
                submitTaskEvent(taskId, photoAdapter.getSelectedPaths(), "210200",
                        streetCode, mEventDetail.getText().toString(),
                        mAddressDetail.getText().toString(), tvLocation.getText().toString(),
                        mIsAnonymous.isChecked() ? "1" : "0", address, district, "2", latitude, longitude);
            }
            goToUploadFailed();
            return;
        }
        // Online, the selected paths are sent the same way for photos and for video. The presenter
        // then calls showNotice, showUploadResult or showUploadError.
        if (radioButtonPic.isChecked()) {
            uploadPresenter.uploadAvatar(photoAdapter.getSelectedPaths());
        } else {
            uploadPresenter.uploadAvatar(photoAdapter.getSelectedPaths());
        }
    }

    private void goToUploadFailed() {
        // exitApp runs before the upload-failed screen is started with upload type 1.
        exitApp();
        startIntent(new Intent(this, UploadFailedActivity.class).putExtra("extre_upload_type", 1));
    }

    /**
     * Builds a local fire-hazard event that mirrors the online submit arguments and hands it to
     * saveDraft. The mapx and mapy values are address and district, and the event type is fixed to
     * "2".
     */
    private void submitNewEvent(String taskId, ArrayList<String> fileUrls, String dtype, String streetcode,
                                String description, String addressinfo, String position, String
                                        isanonymous, String mapx, String mapy, String eventtype, String mlatitude, String mlongitude) {
        final MyPoliceClueEventDetailOutEntity result = new MyPoliceClueEventDetailOutEntity();
        result.event.eventtype = "2";
        result.event.eventtypename = "消防隐患";
        result.event.isanonymous = isanonymous;
        result.event.lat = mapx;
        result.event.lng = mapy;
        result.event.mcsys = eventtype;
        result.event.mlat = mlatitude;
        result.event.mlng = mlongitude;
        result.event.createdate = DateUtils.nowString();
        result.event.isreward = "0";
        result.event.rewardamount = "";
        result.event.firehazard.position = position;
        result.event.firehazard.addressinfo = addressinfo;
        result.event.firehazard.description = description;
        result.event.citycode = dtype;
        result.event.streetcode = streetcode;
        result.event.verifystatus = "N";
        result.event.firehazard.files = new ArrayList<>();
        // The end time is three days after now, since 3 * 24 * 60 * 60 * 1000L = 259,200,000 ms.
        // Now is taken from nowString and parsed back, so it has only that string's precision.
        long endTimeMillis = DateUtils.parseToMillis(DateUtils.nowString()) + 3 * 24 * 60 * 60 * 1000L; // 加三天

        result.event.endtime = DateUtils.formatMillis(endTimeMillis);
        // Copies the stored user's profile into the event so the draft can be shown without a
        // server lookup.
        UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
        result.event.userinfo.userid = userInfo.uid;
        result.event.userinfo.hurl = userInfo.hurl;
        result.event.userinfo.username = userInfo.uname;
        result.event.userinfo.issecurity = userInfo.issecurity;
        result.event.userinfo.securitylevel = userInfo.securitylevel;
        result.event.userinfo.celebrity = userInfo.celebrity;
        result.event.userinfo.utype = userInfo.utype;
        // Each file is marked "1" for photo or "2" for video according to the radio button at save
        // time, with the local path as its URL.
        for (int i = 0; i < fileUrls.size(); i++) {
            result.event.firehazard.files.add(new MyPoliceClueEventDetailOutEntity.EventEntity.FileEntity("", radioButtonPic.isChecked() ? "1" : "2", fileUrls.get(i), ""));
        }
        eventPresenter.saveDraft(result);
    }

    /**
     * Builds the same event as submitNewEvent but also stores the task id. Its end time comes from
     * the task, and it is handed to saveOffline instead.
     */
    private void submitTaskEvent(String taskId, ArrayList<String> fileUrls, String dtype, String streetcode,
                                 String description, String addressinfo, String position, String
                                         isanonymous, String mapx, String mapy, String eventtype, String mlatitude, String mlongitude) {
        final MyPoliceClueEventDetailOutEntity result = new MyPoliceClueEventDetailOutEntity();
        result.taskid = taskId;
        result.event.eventtype = "2";
        result.event.eventtypename = "消防隐患";
        result.event.isanonymous = isanonymous;
        result.event.lat = mapx;
        result.event.lng = mapy;
        result.event.mcsys = eventtype;
        result.event.mlat = mlatitude;
        result.event.mlng = mlongitude;
        result.event.createdate = DateUtils.nowString();
        result.event.isreward = "0";
        result.event.rewardamount = "";
        result.event.firehazard.position = position;
        result.event.firehazard.addressinfo = addressinfo;
        result.event.firehazard.description = description;
        result.event.citycode = dtype;
        result.event.streetcode = streetcode;
        result.event.verifystatus = "N";
        result.event.firehazard.files = new ArrayList<>();
        // The task's end time string from the intent is parsed and reformatted into the event's
        // format.
        long endTimeMillis = DateUtils.parseToMillis(taskEndTime);
        result.event.endtime = DateUtils.formatMillis(endTimeMillis);
        UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
        result.event.userinfo.userid = userInfo.uid;
        result.event.userinfo.hurl = userInfo.hurl;
        result.event.userinfo.username = userInfo.uname;
        result.event.userinfo.issecurity = userInfo.issecurity;
        result.event.userinfo.securitylevel = userInfo.securitylevel;
        result.event.userinfo.celebrity = userInfo.celebrity;
        result.event.userinfo.utype = userInfo.utype;
        for (int i = 0; i < fileUrls.size(); i++) {
            result.event.firehazard.files.add(new MyPoliceClueEventDetailOutEntity.EventEntity.FileEntity("", radioButtonPic.isChecked() ? "1" : "2", fileUrls.get(i), ""));
        }
        eventPresenter.saveOffline(result);
    }

    /**
     * Builds three parallel lists where index i is the same district in each. Picker indexes
     * therefore address the names and the AreaInfo ids alike.
     */
    private void initStreetPicker() {
        ArrayList<AreaInfo> options1Items = policeTypeManager.getDistricts();
        //选项2
        final List<ArrayList<AreaInfo>> subLists = new ArrayList<>();
        final ArrayList<String> groupNames = new ArrayList<>();
        final ArrayList<ArrayList<String>> childNames = new ArrayList<>();
        for (AreaInfo group : options1Items) {
            // One street list per district, in district order, keeps subLists, groupNames and
            // childNames aligned.
            ArrayList<AreaInfo> subList = policeTypeManager.getStreets(group.id);
            subLists.add(subList);
            groupNames.add(group.name);
            ArrayList<String> childString = new ArrayList<>();
            for (AreaInfo child : subList) {
                childString.add(child.name);
            }
            childNames.add(childString);
        }
        streetPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // For example, options1 = 1 and options2 = 0 pick the second district's first
                // street. The label shows both names, and streetCode takes that street's id.
                tvStreetName.setText(groupNames.get(options1) + "     " + childNames.get(options1).get(options2));
                streetCode = subLists.get(options1).get(options2).id;
            }
        }).setSubmitText("完成").setTitleBgColor(getResources().getColor(R.color.white)).setCancelColor(getResources().getColor(R.color.common_txt_hint2))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary)).build();
        streetPicker.setPicker(groupNames, childNames);
    }

    @Override
    protected void onDestroy() {
        // Balances the registerEventBus call in initViews, so map results stop arriving after the
        // screen is gone.
        super.onDestroy();
        unregisterEventBus(this);
    }

    //权限监听回调
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        f.a(perms);
        // This callback can report only part of the request, so location starts only once all five
        // permissions are held.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            locateOnceByGps();
            locateOnceByBaidu();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the shared permission request code is handled. A permanent denial goes to app
        // settings; otherwise the rationale dialog is shown again.
        if (requestCode == PermissionDialogs.REQUEST_CODE) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                PermissionDialogs.openAppSettings(this);
            } else {
                PermissionDialogs.showPermissionDialog(this,
                        "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.", PERMISSIONS);
            }

        }
    }

    private void checkPermissions() {
        // Starts both one-shot locators when all permissions are already held. Otherwise the
        // request goes out and the callbacks above take over.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            // Already have permission, do the thing
            locateOnceByGps();
            locateOnceByBaidu();
        } else {
            // Do not have permissions, request them now
            PermissionDialogs.requestPermissions(this,
                    "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.", PERMISSIONS);
        }
    }

}
