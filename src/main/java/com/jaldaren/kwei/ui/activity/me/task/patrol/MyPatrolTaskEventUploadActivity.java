/*
 * Screen for reporting one event against a patrol task: the user takes at least three photos,
 * picks an event type, writes a description and a location note, and the form is then checked and
 * sent. A tap on the upload button asks eventPresenter to check the current position against the
 * task's area; showUploadGrid then calls onUpToDate, which validates the form. If a network is
 * connected, the photos go to locationPresenter first, and showUploadResult sends the event
 * through eventPresenter, ending in showPatrolUploadResult. With no network, submitEvent hands a
 * locally built event to computePatrolScore instead. The canUpload flag blocks repeat taps and is
 * set back to true on every early exit and on every failure callback.
 */
package com.jaldaren.kwei.ui.activity.me.task.patrol;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CustomCountDownTimer;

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
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.GetUploadGridOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.TaskSnatchOutEntity;
import com.jaldaren.kwei.entities.out.UploadPatrolTaskRespEventEntity;
import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.event.RedoTaskPresenter;
import com.jaldaren.kwei.event.RedoTaskView;
import com.jaldaren.kwei.presenter.UploadPresenter;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the grid's item-click listener and as the RedoTaskView that both presenters
 * report back to; many of the view callbacks are left empty here.
 */
public class MyPatrolTaskEventUploadActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener, RedoTaskView {
    @BindView(R.id.gd_view)
    GridView mGrid;

    @BindView(R.id.tv_loc)
    TextView mTvLocation;

    @BindView(R.id.et_loc_des)
    EditText mEtLocDes;

    @BindView(R.id.et_phot_des)
    EditText mEtPhotDes;

    @BindView(R.id.iv_tag)
    ImageView mIvTag;

    @BindView(R.id.btn_type)
    Button btnType;


    /**
     * Holds the photo items; its getPhotoPaths result is both what gets uploaded and what the
     * viewer previews.
     */
    private PhotoGridAdapter2 photoAdapter;

    /**
     * Counts down to the task's end time and greys out btn_check when it fires; it is null when
     * the task had already ended on entry.
     */
    private CustomCountDownTimer countDownTimer;

    /**
     * Readable street address from the latest Baidu fix or map pick; showDistrict reads it and
     * always expects it non-null.
     */
    String detailAddress = "";

    /**
     * Despite its name, handles photo upload and the district lookup behind showDistrict.
     */
    private UploadPresenter locationPresenter;

    @BindView(R.id.btn_check)
    Button mBtnCheck;

    private RedoTaskPresenter eventPresenter;

    /**
     * Task passed in by the caller under "extra_upload_patrol_task"; its endtime, areaid, taskid
     * and events list are all used below.
     */
    private PatrolTaskOutEntity patrolTask;
    /**
     * Tag of the type chosen in the type dialog; it stays empty until the user picks one, and
     * onUpToDate refuses to upload without it.
     */
    private String eventType;

    /**
     * Created lazily by showLoading or showNotice and shared by the loading, notice and success
     * states.
     */
    private UploadProgressDialog uploadDialog;

    private EventPhotoViewerDialog photoViewerDialog;

    /**
     * Target file for the photo being taken; refreshPhotoGrid adds it to the grid once the camera
     * returns.
     */
    private File photoFile;

