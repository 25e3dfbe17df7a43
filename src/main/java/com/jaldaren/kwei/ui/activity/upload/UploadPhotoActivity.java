/*
 * Collects a photo report and submits it in two stages: the photos are uploaded first, and the
 * image URLs returned in showUploadResult are then sent as an event, or as a topic when the photo
 * type is "7". Photos start from the file passed in the intent and are added to through the camera
 * screen (request 105), while the two description fields, the category and a reward line loaded
 * per type fill in the rest of the form. Location comes from the lookups started in initOthers or
 * from a LocLatLngEvent on the event bus; both store coordinates, build detailAddress and ask the
 * reward-address presenter for a district, which showDistrict merges into the shown location.
 * onClickUpload checks the form in a fixed order before any upload, and the presenters report back
 * through the show* callbacks, which drive the progress dialog and the final navigation to
 * MainActivity or the failure screen. A four-step guide overlay is shown to newcomers and advanced
 * one tap at a time.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.adapter.PhotoGridAdapter2;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ListViewUtils;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.EventDetailOutEntity;
import com.jaldaren.kwei.entities.out.GetRewardOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.TopicDetailOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.event.EventListView;
import com.jaldaren.kwei.event.RewardAddressPresenter;
import com.jaldaren.kwei.event.TopicPresenter;
import com.jaldaren.kwei.event.TopicView;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.entity.ImageItem;
import com.jaldaren.kwei.ui.event.LocLatLngEvent;
import com.jaldaren.kwei.ui.helper.TextLengthFilter;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.jaldaren.kwei.ui.view.dialog.FinishDialogFactory;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.obnotix.yp.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the grid's item click listener and as the view for the event, reward-address and topic
 * presenters; the list and detail callbacks it has to provide do nothing here.
 */
