/*
 * Lets the user resubmit a returned event task, showing only the sections the task asks for
 * (photos, a description, a location) and collecting fresh positions from GPS and Baidu. The
 * launching Intent supplies the event ids, the type and a MyUploadRedoTaskOutEntity; initListeners
 * reads that entity, so initParams must have run before it. A countdown to the task's end time
 * relabels mBtnCheck and makes it unclickable when it runs out. On upload the form is checked step
 * by step and the photos go through UploadPresenter. Its showUploadResult callback then sends the
 * returned URLs, the text and the coordinates to UploadListPresenter.submitRedoTask, whose success
 * or error callback returns to MyUploadTabActivity. LocLatLngEvent arrives over EventBus, which is
 * registered in initParams and unregistered in onDestroy.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.adapter.PhotoGridAdapter2;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ListViewUtils;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.event.EventListPresenter.EventCategories;
import com.jaldaren.kwei.data.patrol.UploadListPresenter;
import com.jaldaren.kwei.data.patrol.UploadListView;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.entities.out.MyUploadListOutEntity;
import com.jaldaren.kwei.entities.out.MyUploadRedoTaskOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadLocationActivity;
import com.jaldaren.kwei.ui.entity.ImageItem;
import com.jaldaren.kwei.ui.event.LocLatLngEvent;
import com.jaldaren.kwei.ui.helper.TextLengthFilter;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.obnotix.yp.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both presenters are built with this activity, and the UploadListView methods near the end are
 * where upload and submission results come back.
 */
public class MyUploadRedoTaskEventUploadActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener, UploadListView {

    private String eventType;
    private String eventId;
    /**
     * Task read from the Intent: task.taskcontent decides which sections are visible and endtime
     * drives the countdown.
     */
    public MyUploadRedoTaskOutEntity redoTask;
    /**
     * First argument to submitRedoTask, next to eventId and eventType.
     */
    private String eventTaskId;

    @BindView(R.id.mGrid) GridView mGrid;
    @BindView(R.id.mBtnCheck) Button mBtnCheck;
    @BindView(R.id.mTvLocation) TextView mTvLocation;
    @BindView(R.id.mBtnPosition) Button mBtnPosition;
    @BindView(R.id.mIvTag) ImageView mIvTag;
    @BindView(R.id.mTvDescribe) TextView mTvDescribe;
    @BindView(R.id.mCountdownView) CountdownView mCountdownView;
    @BindView(R.id.mEtPhotDes) EditText mEtPhotDes;
    @BindView(R.id.mEtLocDes) EditText mEtLocDes;
    @BindView(R.id.llRedoAddress) LinearLayout llRedoAddress;
    @BindView(R.id.llRedoDesc) LinearLayout llRedoDesc;
    @BindView(R.id.llRedoPhoto) LinearLayout llRedoPhoto;
    @BindView(R.id.lineOne) ImageView lineOne;
    @BindView(R.id.lineTwo) ImageView lineTwo;

