/*
 * Collects a rental-housing report from camera photos, four pickers (identity, street, tenant
 * count and visit time), free-text tenant details, and a location that comes from GPS and Baidu
 * fixes or from a map screen. On start it checks five permissions, and once all of them are held
 * it requests one GPS fix and one Baidu fix. The location callbacks fill the address/district
 * fields and the location text that upload() validates. upload() checks the fields in a fixed
 * order, then either sends the photos through UploadPresenter, whose result callback submits the
 * report through ReportPresenter, or, when offline, stores the report locally as a draft or task
 * update and opens the failure screen. One progress dialog is shown by showNotice and closed on
 * error or through the success callback.
 */
package com.jaldaren.kwei.ui.activity.upload.policetask;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.adapter.TaskMediaAdapter;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.ListViewUtils;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.BasePoliceEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.police.report.DataManager;
import com.jaldaren.kwei.police.report.ReportPresenter;
import com.jaldaren.kwei.police.report.ReportView;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadFailedActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadLocationActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadOptions;
import com.jaldaren.kwei.ui.entity.AreaInfo;
import com.jaldaren.kwei.ui.entity.ThumbnailItem;
import com.jaldaren.kwei.ui.event.LocLatLngEvent;
import com.jaldaren.kwei.ui.helper.TextLengthFilter;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.b.a.f;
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
 * Serves as the view for two presenters, one for photo upload and one for report submission, and
 * as the EasyPermissions callback target; grid taps go to onItemClick.
 */
