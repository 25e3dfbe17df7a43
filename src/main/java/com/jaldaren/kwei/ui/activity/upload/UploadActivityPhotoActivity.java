/*
 * Screen where a user adds photos, a description, a tag and a location for one activity, then
 * sends them. initViews reads the activity entity, photo file and newbie flag from the launching
 * Intent, and onUpToDate turns the entity into the title, tags, hint and an area-restriction
 * level. Photos come from the camera (request 105) or from the gallery (103), which is resampled
 * in the background and then sent to the clip screen (104), whose result joins the grid. Location
 * arrives from Baidu callbacks or from a LocLatLngEvent posted on the event bus, and fills the
 * fields that checkLocationRestriction compares. onClickUpload validates the form, then either
 * saves a pending event, uploads the photos through uploadPresenter, or asks first on 2G;
 * showUploadResult then submits the activity through eventPresenter.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.lib.task.BackgroundTask;
import com.jaldaren.kwei.common.ui.adapter.ActivityTagAdapter;
import com.jaldaren.kwei.common.ui.adapter.PhotoGridAdapter;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ListViewUtils;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.entities.out.ActivityInfoOutEntity;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.activity.ActivityUploadPresenter;
import com.jaldaren.kwei.activity.ActivityUploadView;
import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.me.setting.ClipImageActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadTabActivity;
import com.jaldaren.kwei.ui.entity.ImageItem;
import com.jaldaren.kwei.ui.event.LocLatLngEvent;
import com.jaldaren.kwei.ui.helper.FilePathUtils;
import com.jaldaren.kwei.ui.helper.TextLengthFilter;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.jaldaren.kwei.ui.view.popup.UploadPopup;
import com.obnotix.yp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传活动照片页面
 */
public class UploadActivityPhotoActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener, ActivityUploadView {
    /**
     * Read from the Intent in initViews and dereferenced by onUpToDate without a null check, so
     * the launching Intent has to carry the "extra_activity_info" extra.
     */
    private ActivityInfoOutEntity.ActInfo activityInfo;//活动明细信息
    /**
     * Comes from the Intent or is replaced by takePhoto; refreshPhotoGrid appends it to the grid
     * whenever it is non-null.
     */
    private File photoFile;
    private String eventType;//上传事件类型
    private boolean isFromNewbie; //是否来自新手期
    private PhotoGridAdapter photoAdapter;
    /**
     * Picked in pickFromGallery before the picker opens; the background task writes the resampled
     * PNG here and hands the same path to the clip screen.
     */
    private String cropOutputPath;
    private UploadProgressDialog loadingDialog12;//进度条
    private UploadPopup locationChooseDialog;//拍照或从相册选择
    /**
     * onClickUpload treats this as a minimum: uploading is refused while fewer photos than this
     * are in the grid.
     */
    private int imageCountLimit;//照片数量限制
    @BindView(R.id.location)
    TextView mTvLocation;
    @BindView(R.id.gv_upload)
    GridView mGrid;
    @BindView(R.id.photo_des)
    EditText mEtPhotDes;
    @BindView(R.id.flowLytTags)
    TagFlowLayout mFlowLytTags;//标签组
    @BindView(R.id.location_des)
    EditText mLocationAdd;//详细地址

    /**
     * Uploads the image files; its result arrives in showUploadResult.
     */
    private UploadPresenter uploadPresenter;
    /**
     * Saves pending events (submitEvent) and submits the activity once image URLs are known
     * (showUploadResult).
     */
    private ActivityUploadPresenter eventPresenter;//调用上传接口

    private String activityId;//活动ID
    private String activityName;//活动名称
    private String tagId;//上传的tagId
    private String tagName;//上传的tagName
    /**
     * Only the first province entry, and only its first city, are ever read from this list.
     */
    private List<ActivityInfoOutEntity.ActInfo.ActArea> actAreas;//活动限制地区(服务器)
    private String provinceName;//省名称
    private List<ActivityInfoOutEntity.ActInfo.ActArea.CityList> cityList;//市列表
    private List<ActivityInfoOutEntity.ActInfo.ActArea.CityList.DistrictList> districtList;//区县列表
    /**
     * The region fields up to currentDistrict are overwritten by onLocationReceived and
     * onEventMainThread and compared in checkLocationRestriction.
     */
    private String country;//国家
    private String countryCode;//国家代码
    private String province;//省
    private String city;//市
    private String cityCode;//市代码
    private String currentDistrict;//区县名称