    @Override
    protected void initViews() {

        // This must be non-null before initListeners reads patrolTask.endtime, or the countdown
        // setup throws.
        patrolTask = (PatrolTaskOutEntity) getIntent().getSerializableExtra("extra_upload_patrol_task");
        eventPresenter = new RedoTaskPresenter(this);
        locationPresenter = new UploadPresenter(this);
        // Registration is needed for onEventMainThread to receive LocLatLngEvent; onDestroy undoes
        // it.
        registerEventBus(this);

    }


    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_my_patrol_task_event);

    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
        photoAdapter = new PhotoGridAdapter2(context);
        mGrid.setAdapter(photoAdapter);
        refreshPhotoGrid();
        // Remaining time in milliseconds: with endtime at 10:00 and now at 9:58, offset is 120000,
        // so the timer runs two minutes at 100 ms ticks. Any offset of zero or less disables the
        // button at once.
        long endTime = DateUtils.parseToMillis(patrolTask.endtime);
        long now = DateUtils.now();

        long offset = endTime - now;
        if (offset > 0) {
            countDownTimer = new CustomCountDownTimer(offset, 100) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    disableUploadButton();
                }
            };

            countDownTimer.start();
        } else {
            disableUploadButton();
        }
    }

    private void disableUploadButton() {
        mBtnCheck.setText("");
        mBtnCheck.setClickable(false);
        mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    /**
     * Appends the newly taken photo, decoded at a reduced size of 128, to the adapter's current
     * items and refits the grid height for three rows; with photoFile null it only re-sets the
     * same items.
     */
    private void refreshPhotoGrid() {
        ArrayList<ImageItem> mTemp = photoAdapter.getPhotoItems();
        if (photoFile != null) {
            Bitmap decodeSampled = BitmapUtils.decodeSampled(photoFile.getAbsolutePath(), 128);
            mTemp.add(new ImageItem(photoFile.getAbsolutePath(), decodeSampled, false));
        }

        photoAdapter.setItems(mTemp);
        int rows = 3;
        ListViewUtils.setGridViewHeight(mGrid, rows);
    }

    @Override
    protected void initData() {
        // Limits the location note to 100 and the description to 400 characters.
        TextLengthFilter.setMaxLength(this, mEtLocDes, 100, null);
        TextLengthFilter.setMaxLength(this, mEtPhotDes, 400, null);

        // Any focus change resets the description field from the red error style that onUpToDate
        // may have applied; padding is set again because a new background drawable can replace the
        // view's padding.
        mEtPhotDes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_1);
                mEtPhotDes.setHintTextColor(getResources().getColor(R.color.common_txt_hint));
                mEtPhotDes.setTextColor(getResources().getColor(R.color.common_txt));
                int bPadding = DensityUtil.dpToPx(context, 9);
                int tPadding = DensityUtil.dpToPx(context, 9);
                int rPadding = DensityUtil.dpToPx(context, 10);
                int lPadding = DensityUtil.dpToPx(context, 10);
                mEtPhotDes.setPadding(lPadding, tPadding, rPadding, bPadding);
            }
        });
        mEtLocDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the field has text, the red error look from a failed check is replaced by
                // the normal style.
                if (!"".equals(s.toString())) {
                    mEtLocDes.setBackgroundResource(R.drawable.bg_common_edit_1);
                    mEtLocDes.setHintTextColor(ContextCompat.getColor(context, R.color.common_txt_hint));
                    mEtLocDes.setTextColor(ContextCompat.getColor(context, R.color.common_txt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPhotDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equals(s.toString())) {
                    mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_1);
                    mEtPhotDes.setHintTextColor(ContextCompat.getColor(context, R.color.common_txt_hint));
                    mEtPhotDes.setTextColor(ContextCompat.getColor(context, R.color.common_txt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mGrid.setOnItemClickListener(this);
    }


    @Override
    protected void initOthers() {
        // Both GPS and Baidu are asked for a one-off fix; Baidu results arrive in
        // onLocationReceived.
        locateOnceByGps();
        locateOnceByBaidu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        toggleDiscoverMask();
    }


    @OnClick(R.id.llUpload)
    public void hideKeyboard(View view) {
        KeyboardUtils.hideSoftKeyboard(view);
    }

    /**
     * Guard against double submits: set to false when upload starts and set back to true on each
     * validation failure, error or finished upload.
     */
    boolean canUpload = true;

    @OnClick(R.id.btn_upload)
    void onUploadClick() {
        if (canUpload) {
            canUpload = false;
            com.b.a.f.a(district + "" + address);


            // The area check runs first, and its result arrives in showUploadGrid, which goes on
            // to onUpToDate only when the server reports validate as "true".
            eventPresenter.loadUploadGrid(district, address, patrolTask.areaid);

        }
    }

    /**
     * Checks are ordered: photos present, at least three photos, event type, description, location
     * note, coordinates, GPS on, GPS fix. The first failure shows a message, re-enables uploading
     * and stops; for example, two photos stop at the three-photo check.
     */
    void onUpToDate() {
        // 上传信息
        ArrayList<String> imageUrls = photoAdapter.getPhotoPaths();
        if (ListUtil.isEmpty(imageUrls)) {
            canUpload = true;
            AppDialogs.showAutoDismissDialog(context, "请添加图片后再上传").show();
            return;
        }
        if (imageUrls.size() < 3) {
            canUpload = true;
            AppDialogs.showAutoDismissDialog(context, "请至少上传三张图片").show();
            return;
        }

        final String location = mTvLocation.getText().toString();
        final String clickedLoc = mEtLocDes.getText().toString();
        final String photoDes = mEtPhotDes.getText().toString();

        if (TextUtils.isEmpty(eventType)) {
            AppDialogs.showAutoDismissDialog(context, "请选择事件类型后再上传").show();
            canUpload = true;
            return;
        }

        if (TextUtils.isEmpty(photoDes)) {
            canUpload = true;
            AppDialogs.showAutoDismissDialog(context, "请填写事件的描述后再上传").show();
            // The empty field is marked with a red background, hint and text; padding is reapplied
            // after the background change for the same reason as in the focus listener.
            mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_2);
            mEtPhotDes.setHintTextColor(Color.parseColor("#ff472e"));
            mEtPhotDes.setTextColor(Color.parseColor("#ff472e"));
            int bPadding = DensityUtil.dpToPx(context, 9);
            int tPadding = DensityUtil.dpToPx(context, 9);
            int rPadding = DensityUtil.dpToPx(context, 10);
            int lPadding = DensityUtil.dpToPx(context, 10);
            mEtPhotDes.setPadding(lPadding, tPadding, rPadding, bPadding);
            return;
        }
        if (TextUtils.isEmpty(clickedLoc)) {
            canUpload = true;
            AppDialogs.showAutoDismissDialog(context, "为了方便我们能核查,请务必填写").show();

            mEtLocDes.setBackgroundResource(R.drawable.bg_common_edit_2);
            mEtLocDes.setHintTextColor(Color.parseColor("#ff472e"));
            mEtLocDes.setTextColor(Color.parseColor("#ff472e"));
            int bPadding = DensityUtil.dpToPx(context, 9);
            int tPadding = DensityUtil.dpToPx(context, 9);
            int rPadding = DensityUtil.dpToPx(context, 10);
            int lPadding = DensityUtil.dpToPx(context, 10);
            mEtLocDes.setPadding(lPadding, tPadding, rPadding, bPadding);

            return;
        }
        // address and district hold the Baidu or map-picked coordinate strings, while latitude and
        // longitude come from the separate GPS fix, and both pairs are required.
        if (address == null || district == null) {
            AppDialogs.showAutoDismissDialog(context, "请重新定位后再上传").show();
            canUpload = true;
            return;
        } else {// 有经纬度
            if (!DeviceInfoUtil.isGpsEnabled((Context) this)) {
                canUpload = true;
                AppDialogs.showTitledTwoButtonDialog(MyPatrolTaskEventUploadActivity.this, "定位服务开启", "请在系统设置中开启定位服务", "", "",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == R.id.right) {
                                    DeviceInfoUtil.openLocationSettings(MyPatrolTaskEventUploadActivity.this.context);
                                }
                            }
                        }).show();
                return;
            }
            if (latitude == null || longitude == null) {
                AppDialogs.showAutoDismissDialog(context, "请等待GPS定位成功后再上传").show();
                canUpload = true;
                return;
            }
        }

        if (NetworkUtils.isNetworkConnected(this)) {
            // Only the photos are sent here; the event itself follows in showUploadResult once
            // their server URLs are known.
            locationPresenter.uploadEventPhotos((List) imageUrls);
        } else {
            canUpload = true;
            // Offline path: the event is built from local photo paths and passed to
            // computePatrolScore, then a notice offers only a button that closes the screen.
            submitEvent(location, clickedLoc, photoDes, imageUrls);

            AppDialogs.showTitledTwoButtonDialog(this, "", getResources().getString(R.string.upload_patrol_fail), null, "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();

        }
    }


    /**
     * Builds a single event from the form and the current coordinates, replaces whatever is in the
     * task's events list with it, and hands the whole task to computePatrolScore. Note that lat
     * takes address and lng takes district, the same pairing onLocationReceived fills.
     */
    void submitEvent(String location, String clickedLoc, String photoDes, ArrayList<String> imageUrls) {
        PatrolTaskOutEntity events = this.patrolTask;
        //1.1 生成构建一个实体模型
        BaseEventOutEntity scores = new BaseEventOutEntity();
        scores.imageurls = imageUrls;
        scores.position = location;
        scores.positionadd = clickedLoc;
        scores.eventdesc = photoDes;
        scores.lat = address;
        scores.lng = district;
        scores.mcsys = "2";
        scores.mlat = latitude;
        scores.mlng = longitude;
        scores.reporttime = DateUtils.nowString();
        scores.eventfromname = getString(R.string.patrol_task);
        scores.mlng = longitude;
        scores.verifystatus = "N";
        scores.eventtype = eventType;
        scores.userinfo = userManager.getUserInfo();
        //1.2 重置原来的list
        events.events.clear();
        events.events.add(scores);
        //1.3 调用接口方法, 将任务实体信息代入参数
        eventPresenter.computePatrolScore(events);
    }

    @OnClick(R.id.btn_location)
    void onMapClick() {
        if (DeviceInfoUtil.isGpsEnabled((Context) this)) {

            // Stops Baidu updates before the current position, address text and lastLocation's
            // region fields are handed to the map screen; lastLocation must be non-null here.
            unregisterBaiduListener();
            LocLatLngEvent event = new LocLatLngEvent(address, district, mTvLocation.getText().toString(), lastLocation.getCountry(), lastLocation.getCountryCode(), lastLocation.getProvince(), lastLocation.getCity(), lastLocation.getCityCode(), lastLocation.getDistrict());
            startIntent(new Intent(context, UploadLocationActivity.class).putExtra("extra_upload_photo_type", eventType).putExtra("EXTRA_LOC_LAT_LNG_EVENT", event).putExtra("extra_task_wgcode", patrolTask.areaid));
        } else {
            AppDialogs.showTitledTwoButtonDialog(MyPatrolTaskEventUploadActivity.this, "定位服务开启", "请在系统设置中开启定位服务", "", "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == R.id.right) {
                                DeviceInfoUtil.openLocationSettings(MyPatrolTaskEventUploadActivity.this.context);
                            }
                        }
                    }).show();
        }
    }

    @OnClick({R.id.iv_type, R.id.type})
    void onTypeClick() {
        // 蒙层选择事件类型
        AppDialogs.showTypeDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's tag becomes eventType, and the matching category icon replaces
                // the type button.
                eventType = String.valueOf(v.getTag());
                mIvTag.setBackgroundResource(EventListPresenter.EventCategories.getCategoryIcon(eventType));
                mIvTag.setVisibility(View.VISIBLE);
                btnType.setVisibility(View.GONE);
            }
        }).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int count = photoAdapter.getCount();
        // An item with its checked flag set opens the camera, but only while the adapter holds
        // three or fewer items; any other item opens the photo viewer at that position.
        if (((ImageItem) photoAdapter.getItem(position)).checked) {
            if (count <= 3) {
                // Each shot gets a new file named from the current millisecond time, and request
                // code 105 ties the result back to onActivityResult.
                photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
                CameraActivity.start(this, photoFile, 500, false, 105);
            }
        } else {
            configureLocationOption(position);
        }
    }

    /**
     * Despite its name, this opens a full-size viewer over all current photo paths, starting at
     * the tapped index.
     */
    private void configureLocationOption(int index) {
        // 预览大图
        photoViewerDialog = new EventPhotoViewerDialog(this);
        photoViewerDialog.setPhotoPaths(photoAdapter.getPhotoPaths());
        photoViewerDialog.setIndex(index);
        photoViewerDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 105:
                // A cancelled or failed capture leaves the grid unchanged; photoFile still points
                // to the unused file until the next shot.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // 刷新网格
                refreshPhotoGrid();
                break;

        }

    }

    /**
     * baidu
     *
     * @param location
     */
    @Override
    public void onLocationReceived(BDLocation location) {

        if (location != null) {

            double lat = location.getLatitude();
            double lon = location.getLongitude();

            String latText = String.valueOf(lat);
            String lonText = String.valueOf(lon);
            // String.valueOf on a double never yields "null", but it switches to exponent form for
            // very small or very large values, such as 1.0E-4, so such coordinates are skipped and
            // the previous ones kept.
            if (!lonText.equals("null") && !latText.equals("null") && !lonText.contains("E") && !latText.contains("E")) {
                address = latText;
                district = lonText;
            }
            // The readable address joins district, street and number with no separator, using a
            // fixed fallback text when all three are null.
            Address addr = location.getAddress();
            StringBuffer sb = new StringBuffer();
            if (addr.district != null) {
                sb.append(addr.district);
            }
            if (addr.street != null) {
                sb.append(addr.street);
            }
            if (addr.streetNumber != null) {
                sb.append(addr.streetNumber);
            }
            if (TextUtils.isEmpty(sb)) {
                sb = new StringBuffer("未获取到详细地址");
            }
            detailAddress = sb.toString();
            // The district lookup answers in showDistrict, which merges it with detailAddress.
            locationPresenter.lookupDistrict(latText, lonText);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // The timer is stopped so that it cannot call onFinish and touch the button after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocLatLngEvent event) {
        // A location picked elsewhere and posted on the event bus replaces the coordinates and
        // address only when lat, lng and address are all present.
        if (event.getLat() != null && event.getLng() != null && event.getAddress() != null) {
            address = event.getLat();
            district = event.getLng();
            detailAddress = event.getAddress();
            locationPresenter.lookupDistrict(event.getLat(), event.getLng());
        }
    }

    /**
     * Shows the dialog's progress state, creating the dialog on first use and doing nothing if it
     * is already showing.
     */
    public void showLoading(String message) {
        if (uploadDialog == null) {
            uploadDialog = new UploadProgressDialog(this);
        }

        if (!uploadDialog.isShowing()) {
            uploadDialog.showProgress();
        }
    }

    public void hideLoading() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void showUploadResult(final FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> data) {
        String location = mTvLocation.getText().toString();
        String clickedLoc = mEtLocDes.getText().toString();
        String photoDes = mEtPhotDes.getText().toString();

        // The server URLs of the uploaded photos replace the local paths, while the text fields
        // are read again from the views at this point.
        final ArrayList<String> imageUrls = data.data.imageUrls;

        eventPresenter.uploadPatrolTaskEvent(patrolTask.taskid, eventType, imageUrls, location, clickedLoc, photoDes, address, district, "2", latitude, longitude);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        canUpload = true;
    }

    @Override
    public void showFailure(String error) {
        super.showError(error);
        canUpload = true;
        dismissDialog();
    }

    @Override
    public void showRedoTaskDetailError(String error) {

    }

    /**
     * Same lazy setup as showLoading, but calls plain show instead of showProgress.
     */
    @Override
    public void showNotice(String message) {
        if (uploadDialog == null) {
            uploadDialog = new UploadProgressDialog(this);
        }

        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }


    public void dismissDialog() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }


    /**
     * If detailAddress already contains the district it is shown as is. Otherwise the text after
     * the first "区" is joined to the looked-up district, so "A区B路5号" with district "C区" shows
     * "C区B路5号". Text with no "区" is shown unchanged, and any part after a second "区" is dropped.
     */
    @Override
    public void showDistrict(final String district) {
        String s = null;
        if (detailAddress.contains(district)) {
            s = detailAddress;
        } else {
            String[] parts = detailAddress.split("区");
            s = parts.length > 1 ? district + parts[1] : detailAddress;
        }
        mTvLocation.setText(s);
    }

    @Override
    public void showPopularRedoTask(PopularRedoTaskDetailOutEntity data) {


    }


    @Override
    public void showTaskSnatch(TaskSnatchOutEntity data) {

    }

    @Override
    public void showTaskSnatchWithMessage(String title, String message, TaskSnatchOutEntity data) {

    }


    @Override
    public void showRedoUploadSuccess(String message) {

    }

    @Override
    public void showRedoTaskDetail(MyPopularRedoTaskDetailOutEntity data) {

    }

    @Override
    public void showPatrolTaskDetail(PatrolTaskDetailOutEntity data) {

    }

    @Override
    public void showUploadGrid(GetUploadGridOutEntity data) {
        // Only the exact string "true" passes; a null or any other value shows the toast and
        // re-enables uploading.
        if (data.validate != null && data.validate.equals("true")) {
            final ArrayList<String> imageUrls = photoAdapter.getPhotoPaths();
            final String location = mTvLocation.getText().toString();
            final String clickedLoc = mEtLocDes.getText().toString();
            final String photoDes = mEtPhotDes.getText().toString();
            // On a 2G connection the user chooses: the left button builds the event through
            // submitEvent and closes the screen, and any other button continues with the normal
            // upload.
            if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetworkType.Net2G) {

                canUpload = true;
                AppDialogs.showTitledTwoButtonDialog(MyPatrolTaskEventUploadActivity.this, null, "检测到您当前正处于弱网络环境，为保护您的流量，您可以保存后稍后上传。", "", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.left) {
                            submitEvent(location, clickedLoc, photoDes, imageUrls);
                            finish();
                        } else {
                            onUpToDate();
                        }
                    }
                }).show();
            } else {
                onUpToDate();
            }
        } else {
            canUpload = true;
            ThrottledToastUtil.showLongToast(context, "请在任务网格内上报案件！");
        }
        // Runs right after the choice dialog is shown, not after the user answers it.
        dismissDialog();
    }

    @Override
    public void showPatrolUploadResult(final UploadPatrolTaskRespEventEntity respEntity) {
        canUpload = true;
        // The screen closes only once the dialog reports success, after the returned events are
        // posted for other listeners.
        uploadDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object data) {

                postEvents(new Object[]{respEntity.events});
                finish();
            }
        });
    }
}