public class UploadRentalHouseTaskActivity extends BaseUploadPoliceEventActivity implements AdapterView.OnItemClickListener, UploadPresenter.UploadView, ReportView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.grid)
    GridView mGrid;

    /**
     * Holds the captured thumbnails plus an add-button cell; its selected paths are what upload()
     * counts and sends.
     */
    private TaskMediaAdapter photoAdapter;
    /**
     * Target file of the most recent camera request; refreshPhotoGrid appends it to the grid after
     * a successful capture.
     */
    private File photoFile;
    private EventPhotoViewerDialog photoViewerDialog;

    /**
     * The single progress dialog: showNotice shows it, onUpToDate dismisses it, and showResult
     * runs its success step.
     */
    private UploadProgressDialog loadingDialog16;
    private UploadPresenter uploadPresenter;
    private ReportPresenter policeEventPresenter;

    /**
     * Built in initListeners; the click handlers below call show() on them directly, so they must
     * exist before any row is tapped.
     */
    private OptionsPickerView streetPicker, visitTimePicker,tenantNumberPicker,identityPicker;
    private DataManager dataManager;

    @BindView(R.id.address_detail)
    EditText mAddressDetail;
    @BindView(R.id.tenant_name)
    EditText mTenantName;
    @BindView(R.id.tenant_phone)
    EditText mTenantPhone;
    @BindView(R.id.other_detail)
    EditText mOtherDetail;
    @BindView(R.id.is_anonymous)
    CheckBox mIsAnonymous;

    @BindView(R.id.tv_street_name)
    TextView tvStreetName;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;

    @BindView(R.id.tv_your_identity)
    TextView tvYourIdentity;

    @BindView(R.id.tv_tenant_number)
    TextView tvTenantNumber;

    @BindView(R.id.tv_location)
    TextView tv_location;
    /**
     * Read from the launching intent. An empty taskId makes the offline path save a new draft
     * rather than update the task.
     */
    private String taskId;
    /**
     * Only updateEvent parses this, so it has to be a string DateUtils.parseToMillis accepts
     * whenever taskId is set.
     */
    private String taskEndTime;

    /**
     * Each code stays null until its picker is confirmed; upload() rejects an empty identity,
     * street, tenant-count or visit-time code.
     */
    private String streetCode,visitTimeCode,tenantNumberCode,identityCode;

    /**
     * The row and its icon both open the picker, and the keyboard of the tapped view is hidden
     * while it shows.
     */
    @OnClick({R.id.street_name, R.id.iv_street_name})
    void chooseStreet(View view){
        streetPicker.show();
        KeyboardUtils.hideKeyboard(view);
    }

    @OnClick({R.id.your_identity, R.id.iv_your_identity})
    void chooseIdentity(View view){
        identityPicker.show();
        KeyboardUtils.hideKeyboard(view);
    }

    @OnClick({R.id.tenant_number, R.id.iv_tenant_number})
    void choosenumber(View view){
        tenantNumberPicker.show();
        KeyboardUtils.hideKeyboard(view);
    }

    @OnClick({R.id.visit_time, R.id.iv_visit_time})
    void chooseVisitTime(View view){
        visitTimePicker.show();
        KeyboardUtils.hideKeyboard(view);
    }

    /**
     * Only sets the layout here; the bound views are used in the later init steps.
     */
    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_rental_house_task);
    }

    /**
     * Checked as one set: location work starts only when every entry is granted.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void initViews() {
        uploadPresenter = new UploadPresenter(this);
        policeEventPresenter = new ReportPresenter(this);
        // initStreetPicker reads dataManager, so this has to run before initListeners builds the
        // pickers.
        dataManager = DataManager.getInstance();
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("出租信息", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        photoAdapter = new TaskMediaAdapter(this);
        // One hint per photo slot, matching the minimum of three photos that upload() demands.
        List<String> hints = new ArrayList<String>(){{
            add("楼牌号照片");
            add("单元门照片");
            add("入户门照片");
        }};
        photoAdapter.setHints(hints);
        mGrid.setAdapter(photoAdapter);
        // Both extras may be absent; a missing task id simply routes offline saves to the draft
        // path.
        taskId = getIntent().getStringExtra("extra_task_id");
        taskEndTime = getIntent().getStringExtra("extra_task_end_time");
        // photoFile is still null here, so this only sets the adapter's current selection and
        // sizes the grid.
        refreshPhotoGrid();

        loadingDialog16 = new UploadProgressDialog(this);

        //设置输入框长度
        TextLengthFilter.setMaxLength(this, mAddressDetail, 100, null);

        // The pickers use dataManager from initViews and the bound text views, so they are built
        // only after both are set.
        initStreetPicker();
        initIdentityPicker();
        initTenantNumberPicker();
        initVisitTimePicker();
    }

    @Override
    protected void initData() {
        super.initData();
        mGrid.setOnItemClickListener(this);
        TextLengthFilter.setMaxLength(this, mTenantName, 15, null);
        // Registers for LocLatLngEvent, so that a location chosen on the map screen reaches
        // onEventMainThread.
        registerEventBus(this);
    }

    @Override
    protected void initOthers() {
        // Location fixes start only through this permission gate.
        ensurePermissionsThenStart();
    }

    @OnClick(R.id.llUpload)
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The count includes the add-button cell as well as the photos.
        int count = photoAdapter.getCount();
        ThumbnailItem item = (ThumbnailItem) photoAdapter.getItem(position);
        // The add button opens the camera only while the adapter holds at most three cells. For
        // example, two photos plus the button give 3 and a capture starts, while a count of 4
        // ignores the tap.
        if (item.addButton) {
            if (count <= 3) {// 排除最后一个添加按钮
                // The file is named after the current time in milliseconds and kept in photoFile,
                // so onActivityResult can add it after the capture.
                photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
                // Request code 105 is the value onActivityResult matches to add the captured
                // photo.
                CameraActivity.start(this, photoFile, 500, false, 105);
            }
        } else {
            // Every other cell is an existing photo, and its grid position is passed to the viewer
            // as an index into the selected paths.
            showPhotoViewer(position);
        }
    }

    /**
     * A new viewer is built on each tap from the current path list, so it includes photos added
     * since the last view.
     */
    private void showPhotoViewer(int pos) {
        photoViewerDialog = new EventPhotoViewerDialog(this);
        photoViewerDialog.setPhotoPaths(photoAdapter.getSelectedPaths());
        photoViewerDialog.setIndex(pos);
        photoViewerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the grid unchanged; only RESULT_OK appends
        // photoFile.
        if (requestCode == 105) {
            if (resultCode != RESULT_OK){
                return;
            }
            refreshPhotoGrid();
        }
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            // RESULT_CANCELED closes the screen. Any other code asks for the permissions again.
            if(resultCode == RESULT_CANCELED){
                finish();
            } else {
                PermissionDialogs.requestPermissions(this, "手机权限: 获取标识完成推送等;\n"
                        + "定位权限: 获取经纬度进行计算等.", REQUIRED_PERMISSIONS);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocLatLngEvent event) {
        // A map-screen result replaces the coordinates and location text only when latitude,
        // longitude and address are all present; a partial event is ignored.
        if (event.getLat() != null && event.getLng() != null && event.getAddress() != null) {
            // Throughout this class the field address holds the latitude and district holds the
            // longitude, both as strings.
            address = event.getLat();
            district = event.getLng();
            tv_location.setText(event.getAddress());
        }
    }

    @Override
    protected void onLocationReceived(BDLocation location) {
        if (location != null) {
            double lat = location.getLatitude();//纬度
            double lng = location.getLongitude();//经度
            String strLat = String.valueOf(lat);
            String strLng = String.valueOf(lng);
            // Double.toString uses scientific notation with an E for magnitudes below 10^-3 or at
            // least 10^7, for example 1.0E-4. Such coordinates are skipped, and the earlier
            // address/district values stay in place.
            if (!strLng.equals("null") && !strLat.equals("null") &&
                    !strLng.contains("E") && !strLat.contains("E")) {
                address = strLat;
                district = strLng;
            }
        }

        if (location == null) {
            return;
        }
        // The readable text joins district, street and street number with no separator and skips
        // null parts. For example, district "A", a null street and number "5" give "A5".
        Address address = location.getAddress();//地址
        StringBuffer sb = new StringBuffer();
        if (address.district != null) {
            sb.append(address.district);
        }
        if (address.street != null) {
            sb.append(address.street);
        }
        if (address.streetNumber != null) {
            sb.append(address.streetNumber);
        }
        // When none of the parts is present a fixed placeholder is shown instead; upload()
        // compares the location text with this exact placeholder and refuses to continue.
        if (TextUtils.isEmpty(sb)) {
            sb = new StringBuffer("未获取到详细地址");
        }
        tv_location.setText(sb.toString());
    }

    @OnClick(R.id.btn_location)
    void onMapClick() {
        // The map screen opens only while the device location service is on; otherwise a dialog
        // offers the system settings.
        boolean isGpsPermis = DeviceInfoUtil.isGpsEnabled(this);
        if (isGpsPermis) {
            // The Baidu listener is unregistered before the map screen opens.
            unregisterBaiduListener();

            // Country through district come from lastLocation, while the coordinates and text come
            // from this screen's own fields, which may hold an earlier map choice rather than the
            // last fix.
            LocLatLngEvent event = new LocLatLngEvent(address, district,
                    tv_location.getText().toString(), lastLocation.getCountry(),
                    lastLocation.getCountryCode(), lastLocation.getProvince(),
                    lastLocation.getCity(), lastLocation.getCityCode(),
                    lastLocation.getDistrict());
            startIntent(new Intent(context, UploadLocationActivity.class)
                    .putExtra("extra_upload_photo_type", "event_tag_police")
                    .putExtra("EXTRA_LOC_LAT_LNG_EVENT", event));
        } else {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启",
                    "请在系统设置中开启定位服务", "稍后再说", "现在去设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the right-hand button, R.id.right, opens the system location
                            // settings; the other button does nothing here.
                            if (which == R.id.right) {
                                DeviceInfoUtil.openLocationSettings(context);
                            }
                        }
                    }).show();
        }

    }

    /**
     * Rebuilds the list from the adapter's selected items plus photoFile, if one is set, then
     * resets the grid height for the new item count.
     */
    private void refreshPhotoGrid() {
        ArrayList<ThumbnailItem> photoEntities = photoAdapter.getSelectedItems();
        if (photoFile != null) {
            // The grid gets a thumbnail decoded with a sample size argument of 128, while the full
            // path is kept for upload and viewing.
            Bitmap bitmap = BitmapUtils.decodeSampled(photoFile.getAbsolutePath(), 128);
            photoEntities.add(new ThumbnailItem(photoFile.getAbsolutePath(), bitmap, false));
        }
        photoAdapter.setItems(photoEntities);
        ListViewUtils.setGridViewHeight(mGrid, 3);
    }



    @Override
    public void showDistrict(String district) {
    }


    /**
     * Receives the photo-upload result and submits the report online with the returned image URLs
     * instead of local paths. The slot that the offline path fills with the street label gets an
     * empty string here.
     */
    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> data) {

        // The anonymous flag is "1" when the box is checked and "0" otherwise; address and
        // district carry latitude and longitude, and latitude/longitude go in as the map pair
        // under map-system value "2".
        policeEventPresenter.submitRentalHouseEvent(taskId,
                data.data.imageUrls, "210200",
                streetCode, identityCode,
                mAddressDetail.getText().toString() ,
                visitTimeCode, tenantNumberCode,
                mTenantName.getText().toString(), mTenantPhone.getText().toString(),
                mOtherDetail.getText().toString(), "",
                mIsAnonymous.isChecked()?"1":"0",
                address, district, "2", latitude, longitude);
    }

    /**
     * On any failure the message is shown and the progress dialog closed, so the form stays filled
     * and can be sent again.
     */
    @Override
    public void showFailure(String msg) {
        super.showError(msg);
        onUpToDate();
    }

    @Override
    public void showNotice(String msg) {
        // Creates the dialog on demand and shows it only if it is not already visible, so repeated
        // notices do not stack dialogs.
        if (loadingDialog16 == null){
            loadingDialog16 = new UploadProgressDialog(this);
        }
        if (!loadingDialog16.isShowing()){
            loadingDialog16.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called from any failure
     * path.
     */
    public void onUpToDate() {
        if(loadingDialog16 != null && loadingDialog16.isShowing()){
            loadingDialog16.dismiss();
        }
    }


    /**
     * The dialog's success step runs first, and only inside its callback is the result posted as
     * an event and the screen closed.
     */
    @Override
    public void showResult(final BasePoliceEventOutEntity data) {
        loadingDialog16.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                postEvents(new Object[]{data});
                finish();
            }
        });
    }

    @Override
    public void showUploadError(String message) {
        super.showError(message);
        onUpToDate();
    }

    /**
     * Validation stops at the first failure with a reminder, in this order: identity, street,
     * detail address, tenant count, a location that is set and not the placeholder, a location
     * text in the supported district, visit time, location service on, latitude/longitude set, and
     * at least three photos. Tenant name, phone and other details are optional.
     */
    @OnClick(R.id.upload_btn)
    void upload(){
        if (TextUtils.isEmpty(identityCode)){
            AppDialogs.showWarmReminderNoButtonDialog(this, "请选择你的身份").show();
            return;
        }
        if (TextUtils.isEmpty(streetCode)){
            AppDialogs.showWarmReminderNoButtonDialog(this, "请选择街道").show();
            return;
        }
        if(TextUtils.isEmpty(mAddressDetail.getText().toString())){
            AppDialogs.showWarmReminderNoButtonDialog(this, "请填写详细地址").show();
            return;
        }
        if (TextUtils.isEmpty(tenantNumberCode)){
            AppDialogs.showWarmReminderNoButtonDialog(this, "请选择租户数").show();
            return;
        }
        // address/district come from a fix or from the map screen; the placeholder text means the
        // last fix had no readable address.
        if (address == null || district == null || TextUtils.equals(tv_location.getText().toString(),"未获取到详细地址")){
            AppDialogs.showWarmReminderNoButtonDialog(context, "请重新定位后再上传").show();
            return;
        }
        // Reports are accepted only when the displayed location text begins with the one supported
        // district name, which onLocationReceived puts first when the fix has a district.
        if (!tv_location.getText().toString().startsWith("甘井子区")) {
            AppDialogs.showAutoDismissDialog(this, "目前暂仅支持上报甘井子区线索").show();
            return;
        }
        if (TextUtils.isEmpty(visitTimeCode)){
            AppDialogs.showWarmReminderNoButtonDialog(this, "请选择拜访时间").show();
            return;
        }
        if (address == null || district == null) {
            AppDialogs.showWarmReminderNoButtonDialog(context, "请重新定位后再上传").show();
            return;
        }

        // Even with coordinates present, sending is refused while the device location service is
        // off.
        boolean isGpsPermis = DeviceInfoUtil.isGpsEnabled(this);
        if (!isGpsPermis) {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启",
                    "请在系统设置中开启定位服务", "稍后再说", "现在去设置",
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

        // latitude and longitude are separate from address/district, and both pairs must be filled
        // before upload.
        if ((TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude))) {
            AppDialogs.showWarmReminderNoButtonDialog(this, "请等待GPS定位成功后再上传").show();
            return;
        }
        // Fewer than three selected photos blocks the upload.
        if (photoAdapter.getSelectedPaths().size() < 3){
            AppDialogs.showAutoDismissDialog(this, "请至少上传三张图片").show();
            return;
        }

        Log.e("tester", ((String) tvStreetName.getText()).replace(" ",""));

        // When offline nothing is sent: the report is stored locally with the local photo paths,
        // and then the failure screen opens.
        if (!NetworkUtils.isConnected(this)) {
            // Without a task the report becomes a new draft; with one it is saved as an offline
            // update of that task.
            if (TextUtils.isEmpty(taskId)){
                // Every space is removed from the street label, so "District     Street" from the
                // picker becomes "DistrictStreet".
                submitEvent(null, photoAdapter.getSelectedPaths(),
                        "210200", streetCode,
                        identityCode, mAddressDetail.getText().toString(),
                        visitTimeCode, tenantNumberCode,
                        mTenantName.getText().toString(), mTenantPhone.getText().toString(),
                        mOtherDetail.getText().toString(), ((String) tvStreetName.getText()).replace(" ",""),
                        mIsAnonymous.isChecked()?"1":"0",
                        address, district, "2", latitude, longitude);
            } else {
                updateEvent(taskId,  photoAdapter.getSelectedPaths(),
                        "210200", streetCode,
                        identityCode, mAddressDetail.getText().toString(),
                        visitTimeCode, tenantNumberCode,
                        mTenantName.getText().toString(), mTenantPhone.getText().toString(),
                        mOtherDetail.getText().toString(), ((String) tvStreetName.getText()).replace(" ",""),
                        mIsAnonymous.isChecked()?"1":"0",
                        address, district, "2", latitude, longitude);
            }
            openUploadFailed();
            return;
        }
        // When online only the photos go first; the report itself is sent from showUploadResult,
        // which uses the returned image URLs.
        uploadPresenter.uploadEventPhotos(photoAdapter.getSelectedPaths());

    }

    /**
     * Calls exitApp and then opens UploadFailedActivity with upload type 1.
     */
    private void openUploadFailed() {
        exitApp();
        startIntent(new Intent(this, UploadFailedActivity.class).putExtra("extre_upload_type", 1));
    }

    /**
     * Builds a new event entity for a report without a task and hands it to saveDraft; the photos
     * are recorded by local path because nothing has been uploaded.
     */
    private void submitEvent(String taskID, ArrayList<String> picID,
                             String categorycode, String thirdcategorycode,
                             String reportuserrole, String addressinfo,
                             String visitingtime, String residentcount,
                             String residentusername, String residentusertel,
                             String otherdescription, String tempdescription,
                             String isanonymous,
                             String lat, String lng, String mcsys, String mlat, String mlng) {
        MyPoliceClueEventDetailOutEntity entity = new MyPoliceClueEventDetailOutEntity();
        entity.event.eventtype = "1";
        entity.event.eventtypename = "出租信息";//类型
        entity.event.isanonymous = isanonymous;//匿名
        entity.event.lat = lat;
        entity.event.lng = lng;
        entity.event.mcsys = mcsys;//地图系统名
        entity.event.mlat = mlat;//地图纬度
        entity.event.mlng = mlng;//地图经度
        // The creation date is the current time as formatted by DateUtils.
        entity.event.createdate = DateUtils.nowString();
        entity.event.isreward = "0";
        entity.event.rewardamount = "";//悬赏金额
        entity.event.residentinfo.reportuserrole = reportuserrole;//身份
        entity.event.residentinfo.districtstreet = tempdescription;//街道名称
        entity.event.residentinfo.addressinfo = addressinfo;//详细地址
        entity.event.residentinfo.visitingtime = visitingtime;//拜访时间
        entity.event.residentinfo.residentcount = residentcount;//租户数量
        entity.event.residentinfo.residentusername = residentusername;//租户姓名
        entity.event.residentinfo.residentusertel = residentusertel;//租户电话
        entity.event.residentinfo.otherdescription = otherdescription;//其他描述
        // The stored text is the street label followed directly by the detail address, for example
        // "AB" plus "12" gives "AB12".
        entity.event.residentinfo.tempdescription = tempdescription + addressinfo;//tempdescription
        entity.event.citycode = categorycode;
        entity.event.streetcode = thirdcategorycode;//街道编码
        // New local entries start with verify status "N" and no reward.
        entity.event.verifystatus = "N";

        //上传图片设置
        entity.event.residentinfo.files = new ArrayList<>();
        long millis = DateUtils.parseToMillis(DateUtils.nowString());
        // A draft ends three days after now: 3*24*60*60*1000 = 259,200,000 ms, which fits in an
        // int before it is added to the long.
        millis = millis + 3 * 24 * 60 * 60 * 1000;
        entity.event.endtime = DateUtils.formatMillis(millis); //结束时间
        // The reporter fields are copied from the stored user info at the moment of saving.
        UserInfoOutEntity user = AppPreferences.getInstance().getUserInfo();
        entity.event.userinfo.userid = user.uid;
        entity.event.userinfo.hurl = user.hurl;
        entity.event.userinfo.username = user.uname;
        entity.event.userinfo.issecurity = user.issecurity;
        entity.event.userinfo.securitylevel = user.securitylevel;
        entity.event.userinfo.celebrity = user.celebrity;
        entity.event.userinfo.utype = user.utype;

        // Each path becomes one file entry of type "1", with the path as the third argument and
        // empty strings elsewhere.
        for (int i = 0; i < picID.size(); i++) {
            entity.event.residentinfo.files.add(new MyPoliceClueEventDetailOutEntity.EventEntity.FileEntity("",
                    "1", picID.get(i), ""));

        }

        policeEventPresenter.saveDraft(entity);
    }

    /**
     * Fills the same fields as submitEvent but for an existing task. It also sets taskid, uses the
     * task's own end time and passes the entity to saveOffline instead of saveDraft.
     */
    private void updateEvent(String taskid, ArrayList<String> picID,
                             String categorycode, String thirdcategorycode,
                             String reportuserrole, String addressinfo,
                             String visitingtime, String residentcount,
                             String residentusername, String residentusertel,
                             String otherdescription, String tempdescription,
                             String isanonymous,
                             String lat, String lng, String mcsys, String mlat, String mlng) {
        MyPoliceClueEventDetailOutEntity entity = new MyPoliceClueEventDetailOutEntity();
        entity.taskid = taskid;
        entity.event.eventtype = "1";
        entity.event.eventtypename = "出租信息";//类型
        entity.event.isanonymous = isanonymous;//匿名
        entity.event.lat = lat;
        entity.event.lng = lng;
        entity.event.mcsys = mcsys;//地图系统名
        entity.event.mlat = mlat;//地图纬度
        entity.event.mlng = mlng;//地图经度
        entity.event.createdate = DateUtils.nowString();
        entity.event.isreward = "0";
        entity.event.rewardamount = "";//悬赏金额
        entity.event.residentinfo.reportuserrole = reportuserrole;//身份
        entity.event.residentinfo.districtstreet = tempdescription;//街道名称
        entity.event.residentinfo.addressinfo = addressinfo;//详细地址
        entity.event.residentinfo.visitingtime = visitingtime;//拜访时间
        entity.event.residentinfo.residentcount = residentcount;//租户数量
        entity.event.residentinfo.residentusername = residentusername;//租户姓名
        entity.event.residentinfo.residentusertel = residentusertel;//租户电话
        entity.event.residentinfo.otherdescription = otherdescription;//其他描述
        entity.event.residentinfo.tempdescription = tempdescription + addressinfo;//tempdescription
        entity.event.citycode = categorycode;
        entity.event.streetcode = thirdcategorycode;//街道编码
        entity.event.verifystatus = "N";

        //上传图片设置
        entity.event.residentinfo.files = new ArrayList<>();
        // The task end time from the intent goes through parse and format, so the stored value
        // uses DateUtils' output format.
        long millis = DateUtils.parseToMillis(taskEndTime);
        entity.event.endtime = DateUtils.formatMillis(millis); //结束时间
        UserInfoOutEntity user = AppPreferences.getInstance().getUserInfo();
        entity.event.userinfo.userid = user.uid;
        entity.event.userinfo.hurl = user.hurl;
        entity.event.userinfo.username = user.uname;
        entity.event.userinfo.issecurity = user.issecurity;
        entity.event.userinfo.securitylevel = user.securitylevel;
        entity.event.userinfo.celebrity = user.celebrity;
        entity.event.userinfo.utype = user.utype;

        for (int i = 0; i < picID.size(); i++) {
            entity.event.residentinfo.files.add(new MyPoliceClueEventDetailOutEntity.EventEntity.FileEntity("",
                    "1", picID.get(i), ""));
        }

        policeEventPresenter.saveOffline(entity);
    }

    /**
     * Builds a two-level picker, with districts from DataManager on the first level and each
     * district's streets on the second. Each district adds exactly one entry to all four parallel
     * lists, so options1 indexes them all the same way.
     */
    private void initStreetPicker(){
        final ArrayList<AreaInfo> districts = dataManager.getDistricts();
        final ArrayList<ArrayList<AreaInfo>> streetLists = new ArrayList<>();
        final ArrayList<String> districtNames = new ArrayList<>();
        final ArrayList<ArrayList<String>> streetNameLists = new ArrayList<>();

        for (AreaInfo district : districts) {
            ArrayList<AreaInfo> streets = dataManager.getStreets(district.id);
            streetLists.add(streets);
            districtNames.add(district.name);
            ArrayList<String> streetNames = new ArrayList<>();
            for (AreaInfo streetItem : streets) {
                streetNames.add(streetItem.name);
            }
            streetNameLists.add(streetNames);
        }

        //条件选择器初始化
        streetPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // An options2 of -1 means no street was chosen, so the district's own id
                        // becomes streetCode and only its name is shown.
                        if (options2 != -1) {
                            String districtName = districtNames.get(options1);
                            String streetName = streetNameLists.get(options1).get(options2);
                            // Five spaces separate district and street on screen, and upload()
                            // strips every space before storing the label.
                            tvStreetName.setText(districtName +"     "+ streetName);
                            streetCode = streetLists.get(options1).get(options2).id;
                        } else {
                            String districtName = districtNames.get(options1);
                            tvStreetName.setText(districtName);
                            streetCode = districts.get(options1).id;
                        }
                    }
                })
                .setSubmitText("完成")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.common_txt_hint2))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .build();
        streetPicker.setPicker(districtNames,streetNameLists);
    }

    /**
     * A single-level picker in which identityNames and identities share indexes, so the chosen
     * row's numberString becomes identityCode.
     */
    private void initIdentityPicker(){
        final ArrayList<UploadOptions.Identity> identities = UploadOptions.getIdentities();
        final ArrayList<String> identityNames = new ArrayList<>();

        for (UploadOptions.Identity identity  : identities) {
            identityNames.add(identity.identityString);
        }

        //条件选择器初始化
        identityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvYourIdentity.setText(identityNames.get(options1));
                identityCode = identities.get(options1).numberString;
            }
        })
                .setSubmitText("完成")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.common_txt_hint2))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .build();
        identityPicker.setPicker(identityNames);
    }

    /**
     * Same pattern as the identity picker: the chosen row's numberString from UploadOptions
     * becomes tenantNumberCode.
     */
    private void initTenantNumberPicker(){
        final ArrayList<UploadOptions.TenantCount> tenantCounts = UploadOptions.getTenantCounts();
        final ArrayList<String> tenantNumberNames = new ArrayList<>();

        for (UploadOptions.TenantCount tenantCount  : tenantCounts) {
            tenantNumberNames.add(tenantCount.tenantNumberString);
        }

        //条件选择器初始化
        tenantNumberPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvTenantNumber.setText(tenantNumberNames.get(options1));
                tenantNumberCode = tenantCounts.get(options1).numberString;
            }
        })
                .setSubmitText("完成")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.common_txt_hint2))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .build();
        tenantNumberPicker.setPicker(tenantNumberNames);
    }

    /**
     * Same pattern again: the chosen row's numberString becomes visitTimeCode, which upload()
     * requires.
     */
    private void initVisitTimePicker(){
        final ArrayList<UploadOptions.VisitTime> visitTimes = UploadOptions.getVisitTimes();
        final ArrayList<String> visitTimeNames = new ArrayList<>();

        for (UploadOptions.VisitTime visitTime  : visitTimes) {
            visitTimeNames.add(visitTime.visitTimeString);
        }

        //条件选择器初始化
        visitTimePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvVisitTime.setText(visitTimeNames.get(options1));
                visitTimeCode = visitTimes.get(options1).numberString;
            }
        })
                .setSubmitText("完成")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.common_txt_hint2))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .build();
        visitTimePicker.setPicker(visitTimeNames);
    }

    /**
     * Forwarding to EasyPermissions turns the raw result into onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        f.a(list);
        // The granted list may cover only part of the request, so location starts only after a
        // re-check that the whole required set is held.
        if (EasyPermissions.hasPermissions(this, REQUIRED_PERMISSIONS)) {
            locateOnceByGps();
            locateOnceByBaidu();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only denials under PermissionDialogs' request code are handled. Permanently denied
        // permissions send the user to app settings, whose result comes back through
        // onActivityResult; otherwise an explanation dialog is shown.
        if(requestCode == PermissionDialogs.REQUEST_CODE){
            //授权失败
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                PermissionDialogs.openAppSettings(this);
            } else {
                PermissionDialogs.showPermissionDialog(this, "手机权限: 获取标识完成推送等;\n"
                        + "定位权限: 获取经纬度进行计算等.", REQUIRED_PERMISSIONS);
            }
        }
    }

    /**
     * Either requests one GPS fix and one Baidu fix at once or asks for the missing permissions,
     * in which case location starts later from onPermissionsGranted.
     */
    private void ensurePermissionsThenStart() {
        if (EasyPermissions.hasPermissions(this, REQUIRED_PERMISSIONS)) {
            locateOnceByGps();
            locateOnceByBaidu();
        } else {
            PermissionDialogs.requestPermissions(this, "手机权限: 获取标识完成推送等;\n"
                    + "定位权限: 获取经纬度进行计算等.", REQUIRED_PERMISSIONS);
        }
    }

    /**
     * Pairs identity codes with display labels; the identity picker takes its entries from
     * UploadOptions instead.
     */
    public enum IdentityType{
        Householder("0", "房主"),
        LeaseHolder("1", "承租人"),
        Other("2", "其他人");

        public String numberString;
        public String identityString;

        IdentityType(String numberString, String identityString){
            this.numberString = numberString;
            this.identityString = identityString;
        }

        /**
         * Any code that matches neither "0" nor "1", including null, returns Other's label, so "5"
         * also gives Other's label.
         */
        public static String getIdentityFromNumber(String numberString){
            if (TextUtils.equals(numberString, Householder.numberString)){
                return Householder.identityString;
            } else if(TextUtils.equals(numberString, LeaseHolder.numberString)){
                return LeaseHolder.identityString;
            } else {
                return Other.identityString;
            }
        }
    }

    /**
     * Pairs tenant-count codes with labels; code "9" stands for more than four.
     */
    public enum TenantNumberType{
        One("1","1人"),
        Two("2","2人"),
        Three("3","3人"),
        Four("4","4人"),
        More("9","更多人"),
        NotSure("0","不确定");

        public String numberString;
        public String tenantNumberString;

        TenantNumberType(String numberString, String tenantNumberString){
            this.numberString = numberString;
            this.tenantNumberString = tenantNumberString;
        }

        /**
         * Codes "1" to "4" map to the single counts and "9" to More. Anything else, including null
         * or "0", yields NotSure's label, so "5" gives NotSure's label.
         */
        public static String getTenantNumberFromNumber(String numberString){
            if (TextUtils.equals(numberString, One.numberString)){
                return One.tenantNumberString;
            } else if(TextUtils.equals(numberString, Two.numberString)){
                return Two.tenantNumberString;
            } else if(TextUtils.equals(numberString, Three.numberString)){
                return Three.tenantNumberString;
            } else if(TextUtils.equals(numberString, Four.numberString)){
                return Four.tenantNumberString;
            } else if (TextUtils.equals(numberString, More.numberString)){
                return More.tenantNumberString;
            } else {
                return NotSure.tenantNumberString;
            }
        }
    }

    /**
     * Pairs visit-time codes "1" to "4" with the weekday and weekend day and night labels, and "0"
     * with NotSure.
     */
    public enum VisitTimeType{
        Weekday("1","平时白天"),
        WeekdayNight("2","平时夜晚"),
        Weekend("3","周末白天"),
        WeekendNight("4","周末夜晚"),
        NotSure("0","不确定");

        public String numberString;
        public String visitTimeString;

        VisitTimeType(String numberString, String visitTimeString){
            this.numberString = numberString;
            this.visitTimeString = visitTimeString;
        }

        /**
         * Matches the four codes in turn; every other value, including null, falls back to
         * NotSure's label.
         */
        public static String getVisitTimeFromNumber(String numberString){
            if (TextUtils.equals(numberString, Weekday.numberString)){
                return Weekday.visitTimeString;
            } else if(TextUtils.equals(numberString, WeekdayNight.numberString)){
                return WeekdayNight.visitTimeString;
            } else if(TextUtils.equals(numberString, Weekend.numberString)){
                return Weekend.visitTimeString;
            } else if(TextUtils.equals(numberString, WeekendNight.numberString)){
                return WeekendNight.visitTimeString;
            } else {
                return NotSure.visitTimeString;
            }
        }
    }
}