    /**
     * Set once in onUpToDate from how deep the activity's area data goes, and used only by
     * checkLocationRestriction.
     */
    private int areaLevel;//活动有效区域等级(0:国家,1:省,2:市,3:区县)
    /**
     * Compared by exact string equality with the reported country, so any other spelling of the
     * country name fails the check.
     */
    private String defaultCountry = "中国";

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_activity_photo);
    }

    @Override
    protected void initViews() {
        photoFile = (File) getIntent().getSerializableExtra("extra_upload_photo_file");
        // This fixed type string is reused by submitEvent, showUploadResult, the category-name
        // lookups and the extra sent to UploadLocationActivity.
        eventType = "8";//活动
        isFromNewbie = getIntent().getBooleanExtra("extra_is_from_newbie", false);
        activityInfo = (ActivityInfoOutEntity.ActInfo) getIntent().getSerializableExtra("extra_activity_info");
        // Runs after activityInfo is read on the line above, because it dereferences that entity
        // straight away.
        onUpToDate();
        eventPresenter = new ActivityUploadPresenter(this);
        uploadPresenter = new UploadPresenter(this);
        // Lets the LocLatLngEvent sent back from the map screen reach onEventMainThread; onDestroy
        // unregisters it.
        registerEventBus(this);
    }

    public void onUpToDate() {
        setTitleBar(activityInfo.keywords, null, getDrawableById(R.drawable.icon_common_title_bar_back_black),"活动说明",null);
        //获取需要填写的活动信息
        activityId = activityInfo.actid;//活动ID
        activityName = activityInfo.actname;//活动名称
        imageCountLimit = activityInfo.imgqtylim;//照片数量限制
        //判断是否为每个活动首次进入
        String actIds = userManager.getReadInstructionActIds();
        // The ids already shown are kept as a comma-terminated list. With stored "12,34," and
        // activityId "34", ",12,34," contains ",34,", so nothing is shown; with "3", ",3," is
        // absent, so the instructions open and "12,34,3," is stored. The leading comma keeps "4,"
        // from matching inside "34,".
        String currentId = activityId + ",";
        if (!("," + actIds).contains("," + currentId)) {
            onClickInstructions();//说明
            currentId = actIds + currentId;
            userManager.setReadInstructionActIds(currentId);
        }
        //获取活动标签
        List<ActivityInfoOutEntity.ActInfo.ActivityTag> tags = activityInfo.activitytag;
        // With a single tag it is preselected by setting isChecked on the entity itself, so
        // onClickUpload can find a selection without a tap.
        if (tags.size() == 1) {
            //只有一种标签的活动直接选中该标签
            tags.get(0).isChecked = true;
        }

        tagAdapter = new ActivityTagAdapter(tags, LayoutInflater.from(this));
        mFlowLytTags.setAdapter(tagAdapter);
        //显示提示信息
        mEtPhotDes.setHint(activityInfo.actguide);

        //是否需要填写详细地址
        boolean needLocAdd = activityInfo.needLocAdd();
        mLocationAdd.setVisibility(needLocAdd ? View.VISIBLE : View.GONE);

        //活动限制区域
        actAreas = activityInfo.actarea;
        // Derives the level from the first entry: no area list means only the country is checked;
        // a province with no cities checks the province; a first city without districts checks the
        // city; a first city with districts also checks the district.
        if (!ListUtil.isEmpty(actAreas)) {

            provinceName = actAreas.get(0).provincename;
            cityList = actAreas.get(0).citylist;

            if (!ListUtil.isEmpty(cityList)) {

                districtList = cityList.get(0).districtlist;

                if (!ListUtil.isEmpty(districtList)) {
                    areaLevel = ActivityInfoOutEntity.ActInfo.ACT_AREA_CHINA_PROVINCE_CITY_DISTRICT;
                } else {
                    areaLevel = ActivityInfoOutEntity.ActInfo.ACT_AREA_CHINA_PROVINCE_CITY;
                }

            } else {
                areaLevel = ActivityInfoOutEntity.ActInfo.ACT_AREA_CHINA_PROVINCE;
            }

        } else {
            areaLevel = ActivityInfoOutEntity.ActInfo.ACT_AREA_CHINA_ALL_PROVINCES;
        }

    }

    @Override
    protected void initListeners() {
        // The grid adapter must exist before refreshPhotoGrid, which adds the photo passed in
        // through the Intent.
        photoAdapter = new PhotoGridAdapter(context);
        mGrid.setAdapter(photoAdapter);
        refreshPhotoGrid();
        loadingDialog12 = new UploadProgressDialog(this);
        locationChooseDialog = new UploadPopup(context);
        // Shows the discover mask only when the screen was opened from the newbie flow;
        // onActivityResult sets it again after a camera return.
        setDiscoverMaskVisible(isFromNewbie);
    }

    /**
     * 刷新照片网格
     */
    private void refreshPhotoGrid() {
        // Takes the adapter's current list, appends the file with a thumbnail decoded at 128, and
        // sets it back, so each call with a non-null photoFile appends one more entry.
        ArrayList<ImageItem> photos = photoAdapter.getSelectedPhotos();
        if (photoFile != null) {
            //将拍照获得的图片添加到照片Grid
            Bitmap thumb = BitmapUtils.decodeSampled(photoFile.getAbsolutePath(), 128);
            // The false flag marks a real photo; onItemClick treats checked items as the add tile.
            photos.add(new ImageItem(photoFile.getAbsolutePath(), thumb, false));
        }
        photoAdapter.setPhotos(photos);
        ListViewUtils.setGridViewHeight(mGrid, 3);
    }

    @Override
    protected void initData() {
        //详细地址最多输入100个字符
        TextLengthFilter.setMaxLength(this, mLocationAdd, 100, null);

        //最多输入800个字符
        TextLengthFilter.setMaxLength(this, mEtPhotDes, 800, null);
        mEtPhotDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once text is non-empty, this restores the normal background and colours that
                // onClickUpload switches to the error style; clearing the text does not bring the
                // error style back.
                if (!TextUtils.equals(s, "")) {
                    mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_1);
                    mEtPhotDes.setHintTextColor(ContextCompat.getColor(context, R.color.common_txt_hint));
                    mEtPhotDes.setTextColor(ContextCompat.getColor(context, R.color.common_txt));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mLocationAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same restore as for the description, applied to the detailed-address field.
                if (!"".equals(s.toString())) {
                    mLocationAdd.setBackgroundResource(R.drawable.bg_common_edit_1);
                    mLocationAdd.setHintTextColor(ContextCompat.getColor(context, R.color.common_txt_hint));
                    mLocationAdd.setTextColor(ContextCompat.getColor(context, R.color.common_txt));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs on both gaining and losing focus, so any focus change clears the error style;
        // padding is set again afterwards at 10dp horizontally and 9dp vertically, converted to
        // pixels.
        mEtPhotDes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_1);
                mEtPhotDes.setHintTextColor(getResources().getColor(R.color.common_txt_hint));
                mEtPhotDes.setTextColor(getResources().getColor(R.color.common_txt));
                int bottom = DensityUtil.dip2px(context, 9);
                int top = DensityUtil.dip2px(context, 9);
                int right = DensityUtil.dip2px(context, 10);
                int left = DensityUtil.dip2px(context, 10);
                mEtPhotDes.setPadding(left, top, right, bottom);
            }
        });

        mGrid.setOnItemClickListener(this);
        // The title-bar back button goes through the same exit confirmation as the hardware back
        // key.
        findViewById(R.id.rl_title_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    @Override
    protected void initOthers() {
        //GPS定位
        locateOnceByGps();
        //百度定位
        locateOnceByBaidu();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // AppDialogs reports the pressed button by view id: only R.id.left ("确定") finishes the
        // screen, and the other button just closes the dialog.
        AppDialogs.showTitledTwoButtonDialog(context, "是否确定退出", "退出后未保存的信息将被删除", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.left) {
                    finish();
                }
            }
        }).show();
    }

    public void takePhoto() {
        // The file is named from the current time in milliseconds; the camera writes to it, and
        // request code 105 brings control back to onActivityResult, which adds it to the grid.
        photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));

        CameraActivity.start(this, photoFile, 500, false, 105);
    }

    public void pickFromGallery() {
        // The output path is fixed before the picker opens because the result is processed later,
        // in a background task.
        cropOutputPath = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis())).getAbsolutePath();

        // Tries ACTION_GET_CONTENT first and falls back to ACTION_PICK on external media images;
        // both use request code 103, and if both fail the error is only logged and the user sees
        // nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            startActivityForResult(intent, 103);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 103);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtils.hideSoftInput(mEtPhotDes);
        // An item with checked set is the add tile, and it acts only while the adapter reports 3
        // or fewer items; at 4 or more, tapping it does nothing.
        int count = photoAdapter.getCount();
        ImageItem item = (ImageItem) photoAdapter.getItem(position);
        if (item.checked) {
            //添加图片项
            if (count <= 3) {
                // When the activity allows local pictures, a popup offers camera (btn_0) or
                // gallery (btn_1); otherwise the camera opens directly.
                if (activityInfo.canChooseLocPic()) {
                    //拍照或从相册选择
                    locationChooseDialog.showAtBottom(findViewById(R.id.root));
                    locationChooseDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.btn_0:
                                    takePhoto();
                                    break;

                                case R.id.btn_1:
                                    pickFromGallery();
                                    break;
                                default:
                                    break;
                            }
                            // The popup is dismissed after any button press, including ids the
                            // switch does not handle.
                            locationChooseDialog.dismiss();
                        }
                    });
                } else {
                    takePhoto();
                }
            }

        } else {
            //大图浏览
            configureLocationOption(position);
        }
    }

    /**
     * Replaced by a new instance on each photo tap.
     */
    private EventPhotoViewerDialog photoViewerDialog;

    /**
     * Builds a viewer with all current photo paths and starts it at the tapped index, so grid
     * positions must line up with getPhotoPaths.
     */
    private void configureLocationOption(int position) {
        photoViewerDialog = new EventPhotoViewerDialog(this);

        photoViewerDialog.setPhotoPaths(photoAdapter.getPhotoPaths());
        photoViewerDialog.setIndex(position);
        photoViewerDialog.show();
    }

    private ActivityInstructionsDialog instructionsDialog;

    /**
     * Also called from onUpToDate on the first visit to an activity, with the same instruction
     * image and document URLs.
     */
    @OnClick(R.id.tv_title_bar_right)
    void onClickInstructions() {
        instructionsDialog = new ActivityInstructionsDialog(this, activityInfo.docimgurl, activityInfo.docurl);
        instructionsDialog.show();
    }

    @OnClick(R.id.llUpload)
    public void hideKeyboard(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    @OnClick(R.id.btn_location)
    void onMapClick() {
        // Baidu updates are stopped while the map screen picks a place; the chosen place comes
        // back through onEventMainThread.
        unregisterBaiduListener();

        String currentLocation = mTvLocation.getText().toString();
        // Sends the current coordinates (held in address and district), the shown location text
        // and the last fix's region fields; lastLocation must be non-null when the button is
        // pressed.
        LocLatLngEvent event = new LocLatLngEvent(address, district, currentLocation, lastLocation.getCountry(), lastLocation.getCountryCode(),
                lastLocation.getProvince(), lastLocation.getCity(), lastLocation.getCityCode(), lastLocation.getDistrict());
        startIntent(new Intent(context, UploadLocationActivity.class).putExtra("extra_upload_photo_type", eventType).putExtra("EXTRA_LOC_LAT_LNG_EVENT", event));

    }

    @OnClick(R.id.btn_upload)
    void onClickUpload() {
        // Checks run in a fixed order: tag, any photo, photo minimum, description, detailed
        // address, location text, area restriction, then network. Each failure shows a short
        // dialog and returns before anything is sent.
        final ArrayList<String> photoPaths = photoAdapter.getPhotoPaths();
        final String position = mTvLocation.getText().toString();
        final String eventdesc = mEtPhotDes.getText().toString();
        final String positionadd = mLocationAdd.getText().toString();//详细地址
        if (activityInfo != null) {
            //获取活动标签
            ArrayList<ActivityInfoOutEntity.ActInfo.ActivityTag> selectedTags = activityInfo.activitytag;
            // Only the first selected position is used; if nothing is selected now, tagId keeps
            // whatever value it already had.
            Iterator<Integer> iterator = mFlowLytTags.getSelectedList().iterator();
            if (iterator.hasNext()) {
                int selectedTagPos = iterator.next();
                tagId = selectedTags.get(selectedTagPos).tagid;//根据位置获取到标签ID
                tagName = selectedTags.get(selectedTagPos).tagname;//根据位置获取到标签文本
            }

            //标签判空
            if (TextUtils.isEmpty(tagId)) {
                AppDialogs.showAutoDismissDialog(context, "请选择一个标签").show();
                return;
            }

            //照片数量判空
            if (ListUtil.isEmpty(photoPaths)) {
                AppDialogs.showAutoDismissDialog(context, "请添加图片后再上传").show();
                return;
            }

            //照片数量判断是否小于限定数量
            if (photoPaths.size() < imageCountLimit) {
                AppDialogs.showAutoDismissDialog(context, "请至少上传" + imageCountLimit + "张图片").show();
                return;
            }

            //描述判空
            if (TextUtils.isEmpty(eventdesc)) {
                AppDialogs.showAutoDismissDialog(context, "请填写活动描述后再上传").show();
                // Puts the description in the error style; the text watcher and focus listener set
                // up in initData undo it.
                mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_2);
                mEtPhotDes.setHintTextColor(Color.parseColor("#ff472e"));
                mEtPhotDes.setTextColor(Color.parseColor("#ff472e"));
                int bottom = DensityUtil.dip2px(context, 9);
                int top = DensityUtil.dip2px(context, 9);
                int right = DensityUtil.dip2px(context, 10);
                int left = DensityUtil.dip2px(context, 10);
                mEtPhotDes.setPadding(left, top, right, bottom);
                return;
            }
            //如果需要填写的地址为空，则提示
            if (activityInfo.needLocAdd() && TextUtils.isEmpty(positionadd)) {
                AppDialogs.showAutoDismissDialog(context, "为了方便我们能核查,请务必填写").show();
                mLocationAdd.setBackgroundResource(R.drawable.bg_common_edit_2);
                mLocationAdd.setHintTextColor(Color.parseColor("#ff472e"));
                mLocationAdd.setTextColor(Color.parseColor("#ff472e"));
                int bottom = DensityUtil.dip2px(context, 9);
                int top = DensityUtil.dip2px(context, 9);
                int right = DensityUtil.dip2px(context, 10);
                int left = DensityUtil.dip2px(context, 10);
                mLocationAdd.setPadding(left, top, right, bottom);
                return;
            }

            //未获取到详细地址
            if (TextUtils.equals(position, "未获取到详细地址")) {
                AppDialogs.showAutoDismissDialog(context, "请重新定位后再上传").show();
                return;
            }

            //判断是否在服务器设置的活动范围城市
            if (!checkLocationRestriction()) return;

            //地图坐标为空时使用定位坐标
            if (latitude == null || longitude == null) {
                latitude = address;
                longitude = district;
            }

            //当前无网络执行保存操作，然后显示上传失败
            if (!NetworkUtils.isNetworkAvailable(this)) {
                submitEvent(position, positionadd, eventdesc, photoPaths);
                showUploadFailed();
                return;
            }

            //2G网络时提示用户可保存后稍后上传
            if (NetworkUtils.NetworkType.Net2G == NetworkUtils.getNetworkType(this)) {
                AppDialogs.showTitledTwoButtonDialog(this, null, "检测到您当前正处于弱网络环境，为保护您的流量，您可以保存后稍后上传。", "稍后上传", "继续上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.left) {
                            //转入待上传
                            submitEvent(position, positionadd, eventdesc, photoPaths);
                            startIntent(new Intent(context, MyUploadTabActivity.class).
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).
                                    setAction("action_refresh_my_upload_tab").
                                    putExtra("extra_my_upload_tab_type_index", 2).
                                    putExtra("extra_my_upload_tab_state_index", 0));
                            finish();
                        } else {
                            // Uploads only the image files; the activity itself is submitted later
                            // from showUploadResult.
                            uploadPresenter.uploadEventPhotos(photoPaths);
                            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "common_activity_upload_03");
                        }
                    }
                }).show();
            } else {
                uploadPresenter.uploadEventPhotos(photoPaths);
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "common_activity_upload_03");
            }

        }
    }

    /**
     * 限制地区
     */
    private boolean checkLocationRestriction() {
        // Each level repeats every broader check before its own, so a district-level activity also
        // checks country, province and city. The compared values come from the latest location
        // callback or map event, and a still-null country fails the first check.
        if (areaLevel == ActivityInfoOutEntity.ActInfo.ACT_AREA_CHINA_ALL_PROVINCES) {
            //判断是否在国内
            if (!TextUtils.equals(country, defaultCountry)) {
                AppDialogs.showAutoDismissDialog(context, "当前位置非" + defaultCountry).show();
                return false;
            }
        } else if (areaLevel == ActivityInfoOutEntity.ActInfo.ACT_AREA_CHINA_PROVINCE) {
            if (!TextUtils.equals(country, defaultCountry)) {
                AppDialogs.showAutoDismissDialog(context, "当前位置非" + defaultCountry).show();
                return false;
            }

            //判断是否在限定省
            if (!TextUtils.equals(province, provinceName)) {
                AppDialogs.showAutoDismissDialog(context, "当前位置非" + provinceName).show();
                return false;
            }
        } else if (areaLevel == ActivityInfoOutEntity.ActInfo.ACT_AREA_CHINA_PROVINCE_CITY) {

            if (!TextUtils.equals(country, defaultCountry)) {
                AppDialogs.showAutoDismissDialog(context, "当前位置非" + defaultCountry).show();
                return false;
            }

            //判断是否在限定省
            if (!TextUtils.equals(province, provinceName)) {
                AppDialogs.showAutoDismissDialog(context, "当前位置非" + provinceName).show();
                return false;
            }

            //判断是否在限定市
            String cityName = cityList.get(0).cityname;
            if (!TextUtils.equals(city, cityName)) {
                AppDialogs.showAutoDismissDialog(context, "当前位置非" + cityName).show();
                return false;
            }
        } else if (areaLevel == ActivityInfoOutEntity.ActInfo.ACT_AREA_CHINA_PROVINCE_CITY_DISTRICT) {

            if (!TextUtils.equals(country, defaultCountry)) {
                AppDialogs.showAutoDismissDialog(context, "当前位置非" + defaultCountry).show();
                return false;
            }

            //判断是否在限定省
            if (!TextUtils.equals(province, provinceName)) {
                AppDialogs.showAutoDismissDialog(context, "当前位置非" + provinceName).show();
                return false;
            }

            //判断是否在限定市
            String cityName = cityList.get(0).cityname;
            if (!TextUtils.equals(city, cityName)) {
                AppDialogs.showAutoDismissDialog(context, "当前位置非" + cityName).show();
                return false;
            }

            //判断是否在限定区县内
            boolean isOut = true;
            for (ActivityInfoOutEntity.ActInfo.ActArea.CityList.DistrictList district : districtList) {
                String districtName = district.districtname;
                if (TextUtils.equals(districtName, currentDistrict)) {
                    isOut = false;
                    break;
                }
            }
            if (isOut) {
                // The message appends a fixed suffix to the city name, whatever the district list
                // holds.
                AppDialogs.showAutoDismissDialog(context, "当前位置非" + cityName + "内四区").show();
                return false;
            }
        }

        return true;
    }

    /**
     * 保存为待上传事件
     */
    private void submitEvent(String position, final String positionadd, final String eventdesc, ArrayList<String> filePaths) {
        BaseEventOutEntity outEntity = new BaseEventOutEntity();
        outEntity.position = position;
        outEntity.positionadd = positionadd;
        outEntity.eventdesc = eventdesc;
        outEntity.imageurls = filePaths;
        outEntity.eventtype = eventType;
        outEntity.eventtypename = EventListPresenter.EventCategories.getCategoryName(eventType);
        outEntity.eventfrom = "5";
        outEntity.eventfromname = EventListPresenter.TaskTypeNames.getTaskTypeName("5");
        outEntity.reporttime = DateUtils.nowString();
        // The end time is the report time plus three days: 24*3600*1000*3 = 259,200,000 ms, which
        // fits in an int before being added to the long. Parsing reporttime back keeps both times
        // on the same string format.
        long l = DateUtils.parseToMillis(outEntity.reporttime);
        l = l + 24 * 3600 * 1000 * 3;
        outEntity.endtime = DateUtils.formatMillis(l);
        // address and district hold the phone latitude and longitude strings written by the
        // location callbacks.
        outEntity.lat = address;//手机定位纬度
        outEntity.lng = district;//手机定位的经度
        outEntity.mcsys = "2";
        outEntity.mlat = latitude;//地图定位纬度
        outEntity.mlng = longitude;//地图定位的经度
        //上传活动信息
        outEntity.activityId = activityId;
        outEntity.actname = activityName;
        outEntity.tagId = tagId;
        outEntity.tagName = tagName;
        outEntity.keywords = activityInfo.keywords;
        eventPresenter.saveEvent(outEntity);//保存该条数据
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before any request code is examined.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 106:
                processPickedImage(null);
            case 103:
                // The gallery Uri goes to processPickedImage, which resamples it and then opens
                // the clip screen.
                processPickedImage(data.getData()); //从相册返回
                break;
            case 104: {
                //裁剪图片结束返回调用
                ArrayList<ImageItem> s = photoAdapter.getSelectedPhotos();
                Bitmap thumb = BitmapUtils.decodeSampled(data.getStringExtra("extra_my_avatar_path"), 128);
                s.add(new ImageItem(data.getStringExtra("extra_my_avatar_path"), thumb, false));//将裁剪完后的图片显示
                photoAdapter.setPhotos(s);
            }
            break;

            case 105: {
                //拍照返回
                if (resultCode != RESULT_OK) return;
                // The camera screen returns the newbie flag, which replaces the one from the
                // launching Intent before the mask is updated.
                isFromNewbie = data.getBooleanExtra("extra_is_from_newbie", false);
                setDiscoverMaskVisible(isFromNewbie);
                // photoFile was set by takePhoto, so this appends the newly taken picture.
                refreshPhotoGrid();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Created in onUpToDate for the tag flow layout.
     */
    private ActivityTagAdapter tagAdapter;

    /**
     * 处理从相册的返回
     *
     * @param pickedImage 返回的图片数据
     */
    void processPickedImage(final Uri pickedImage) {
        //后台保存图片，完成后开始裁剪
        BackgroundTask<String> task = new BackgroundTask<String>() {

            @Override
            protected String compute() {
                return cropAndGetPath();
            }

            @Override
            protected void onPostExecute(String path) {
                onPathReady(path);
            }

            protected String cropAndGetPath() {
                // The image is decoded at screen width and saved as a PNG at cropOutputPath; with
                // a null Uri nothing is written and the path is still returned.
                if (pickedImage != null) {
                    String originalPath = FilePathUtils.resolvePath(context, pickedImage);
                    Bitmap crop = BitmapUtils.decodeSampled(originalPath,
                            ScreenUtil.getScreenWidth(context));
                    BitmapUtils.saveAsPng(crop, cropOutputPath);
                }
                return cropOutputPath;
            }

            //返回保存图片的路径，开始裁剪
            protected void onPathReady(String path) {
                dismissLoadingDialog();
                startClipImage(path);
            }
        };
        // The loading dialog opens before the task starts and is closed in onPathReady.
        showLoadingDialog(null);//显示对话框
        task.execute(); //开始执行后台任务
    }

    private void startClipImage(String path) {
        //裁剪图片页面启动
        ClipImageActivity.start(this, path, 104);
    }

    /**
     * All nine values must be non-null; if any is missing, the whole event is ignored and the
     * previous location stays in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocLatLngEvent event) {
        if (event.getLat() != null && event.getLng() != null && event.getAddress() != null &&
                event.getCurrentCountry() != null && event.getCurrentCountryCode() != null && event.getCurrentProvince() != null &&
                event.getCurrentCity() != null && event.getCurrentCityCode() != null && event.getCurrentDistrict() != null) {
            // Latitude goes into address and longitude into district, the same fields the Baidu
            // callback fills.
            address = event.getLat();
            district = event.getLng();
            mTvLocation.setText(event.getAddress());

            country = event.getCurrentCountry();
            countryCode = event.getCurrentCountryCode();
            province = event.getCurrentProvince();
            city = event.getCurrentCity();
            cityCode = event.getCurrentCityCode();
            currentDistrict = event.getCurrentDistrict();
        }
    }

    /**
     * 百度定位获取到的结果
     */
    @Override
    public void onLocationReceived(BDLocation location) {
        if (location != null) {
            double latit = location.getLatitude();
            double longit = location.getLongitude();

            // A double concatenated to a string never gives "null", but it uses exponent notation
            // for very small or large magnitudes: a latitude of 0.0001 becomes "1.0E-4" and is
            // skipped, keeping the previous coordinates.
            String latitude = latit + "";
            String longitude = longit + "";
            if (!longitude.equals("null") && !latitude.equals("null") && !longitude.contains("E")
                    && !latitude.contains("E")) {//没有定位到数据或返回数据为科学计数法时不更新
                address = latitude;
                district = longitude;
            }

            // Joins district, street and street number, skipping null parts; if all are missing,
            // the placeholder that onClickUpload rejects is shown.
            Address addr = location.getAddress();
            StringBuffer sb = new StringBuffer();
            if (addr.district != null) {
                sb.append(addr.district);//区
            }
            if (addr.street != null) {
                sb.append(addr.street);//街道
            }
            if (addr.streetNumber != null) {
                sb.append(addr.streetNumber);//街道门牌号
            }

            sb = TextUtils.isEmpty(sb) ? new StringBuffer("未获取到详细地址") : sb;

            mTvLocation.setText(sb.toString());

            // Region fields are overwritten on every callback, even when the coordinates above
            // were rejected.
            country = location.getCountry();
            countryCode = location.getCountryCode();
            province = location.getProvince();
            city = location.getCity();
            cityCode = location.getCityCode();
            currentDistrict = location.getDistrict();
        }
    }

    /**
     * 图片上传完成后提交活动信息
     */
    @Override
    public void showUploadResult(final FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> data) {
        //上传图片之后会进入这里
        final String position;
        final String eventdesc;
        final String positionadd;
        position = mTvLocation.getText().toString();
        eventdesc = mEtPhotDes.getText().toString();
        positionadd = mLocationAdd.getText().toString();
        ArrayList<String> urls = data.data.imageUrls;
        // The same "2" value that submitEvent stores in mcsys is passed here, together with both
        // the phone and the map coordinates.
        eventPresenter.uploadActivity(urls, eventType, position, positionadd,
                eventdesc, activityId, tagId, address, district, "2", latitude, longitude);

        //设置本地用户上传信息
        UserInfoOutEntity out = userManager.getUserInfo();
        out.newbietask = "1";
        userManager.saveUserInfo(out);
    }

    @Override
    public void showFailure(String msg) {
        // Shows the message and closes the progress dialog.
        AppDialogs.showAutoDismissDialog(context, msg).show();
        hideLoading();
    }

    private void showUploadFailed() {
        // Calls exitApp before opening the failure screen, with upload type extra 2.
        exitApp();
        startIntent(new Intent(this, UploadFailedActivity.class).putExtra("extre_upload_type", 2));
    }

    @Override
    public void showError(String msg) {
        AppDialogs.showAutoDismissDialog(context, msg).show();
        // The dialog is shown here before the base class handles the error as well.
        super.showError(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initViews.
        unregisterEventBus(this);
    }

    @Override
    public void showNotice(String msg) {
        // Creates the progress dialog lazily and shows it only if it is not already visible, so
        // repeated notices do not stack.
        if (loadingDialog12 == null) {
            loadingDialog12 = new UploadProgressDialog(this);
        }
        if (!loadingDialog12.isShowing()) {
            loadingDialog12.showDialog();
        }
    }

    /**
     * Safe to call repeatedly: it dismisses only a dialog that exists and is showing.
     */
    public void hideLoading() {

        if (loadingDialog12 != null) {
            if (loadingDialog12.isShowing()) {
                loadingDialog12.dismiss();
            }
        }

    }

    @Override
    public void showSuccessMessage(String msg) {
        // The generic loading dialog is closed, then the progress dialog plays its success step
        // and, in its callback, opens the upload list.
        dismissLoadingDialog();
        loadingDialog12.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object data) {
                BaseEventOutEntity entity = new BaseEventOutEntity();
                entity.eventdesc = mEtPhotDes.getText().toString();
                entity.eventtypename = EventListPresenter.EventCategories.getCategoryName(eventType);
                // The share entry uses the first grid photo, so at least one photo must still be
                // in the grid when this runs.
                entity.shareBitmapPath = photoAdapter.getPhotoPaths().get(0);
                final Intent intent = new Intent(context, MyUploadTabActivity.class).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).
                        setAction("action_refresh_my_upload_tab").
                        putExtra("extra_my_upload_tab_type_index", 2).
                        putExtra("extra_my_upload_tab_state_index", 1);

                // The share extra is left out for newbie-flow uploads; otherwise the list opens at
                // state index 1 with the event to share.
                if (!isFromNewbie) {
                    intent.putExtra("extra_share_event", entity);
                }

                startIntent(intent);
                finish();
            }
        });
    }

    @Override
    public void showErrorMessage(String msg) {
        // Shows the error in a custom-layout dialog whose button does nothing extra, then closes
        // the progress dialog.
        AppDialogs.showCustomLayoutDialog(R.layout.common_custom_dialog, context, msg, "", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
        hideLoading();
    }

    @Override
    public void showDistrict(String district) {

    }
}