public class UploadPhotoActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener,
        EventListView, RewardAddressPresenter.RewardAddressView, TopicView {

    @BindView(R.id.gv_pic)
    GridView mGrid;

    @BindView(R.id.et_upload_location_des)
    EditText mEtLocDes;

    @BindView(R.id.et_upload_photo_des)
    EditText mEtPhotDes;

    @BindView(R.id.tv_right_money)
    TextView mTvRewardInfo;

    @BindView(R.id.tv_event_location)
    TextView mTvLocation;

    @BindView(R.id.iv_upload_category)
    ImageView mIvTag;

    @BindView(R.id.step5)
    View mStep5;
    @BindView(R.id.step6)
    View mStep6;
    @BindView(R.id.step7)
    View mStep7;
    @BindView(R.id.step8)
    View mStep8;

    /**
     * Latest photo file: first the one from the intent, then replaced by a new file before each
     * camera launch, so that refreshPhotos can append it when request 105 returns OK.
     */
    private File photoFile;
    /**
     * Category code chosen at start or in the type dialog; the value "7" switches the screen to
     * topic mode through isTaskType, and the reward line is reloaded whenever it changes.
     */
    private String photoType;

    private EventListPresenter eventPresenter;
    private RewardAddressPresenter infoPresenter;
    private TopicPresenter taskPresenter;
    private UploadPresenter filePresenter;

    private PhotoGridAdapter2 photoAdapter;
    /**
     * Progress dialog shown by showNotice, closed by onUpToDate and used for the success and
     * failure steps after an upload.
     */
    private UploadProgressDialog loadingDialog13;
    private EventPhotoViewerDialog photoViewerDialog;

    /**
     * Decides whether the guide mask is shown and whether the share extra is added on event
     * success; it is read again from the camera result.
     */
    private boolean isFromNewbie;
    /**
     * Readable address text built from a location fix or an incoming LocLatLngEvent; showDistrict
     * combines it with the returned district before display.
     */
    String detailAddress = "";

    @Override
    protected void initViews() {
        // photoFile may be null, in which case refreshPhotos adds nothing and the grid starts
        // without the intent's photo.
        photoFile = (File) getIntent().getSerializableExtra("extra_upload_photo_file");
        photoType = getIntent().getStringExtra("extra_upload_photo_type");
        isFromNewbie = getIntent().getBooleanExtra("extra_is_from_newbie", false);

        eventPresenter = new EventListPresenter(this);
        taskPresenter = new TopicPresenter(this);
        filePresenter = new UploadPresenter(this);
        infoPresenter = new RewardAddressPresenter(this);
        // Registration lets onEventMainThread receive LocLatLngEvent on the main thread; onDestroy
        // unregisters it.
        registerEventBus(this);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_photo);
    }

    @Override
    protected void initListeners() {
        // Title, category icon and location description field all follow isTaskType, so topic mode
        // hides the icon and the field that onClickUpload does not require for type "7".
        setLeftTitleBar(!isTaskType() ? "大众上传" : "话题上传", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        mIvTag.setBackgroundResource(EventListPresenter.EventCategories.getCategoryIcon(photoType));
        mIvTag.setVisibility(isTaskType() ? View.GONE : View.VISIBLE);
        photoAdapter = new PhotoGridAdapter2(context);
        mGrid.setAdapter(photoAdapter);
        refreshPhotos();

        loadingDialog13 = new UploadProgressDialog(this);
        mEtLocDes.setVisibility(isTaskType() ? View.GONE : View.VISIBLE);

        // The guide starts at step 5 and onStep moves it forward one step per tap; the mask itself
        // is shown only when isFromNewbie is true.
        mStep5.setVisibility(View.VISIBLE);
        mStep6.setVisibility(View.GONE);
        mStep7.setVisibility(View.GONE);
        mStep8.setVisibility(View.GONE);
        setDiscoverMaskVisible(isFromNewbie);
        // The reward text arrives later through showReward.
        infoPresenter.loadReward(photoType);
    }

    private void refreshPhotos() {
        // Appends to the adapter's current list rather than replacing it, so each call adds the
        // current photoFile once more; it runs at setup and after each successful camera return.
        ArrayList<ImageItem> list = photoAdapter.getPhotoItems();
        if (photoFile != null) {
            Bitmap bitmap = BitmapUtils.decodeSampled(photoFile.getAbsolutePath(), 128);
            list.add(new ImageItem(photoFile.getAbsolutePath(), bitmap, false));
        }

        // The grid height is recomputed only after setItems, so it is based on the updated list.
        photoAdapter.setItems(list);
        ListViewUtils.setGridViewHeight(mGrid, 3);
    }

    @Override
    protected void initData() {
        TextLengthFilter.setMaxLength(this, mEtLocDes, 100, null); // 事发地点描述
        TextLengthFilter.setMaxLength(this, mEtPhotDes, 400, null); // 照片描述
        // Both watchers undo the red error style set by onClickUpload as soon as the field holds
        // any text; clearing the field does not bring the red style back.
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
        mEtLocDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // Any focus change, gained or lost, restores the normal style and sets 10 dp horizontal
        // and 9 dp vertical padding, the same values onClickUpload applies with the error
        // background.
        mEtPhotDes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_1);
                mEtPhotDes.setHintTextColor(getResources().getColor(R.color.common_txt_hint));
                mEtPhotDes.setTextColor(getResources().getColor(R.color.common_txt));
                int top = DensityUtil.dp2px(context, 9.0F);
                int bottom = DensityUtil.dp2px(context, 9.0F);
                int left = DensityUtil.dp2px(context, 10.0F);
                int right = DensityUtil.dp2px(context, 10.0F);
                mEtPhotDes.setPadding(right, top, left, bottom);
            }
        });
        mGrid.setOnItemClickListener(this);
        // The title bar's back button and the system back key both go through showExitConfirm
        // instead of closing at once.
        findViewById(R.id.rl_title_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    private void showExitConfirm() {
        // The listener compares which against view ids rather than the DialogInterface button
        // constants; only a click reported as R.id.left finishes the activity, any other leaves it
        // open.
        AppDialogs.showTitledTwoButtonDialog(context, "是否确定退出", "退出后未保存的信息将被删除", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.left) finish();
            }
        }).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on an item whose checked flag is set start the camera, but only while the adapter
        // holds at most three entries; photos added by refreshPhotos carry checked false, so
        // tapping one opens the viewer at that position.
        int lastIndex = photoAdapter.getCount();
        ImageItem item = (ImageItem) photoAdapter.getItem(position);
        if (item.checked) {
            if (lastIndex <= 3) {
                // A fresh file named from the current time is stored in photoFile before launch,
                // so the request 105 result in onActivityResult appends exactly that file.
                photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
                CameraActivity.start(this, photoFile, 500, false, 105);
            }
        } else {
            configureLocationOption(position);
        }
    }

    private void configureLocationOption(int position) {
        // A new viewer is built on each tap, holding all current photo paths and starting at the
        // tapped one.
        photoViewerDialog = new EventPhotoViewerDialog(this);
        photoViewerDialog.setPhotoPaths(photoAdapter.getPhotoPaths());
        photoViewerDialog.setIndex(position);
        photoViewerDialog.show();
    }

    @Override
    protected void initOthers() {
        // Both lookups are started together; fixes delivered to onLocationReceived update the
        // coordinates and the address text.
        locateOnceByGps();
        locateOnceByBaidu();
    }

    @OnClick(R.id.llUpload)
    public void hideKeyboard(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    @OnClick(R.id.iv_help)
    public void help() {
        AppDialogs.showRewardHelpDialog(context).show();
    }

    @OnClick(R.id.btn_location) // 事发地点
    void onMapClick() {
        // With GPS on, the Baidu listener is unregistered before the current coordinate pair
        // (address, district), the shown location text and the region fields of lastLocation are
        // handed to UploadLocationActivity in a LocLatLngEvent.
        if (DeviceInfoUtil.isGpsEnabled(this)) {
            unregisterBaiduListener();
            LocLatLngEvent event = new LocLatLngEvent(address, district, mTvLocation.getText().toString(), lastLocation.getCountry(),
                    lastLocation.getCountryCode(), lastLocation.getProvince(), lastLocation.getCity(), lastLocation.getCityCode(), lastLocation.getDistrict());
            startIntent(new Intent(context, UploadLocationActivity.class)
                    .putExtra("extra_upload_photo_type", photoType)
                    .putExtra("EXTRA_LOC_LAT_LNG_EVENT", event));
        } else {
            // Without GPS a dialog offers the system location settings; only a click reported as
            // R.id.right opens them.
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启", "请在系统设置中开启定位服务", "稍后再说", "现在去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == R.id.right) {
                        DeviceInfoUtil.openLocationSourceSettings(UploadPhotoActivity.this);
                    }
                }
            }).show();
        }
    }

    @OnClick(R.id.iv_type)
    void onTypeClick() {
        AppDialogs.showTypeDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's tag becomes the new type code, which updates the icon and
                // reloads the reward line.
                photoType = String.valueOf(v.getTag());
                mIvTag.setBackgroundResource(EventListPresenter.EventCategories.getCategoryIcon(photoType));
                infoPresenter.loadReward(photoType);
            }
        }).show();
    }

    @OnClick(R.id.btn_upload)
    void onClickUpload() {
        // Checks run in this order and the first failure shows a message and stops: no photos,
        // fewer than three, empty photo description, empty location description outside type "7",
        // missing coordinates or the placeholder address, GPS off, and finally missing latitude or
        // longitude.
        ArrayList<String> photos = photoAdapter.getPhotoPaths();
        String loc = mTvLocation.getText().toString();
        String locDes = mEtLocDes.getText().toString();
        String photDes = mEtPhotDes.getText().toString();
        // 必填项检测
        if (ListUtil.isEmpty(photos)) {
            AppDialogs.showAutoDismissDialog(context, "请添加图片后再上传").show();
        } else if (photos.size() < 3) {
            AppDialogs.showAutoDismissDialog(context, "请至少上传三张图片").show();
        } else if (TextUtils.isEmpty(photDes)) {
            AppDialogs.showAutoDismissDialog(context, "请填写事件的描述后再上传").show();
            // Error style: red background, hint and text; the text watchers and the focus listener
            // set in initData switch it back.
            mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_2);
            mEtPhotDes.setHintTextColor(Color.parseColor("#ff472e"));
            mEtPhotDes.setTextColor(Color.parseColor("#ff472e"));
            int top = DensityUtil.dp2px(context, 9.0F);
            int bottom = DensityUtil.dp2px(context, 9.0F);
            int left = DensityUtil.dp2px(context, 10.0F);
            int right = DensityUtil.dp2px(context, 10.0F);
            mEtPhotDes.setPadding(right, top, left, bottom);
        } else if (!TextUtils.equals("7", photoType) && TextUtils.isEmpty(locDes)) {
            AppDialogs.showAutoDismissDialog(context, "为了方便我们能核查,请务必填写").show();
            mEtLocDes.setBackgroundResource(R.drawable.bg_common_edit_2);
            mEtLocDes.setHintTextColor(Color.parseColor("#ff472e"));
            mEtLocDes.setTextColor(Color.parseColor("#ff472e"));
            int top = DensityUtil.dp2px(context, 9.0F);
            int bottom = DensityUtil.dp2px(context, 9.0F);
            int left = DensityUtil.dp2px(context, 10.0F);
            int right = DensityUtil.dp2px(context, 10.0F);
            mEtLocDes.setPadding(right, top, left, bottom);
        } else if (address == null || district == null || TextUtils.equals(loc, "未获取到详细地址")) {
            AppDialogs.showAutoDismissDialog(context, "请重新定位后再上传").show();
        } else if (!DeviceInfoUtil.isGpsEnabled(this)) {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启", "请在系统设置中开启定位服务", "稍后再说", "现在去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == R.id.right) {
                        DeviceInfoUtil.openLocationSettings(context);
                    }
                }
            }).show();
        } else if (latitude != null && longitude != null) {
            FinishDialogFactory.create(this, null, "请确认上传信息符合要求，上传后将不可撤回", "取消", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The photos list captured at the click is what gets uploaded; without
                            // a network, topic mode stops with a failure message while event mode
                            // still calls uploadEventPhotos, as it does with a network.
                            if (which == R.id.left) return;
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                if (isTaskType())
                                    AppDialogs.showAutoDismissDialog(context, "上传失败").show();
                                else
                                    filePresenter.uploadEventPhotos(photos);
                            } else {
                                filePresenter.uploadEventPhotos(photos);
                            }
                        }
                    }).show();
        } else AppDialogs.showAutoDismissDialog(context, "请等待GPS定位成功后再上传").show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 105, the camera launch in onItemClick, is handled; a result other than
        // RESULT_OK leaves the grid unchanged.
        switch (requestCode) {
            case 105: {
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The camera screen can pass back the newcomer flag, which decides the guide mask
                // again before the new photo is appended.
                isFromNewbie = data.getBooleanExtra("extra_is_from_newbie", false);
                setDiscoverMaskVisible(isFromNewbie);
                refreshPhotos();
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocLatLngEvent event) {
        // Events missing latitude, longitude or address are ignored; a complete one replaces the
        // coordinate pair and detailAddress and requests the matching district, which showDistrict
        // then displays.
        if (event.getLat() != null && event.getLng() != null && event.getAddress() != null) {
            address = event.getLat();
            district = event.getLng();
            detailAddress = event.getAddress();
            // Latitude first, then longitude, the same order as in onLocationReceived.
            infoPresenter.loadDzscAddress(event.getLat(), event.getLng());
        }
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // A null fix is ignored entirely, so earlier coordinates and address text stay in place.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String swd = String.valueOf(latitude);
            String sjd = String.valueOf(longitude);
            if (!sjd.equals("null") && !swd.equals("null")) {
                // The "E" test rejects values printed in scientific notation: a latitude of 0.0001
                // prints as "1.0E-4" and is not stored in address or district.
                if (!sjd.contains("E") && !swd.contains("E")) {
                    this.address = swd;
                    this.district = sjd;
                }
            }

            // The detail text joins district, street and street number, skipping null parts, e.g.
            // "A区" + "B路" + "3号" gives "A区B路3号"; when all are missing it becomes the placeholder
            // that onClickUpload rejects.
            Address addr = location.getAddress();
            StringBuffer addressBuffer = new StringBuffer();
            if (addr.district != null) addressBuffer.append(addr.district);
            if (addr.street != null) addressBuffer.append(addr.street);
            if (addr.streetNumber != null) addressBuffer.append(addr.streetNumber);
            addressBuffer = TextUtils.isEmpty(addressBuffer) ? new StringBuffer("未获取到详细地址") : addressBuffer;
            detailAddress = addressBuffer.toString();
            // The district request is sent with the printed coordinates even when the "E" test
            // kept them out of address and district.
            infoPresenter.loadDzscAddress(swd, sjd);
        }
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> entity) {
        // Runs once the photos are uploaded: the returned image URLs plus the current form text
        // and coordinates go to the event presenter, or to the topic presenter in type "7", whose
        // call carries no category or location description.
        String txtAddr = mTvLocation.getText().toString();
        String txtAddrDes = mEtLocDes.getText().toString();
        String txtPhotoDes = mEtPhotDes.getText().toString();
        ArrayList<String> photoUrls = entity.data.imageUrls;
        if (!isTaskType())
            eventPresenter.uploadEvent(photoUrls, photoType, txtAddr, txtAddrDes, txtPhotoDes, address, district, "2", latitude, longitude);
        else
            taskPresenter.uploadTopic(photoUrls, txtAddr, txtPhotoDes, address, district, "2", latitude, longitude);
        // 标识已发过图
        if (!isTaskType()) {
            // Only event uploads mark the stored user with newbietask "1", saved back through
            // userManager.
            UserInfoOutEntity user = userManager.getUserInfo();
            user.newbietask = "1";
            userManager.saveUserInfo(user);
        }
    }

    @Override
    public void showFailure(String error) {
        // The message is shown and the progress dialog is closed if it is open.
        AppDialogs.showAutoDismissDialog(context, error).show();
        onUpToDate();
    }

    @Override
    public void showUploadMessage(String msg) {
        // The base loading dialog is dismissed first; the progress dialog then plays its success
        // step and its callback does the navigation.
        dismissLoadingDialog();
        loadingDialog13.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object suc) {
                BaseEventOutEntity event = new BaseEventOutEntity();
                event.eventdesc = mEtPhotDes.getText().toString();
                event.eventtypename = EventListPresenter.EventCategories.getCategoryName(photoType);
                // The first photo path becomes the share image; the list held at least three paths
                // when the upload was confirmed.
                event.shareBitmapPath = photoAdapter.getPhotoPaths().get(0);
                // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity below this one
                // instead of stacking a new one, and the action asks it to refresh the discover
                // tab; newcomers get no share extra.
                Intent temp = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .setAction("action_refresh_main_tab_discover");
                if (!isFromNewbie) temp.putExtra("extra_share_event", event);
                startIntent(temp);
                finish();
            }
        });
    }

    @Override
    public void showUploadError(String error) {
        // The button listener does nothing; the progress dialog is closed right after the notice
        // is shown.
        AppDialogs.showCustomEventNoCloseDialog(context, "温馨提示", error, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
        onUpToDate();
    }

    @Override
    public void showSuccess(String msg) {
        // Follows the same steps as showUploadMessage but targets the topic tab and sends no share
        // data.
        loadingDialog13.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object suc) {
                Intent temp = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                temp.setAction("action_refresh_main_tab_topic");
                startIntent(temp);
                finish();
            }
        });
    }

    public void showError6(String error) {
        // The progress dialog plays its failure step with the message, and its callback then opens
        // the failure screen.
        loadingDialog13.onUploadFailure(error, new ObjectCallback() {
            @Override
            public void onResult(Object suc) {
                openUploadFailed();
            }
        });
    }

    private void openUploadFailed() {
        // exitApp runs before UploadFailedActivity is started.
        exitApp();
        startIntent(new Intent(this, UploadFailedActivity.class)
                .putExtra("extre_upload_type", 0));
    }

    @Override
    public void showError(String error) {
        AppDialogs.showAutoDismissDialog(context, error).show();
        super.showError(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerEventBus call in initViews.
        unregisterEventBus(this);
    }

    @OnClick({R.id.step5, R.id.step6, R.id.step7, R.id.step8})
    void onStep(View step) {
        // Each tap hides the tapped step and shows the next one; tapping step 8 hides the whole
        // discover_mask and restores the normal status bar style, which ends the guide.
        switch (step.getId()) {
            case R.id.step5:
                mStep5.setVisibility(View.GONE);
                mStep6.setVisibility(View.VISIBLE);
                mStep7.setVisibility(View.GONE);
                mStep8.setVisibility(View.GONE);
                break;

            case R.id.step6:
                mStep5.setVisibility(View.GONE);
                mStep6.setVisibility(View.GONE);
                mStep7.setVisibility(View.VISIBLE);
                mStep8.setVisibility(View.GONE);
                break;

            case R.id.step7:
                mStep5.setVisibility(View.GONE);
                mStep6.setVisibility(View.GONE);
                mStep7.setVisibility(View.GONE);
                mStep8.setVisibility(View.VISIBLE);
                break;

            case R.id.step8:
                findViewById(R.id.discover_mask).setVisibility(View.GONE);
                setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
                break;
        }
    }

    @OnClick(R.id.task_delete)
    void onTaskDelete() {
        // Only the confirming callback toggles the mask.
        showConfirmDialog("确定退出新手引导？", "有现金奖励在等着你哦！", "确定", "取消", new ObjectCallback() {
            @Override
            public void onResult(Object suc) {
                toggleDiscoverMask();
            }
        });
    }

    private boolean isTaskType() {
        // Topic mode is the type code "7"; TextUtils.equals treats a null photoType as not topic
        // mode.
        return TextUtils.equals("7", photoType);
    }

    @Override
    public void showReward(GetRewardOutEntity entity) {
        String text = entity.eventreward.rewarddisp;
        // The colored span starts three characters after the start of "奖励", one character past it,
        // and ends before "元": for "本次奖励：5元" start is 2 + 3 = 5 and end is 6, so only "5" is
        // colored.
        int start = text.indexOf("奖励") + 3;
        int end = text.indexOf("元");
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRewardDisp)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvRewardInfo.setText(style);
    }

    @Override
    public void showRewardAddressError(String error) {
        ThrottledToastUtil.showLongToast(getContext(), error);
    }

    @Override
    public void showDistrict(String district) {
        // When the returned district is already in detailAddress, detailAddress is shown as is. Otherwise
        // everything up to the first "区" is replaced: detailAddress "A区B路" with district "C区" shows
        // "C区B路". Without a "区" in detailAddress followed by more text, detailAddress is shown as is.
        com.b.a.f.a(district);
        String loc;
        if (TextUtils.isEmpty(district)) {
            loc = detailAddress;
        } else {
            if (detailAddress.contains(district)) {
                loc = detailAddress;
            } else {
                String[] parts = detailAddress.split("区");
                loc = parts.length > 1 ? district + parts[1] : detailAddress;
            }
        }
        mTvLocation.setText(loc);
    }

    /**
     * The list and detail callbacks of EventListView and TopicView have nothing to show on this
     * screen.
     */
    @Override
    public void showEvents(BaseEventListOutEntity entity) {
    }

    @Override
    public void showEventDetail(EventDetailOutEntity entity) {
    }

    @Override
    public void showTopicDetail(TopicDetailOutEntity entity) {
    }

    @Override
    public void showTopicList(TopicListOutEntity entity) {
    }

    @Override
    public void showNotice(String message) {
        // The dialog is created when missing and shown only when not already visible, so repeated
        // notices reuse one dialog.
        if (loadingDialog13 == null) {
            loadingDialog13 = new UploadProgressDialog(this);
        }
        if (!loadingDialog13.isShowing()) {
            loadingDialog13.showDialog();
        }
    }

    public void onUpToDate() {
        // Does nothing when the dialog is absent or already hidden; the failure handlers call it
        // to close the progress dialog.
        if (loadingDialog13 != null && loadingDialog13.isShowing()) {
            loadingDialog13.dismiss();
        }
    }
}