    /**
     * Target file for the camera capture in progress. It is created in onItemClick and added to
     * the grid by refreshPhotoList once the camera returns RESULT_OK.
     */
    private File photoFile;
    private UploadListPresenter uploadPresenter;
    private UploadPresenter imageUploader;
    private PhotoGridAdapter2 photoAdapter;
    private UploadProgressDialog progressDialog;
    /**
     * Section flags derived once from taskcontent. They drive visibility, the checks in onUpToDate
     * and which fields showUploadResult sends as null.
     */
    private boolean hasPhoto, hasDesc, hasAddress;
    private EventPhotoViewerDialog photoViewerDialog;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_my_redo_task_event);
        eventType = getIntent().getStringExtra("extra_event_type");
        eventId = getIntent().getStringExtra("extra_event_id");
        eventTaskId = getIntent().getStringExtra("extra_event_task_id");
        // Deserialized task entity; initListeners reads its taskcontent and endtime.
        redoTask = (MyUploadRedoTaskOutEntity) getIntent().getSerializableExtra("extra_event_task");
        uploadPresenter = new UploadListPresenter(this);
        imageUploader = new UploadPresenter(this);
        // Registered here so onEventMainThread can receive LocLatLngEvent; onDestroy unregisters
        // it.
        registerEventBus(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("上传事件", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);

        // The category icon is looked up from the eventType string taken from the Intent.
        mIvTag.setBackgroundResource(EventCategories.getCategoryIcon(eventType));
        photoAdapter = new PhotoGridAdapter2(context);
        mGrid.setAdapter(photoAdapter);
        refreshPhotoList();

        progressDialog = new UploadProgressDialog(this);
        mEtLocDes.setVisibility(TextUtils.equals("7", eventType) ? View.GONE : View.VISIBLE);

        // These are substring searches on taskcontent: "0" enables photos, "1" the description and
        // "2" the address. For example, "02" shows photos and address but hides the description.
        hasPhoto  = redoTask.task.taskcontent.contains("0");
        hasDesc    = redoTask.task.taskcontent.contains("1");
        hasAddress   = redoTask.task.taskcontent.contains("2");

        mGrid.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        llRedoPhoto.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        llRedoDesc.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
        llRedoAddress.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        // Each divider appears only when both sections it separates are visible.
        lineOne.setVisibility(hasPhoto && hasDesc ? View.VISIBLE : View.GONE);
        mEtPhotDes.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
        mTvDescribe.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
        lineTwo.setVisibility(hasAddress && hasDesc ? View.VISIBLE : View.GONE);
        mEtLocDes.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        mBtnPosition.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        mTvLocation.setVisibility(hasAddress ? View.VISIBLE : View.GONE);


        // Milliseconds left until endtime. For example, an end time ten minutes ahead gives 600000
        // and starts the countdown, while zero or a negative value shows the expired state at
        // once.
        long timeRemains = DateUtils.parseToMillis(redoTask.endtime) - DateUtils.now();
        if (timeRemains > 0) {
            mCountdownView.start(timeRemains);
        } else {
            showExpiredState();
        }
    }

    /**
     * Rebuilds the grid from the adapter's current items and appends photoFile, decoded to a
     * sampled bitmap, when one is set. It runs once at setup with photoFile null and again after a
     * successful capture.
     */
    private void refreshPhotoList() {
        ArrayList<ImageItem> images = photoAdapter.getPhotoItems();
        if (this.photoFile != null) {
            Bitmap bitmap = BitmapUtils.decodeSampled(this.photoFile.getAbsolutePath(), 128);
            images.add(new ImageItem(this.photoFile.getAbsolutePath(), bitmap, false));
        }
        photoAdapter.setItems(images);
        ListViewUtils.setGridViewHeight(mGrid, 3);
    }

    @Override
    protected void initData() {
        // When the countdown reaches zero during the session, the same expired state is applied as
        // for a task that was already past its end time.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                showExpiredState();
            }
        });
        // Caps the location description at 100 characters and the event description at 400.
        TextLengthFilter.setMaxLength(this, mEtLocDes, 100, null);
        TextLengthFilter.setMaxLength(this, mEtPhotDes, 400, null);

        mEtPhotDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing any text restores the normal background and colours, undoing the red
                // error style that onUpToDate applies to an empty field.
                if (!TextUtils.isEmpty(charSequence)) {
                    mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_1);
                    mEtPhotDes.setHintTextColor(ContextCompat.getColor(context, R.color.common_txt_hint));
                    mEtPhotDes.setTextColor(ContextCompat.getColor(context, R.color.common_txt));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtLocDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same restore as for the description field, applied to the location description.
                if (!TextUtils.isEmpty(s)) {
                    mEtLocDes.setBackgroundResource(R.drawable.bg_common_edit_1);
                    mEtLocDes.setHintTextColor(ContextCompat.getColor(context, R.color.common_txt_hint));
                    mEtLocDes.setTextColor(ContextCompat.getColor(context, R.color.common_txt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPhotDes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // Any focus change, gained or lost, resets the description field to its normal
                // style.
                mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_1);
                mEtPhotDes.setHintTextColor(getResources().getColor(R.color.common_txt_hint));
                mEtPhotDes.setTextColor(getResources().getColor(R.color.common_txt));
                // Padding of 9dp top and bottom and 10dp left and right is set again after the
                // background change, since setBackgroundResource may replace padding with the
                // drawable's own.
                int bottompadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 9.0F);
                int toppadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 9.0F);
                int rightpadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 10.0F);
                int leftpadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 10.0F);
                mEtPhotDes.setPadding(leftpadding, toppadding, rightpadding, bottompadding);
            }
        });
        mGrid.setOnItemClickListener(this);
    }

    /**
     * Relabels mBtnCheck, makes it unclickable and turns its background grey.
     */
    private void showExpiredState() {
        mBtnCheck.setText("已失效");
        mBtnCheck.setClickable(false);
        mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    @Override
    protected void initOthers() {
        // Starts one GPS fix and one Baidu fix. onUpToDate needs both the address/district pair
        // and latitude/longitude to be non-null before it uploads.
        locateOnceByGps();
        locateOnceByBaidu();
    }

    /**
     * A tap on the llUpload container hides the soft keyboard for that view.
     */
    @OnClick(R.id.llUpload) public void hideKeyboard(View v) {
        KeyboardUtils.hideKeyboard(v);
    }

    @OnClick(R.id.btn_upload) void onUploadClick() {
        // On a 2G connection the user chooses between leaving to upload later and continuing; on
        // any other network type the form checks run directly.
        if (NetworkUtils.NetworkType.Net2G == NetworkUtils.getNetworkType(this)) {
            AppDialogs.showTitledTwoButtonDialog(this, null, "检测到您当前正处于弱网络环境，为保护您的流量，您可以保存后稍后上传。", "稍后上传", "继续上传", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The left button opens MyUploadTabActivity with type index 2 and state index
                    // 0, then finishes without uploading.
                    if (which == R.id.left) {
                        startIntent(new Intent(context, MyUploadTabActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .setAction("action_refresh_my_upload_tab")
                                .putExtra("extra_my_upload_tab_type_index", 2)
                                .putExtra("extra_my_upload_tab_state_index", 0));
                        finish();
                    } else {
                        onUpToDate();
                    }
                }
            }).show();
        } else {
            onUpToDate();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: photos, description, location
     * description, address/district, system location service, latitude/longitude. Only when all
     * pass are the photos uploaded.
     */
    void onUpToDate() {
        ArrayList<String> paths = photoAdapter.getPhotoPaths();
        // For example, with hasPhoto set and two photos, the first check passes and the second
        // shows the at-least-three message.
        if (this.hasPhoto && ListUtil.isEmpty(paths)) {
            AppDialogs.showAutoDismissDialog(context, "请添加图片后再上传").show();
            return;
        }

        if (hasPhoto && paths.size() < 3) {
            AppDialogs.showAutoDismissDialog(context, "请至少上传三张图片").show();
            return;
        }
        String locDes = mTvLocation.getText()
            .toString();
        String locBrief = mEtLocDes.getText().toString();
        String phtoBrief = mEtPhotDes.getText().toString();
        if (hasDesc && TextUtils.isEmpty(phtoBrief)) {
            AppDialogs.showAutoDismissDialog(context, "请填写事件的描述后再上传").show();
            // An empty required description gets a red background, hint and text, which the
            // TextWatcher clears once text is typed.
            mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_2);
            mEtPhotDes.setHintTextColor(Color.parseColor("#ff472e"));
            mEtPhotDes.setTextColor(Color.parseColor("#ff472e"));
            int bottompadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 9.0F);
            int toppadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 9.0F);
            int rightpadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 10.0F);
            int leftpadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 10.0F);
            mEtPhotDes.setPadding(leftpadding, toppadding, rightpadding, bottompadding);
        } else if (hasAddress && TextUtils.isEmpty(locBrief)) {
            AppDialogs.showAutoDismissDialog(context, "为了方便我们能核查,请务必填写").show();
            // The location description gets the same red error style, and its TextWatcher restores
            // the normal style.
            mEtLocDes.setBackgroundResource(R.drawable.bg_common_edit_2);
            mEtLocDes.setHintTextColor(Color.parseColor("#ff472e"));
            mEtLocDes.setTextColor(Color.parseColor("#ff472e"));
            int bottompadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 9.0F);
            int toppadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 9.0F);
            int rightpadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 10.0F);
            int leftpadding = DensityUtil.dip2px(MyUploadRedoTaskEventUploadActivity.this.context, 10.0F);
            mEtLocDes.setPadding(leftpadding, toppadding, rightpadding, bottompadding);
        } else if ((address == null || district == null)) {
            AppDialogs.showAutoDismissDialog(context, "请重新定位后再上传").show();
        } else if (!DeviceInfoUtil.isLocationEnabled((Context) this)) {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启", "请在系统设置中开启定位服务", "稍后再说", "现在去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == R.id.right) {
                        DeviceInfoUtil.openLocationSettings(context);
                    }
                }
            }).show();
        } else if ((latitude == null || longitude == null)) {
            AppDialogs.showAutoDismissDialog(context, "请等待GPS定位成功后再上传").show();
        } else {
            // Uploads whatever paths the grid holds, even when hasPhoto is false. The result
            // arrives in showUploadResult, which then submits the task.
            imageUploader.uploadEventPhotos(paths);
        }
    }

    @OnClick(R.id.btn_location) void onMapClick() {
        if (!DeviceInfoUtil.isLocationEnabled((Context) this)) {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启", "请在系统设置中开启定位服务", "稍后再说", "现在去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == R.id.right) {
                        DeviceInfoUtil.openLocationSettings(context);
                    }
                }
            }).show();
            return;
        }
        // Baidu updates are stopped before leaving, because onLocationReceived would otherwise
        // rewrite mTvLocation and the address/district pair.
        stopBaiduLocation();
        // Packs the current address/district pair, the shown address text and the last location's
        // region fields for UploadLocationActivity.
        LocLatLngEvent locLatLng = new LocLatLngEvent(address, district, mTvLocation.getText()
            .toString(), lastLocation.getCountry(), lastLocation.getCountryCode(), lastLocation.getProvince(), lastLocation.getCity(), lastLocation.getCityCode(), lastLocation.getDistrict());
        startIntent(new Intent(context, UploadLocationActivity.class).putExtra("extra_upload_photo_type", eventType)
            .putExtra("EXTRA_LOC_LAT_LNG_EVENT", locLatLng));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int photoCount = photoAdapter.getCount();
        // An item flagged checked launches the camera, but only while the adapter holds at most 3
        // items. Any other item opens the full-size viewer at its position.
        if (((ImageItem) photoAdapter.getItem(position)).checked) {
            if (photoCount <= 3) {
                // A fresh file named from the current millisecond time, so each capture gets its
                // own file; request code 105 is matched in onActivityResult.
                this.photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
                CameraActivity.start(this, this.photoFile, Integer.valueOf(500), false, 105);
            }
        } else {
            configureLocationOption(position);
        }
    }

    /**
     * Despite its name, this opens EventPhotoViewerDialog over all current photo paths, starting
     * at the tapped index.
     */
    private void configureLocationOption(int index) {
        photoViewerDialog = new EventPhotoViewerDialog(this);
        photoViewerDialog.setPhotoPaths(photoAdapter.getPhotoPaths());
        photoViewerDialog.setIndex(index);
        photoViewerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 105:
                // A cancelled or failed capture leaves the grid unchanged; only RESULT_OK appends
                // photoFile.
                if (resultCode != Activity.RESULT_OK) return;
                refreshPhotoList();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(LocLatLngEvent event) {
        // The whole event is ignored if any of latitude, longitude or address is null, so a
        // partial update never mixes positions.
        if (event.getLat() == null || event.getLng() == null || event.getAddress() == null) {
            return;
        }
        // Latitude goes into address and longitude into district, matching how onLocationReceived
        // fills them and how onUpToDate and submitRedoTask read them.
        address = event.getLat();
        district = event.getLng();
        mTvLocation.setText(event.getAddress());
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        if (location == null) {
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        String latString = String.valueOf(latitude);
        String lngString = String.valueOf(longitude);
        // String.valueOf(double) switches to scientific notation below 0.001 or from 10 million
        // upward. So 0.0 passes, but 1.0E-4 is rejected and leaves the previous coordinates in
        // place.
        if (!lngString.equals("null") && !latString
            .equals("null") && !lngString.contains("E") && !latString.contains("E")) {
            address = latString;
            district = lngString;
        }

        // This local shadows the inherited address field; below, it names the Baidu Address
        // object.
        Address address = location.getAddress();
        // Concatenates district, street and street number, skipping null parts.
        StringBuffer buffer = new StringBuffer();
        if (address.district != null) {
            buffer.append(address.district);
        }
        if (address.street != null) {
            buffer.append(address.street);
        }
        if (address.streetNumber != null) {
            buffer.append(address.streetNumber);
        }
        // With no parts at all, a fixed not-found message is shown instead of an empty label.
        if (TextUtils.isEmpty(buffer)) {
            buffer = new StringBuffer("未获取到详细地址");
        }
        mTvLocation.setText(buffer.toString());
    }

    /**
     * Not used by this screen; the interface requires it.
     */
    @Override public void showUploadList(MyUploadListOutEntity entity) {
    }

    @Override public void showDistrict(String dis) {
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> urls) {
        // Reads the fields as they are when the photo upload completes, not when the button was
        // pressed.
        String loca = mTvLocation.getText().toString();
        String loca_brief = mEtLocDes.getText()
            .toString();
        String phot_brief = mEtPhotDes.getText()
            .toString();
        ArrayList<String> photos_url = urls.data.imageUrls;

        // Sections the task does not ask for are sent as null, so only the requested content is
        // resubmitted.
        photos_url = !hasPhoto ? null : photos_url;
        phot_brief = !hasDesc ? null : phot_brief;
        if (!hasAddress) {
            loca = null;
            loca_brief = null;
        }
        // The address/district pair and the separate latitude/longitude pair are both passed, with
        // the literal "2" between them.
        uploadPresenter.submitRedoTask(eventTaskId, eventId, eventType, photos_url, loca, loca_brief, phot_brief, address, district, "2", latitude, longitude);
    }

    @Override
    public void showUploadListError(String msg) {
    }

    @Override
    public void showFailure(String msg) {
        // Closes the progress dialog before the base class shows the message.
        dismissDialog();
        super.showError(msg);
    }

    @Override public void showError(String msg) {
        // Same as showFailure: the dialog is dismissed, then the base error display runs.
        dismissDialog();
        super.showError(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override public void showRedoSuccess(String msg) {
        // After the dialog's success step, opens MyUploadTabActivity with type index 0 and state
        // index 1 and finishes.
        progressDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object e) {
                startIntent(new Intent(context, MyUploadTabActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .setAction("action_refresh_my_upload_tab")
                    .putExtra("extra_my_upload_tab_type_index", 0)
                    .putExtra("extra_my_upload_tab_state_index", 1));
                finish();
            }
        });
    }

    @Override public void showRedoError(String msg) {
        // On failure, opens MyUploadTabActivity with the same type index 2 and state index 0 as
        // the upload-later choice.
        progressDialog.onUploadFailure(msg, new ObjectCallback() {
            @Override
            public void onResult(Object e) {
                startIntent(new Intent(context, MyUploadTabActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .setAction("action_refresh_my_upload_tab")
                    .putExtra("extra_my_upload_tab_type_index", 2)
                    .putExtra("extra_my_upload_tab_state_index", 0));
                finish();
            }
        });
    }

    @Override public void showNotice(String msg) {
        // Creates the dialog if needed and shows it only when it is not already visible, so
        // repeated notices do not stack dialogs.
        if (this.progressDialog == null) this.progressDialog = new UploadProgressDialog(this);
        if (!this.progressDialog.isShowing()) progressDialog.showDialog();
    }


    /**
     * Safe to call whether or not the dialog exists or is showing.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
