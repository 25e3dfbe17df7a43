/*
 * Lets the user take three photos, describe an event and its place, and submit it either as a
 * public report or as a report for a task whose id comes from the launching intent. Each camera
 * result is uploaded at once: a storage token is fetched, the image is sent under a random key,
 * and that key is stored in the matching url field and photo slot. Location arrives through the
 * location callback or a posted LocLatLngEvent. Both paths set currentAddress and then ask the
 * grid-district service for the text shown in tvLocation. The upload button checks slots, text and
 * address in turn, then posts one of two JSON bodies that share the same fields.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.apiapi.JsonParams;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.CountDownTextTimer;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.ImageUploader;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadLocationActivity;
import com.jaldaren.kwei.ui.entity.ImageItem;
import com.jaldaren.kwei.ui.event.LocLatLngEvent;
import com.jaldaren.kwei.ui.view.BoraxRoundButton;
import com.jaldaren.kwei.ui.view.BoraxRoundImageView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.obnotix.yp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 大众上传
 */
public class PublicUploadActivity extends BaseLocationActivity {
    @BindView(R.id.iv_common_title_bar_divider)
    ImageView ivCommonTitleBarDivider;
    @BindView(R.id.rl_common_titlebar)
    RelativeLayout rlCommonTitlebar;
    @BindView(R.id.ll_raward)
    LinearLayout lyRaward;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.iv_pic_one)
    BoraxRoundImageView ivPicOne;
    @BindView(R.id.iv_pic_two)
    BoraxRoundImageView ivPicTwo;
    @BindView(R.id.iv_pic_three)
    BoraxRoundImageView ivPicThree;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_location)
    EditText etLocation;
    @BindView(R.id.iv_delete_one)
    ImageView ivDeleteOne;
    @BindView(R.id.iv_delete_two)
    ImageView ivDeleteTwo;
    @BindView(R.id.iv_delete_three)
    ImageView ivDeleteThree;
    @BindView(R.id.btn_upload)
    BoraxRoundButton btnUpload;
    @BindView(R.id.tv_change_location)
    TextView tvChangeLocation;
    @BindView(R.id.iv_titleBar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.tv_locallayout_right)
    TextView tvTitleBarRight;
    @BindView(R.id.rl_locallayout_left)
    RelativeLayout rlTitleBarLeft;
    @BindView(R.id.rl_locallayout_right)
    RelativeLayout rlTitleBarRight;

    /**
     * Replaced with a new dialog each time a thumbnail is tapped.
     */
    private EventPhotoViewerDialog photoViewerDialog;
    /**
     * Target file for the latest camera launch. It is set before CameraActivity starts and read
     * back in onActivityResult, so it has to stay unchanged across the camera round trip.
     */
    private File photoFile;

    /**
     * Slot number from 1 to 3. It is set when a slot is tapped and copied when that photo's
     * upload starts, so each upload fills the slot it was started for.
     */
    int photoIndex;
    /**
     * Three entries, where index 0 to 2 hold slots 1 to 3. A null key means the slot is empty, and
     * a non-null key is the local absolute path of the uploaded photo.
     */
    ArrayList<ImageItem> photoSlots = new ArrayList<>();
    /**
     * An empty string selects the public endpoint on submit, and a non-empty one selects the task
     * endpoint.
     */
    String taskId = "";
    /**
     * Storage keys returned for slots 1 to 3, sent as url1 to url3. Deleting a slot resets its key
     * to an empty string.
     */
    String imageUrl1 = "";
    String imageUrl2 = "";
    String imageUrl3 = "";
    /**
     * Address text built from the last location or picker event. loadGridDistrict derives the
     * displayed text from it.
     */
    String currentAddress = "";

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_publicupload);
        setStatusBarStyle(R.drawable.bg_common_status_bar,R.id.root);
    }

    @Override
    protected void initViews() {
        // Registration lets onEventMainThread receive LocLatLngEvent posts on the main thread.
        registerEventBus(this);
    }

    @Override
    protected void initListeners() {
        //初始化控件状态
        for (int i=0;i<3;i++) {
            // Every slot is created up front, so the get(0) to get(2) calls in the click and
            // upload handlers stay in range.
            ImageItem imageItem = new ImageItem();
            imageItem.bitmap = null;
            imageItem.key = null;
            photoSlots.add(imageItem);
        }
        //是否为指定任务上报
        if(getIntent().getStringExtra("id")!=null){
            // An "id" extra puts the screen in task mode: the reward row is hidden and a countdown
            // is shown in the title bar.
            taskId = getIntent().getStringExtra("id");
            //没有悬赏
            lyRaward.setVisibility(View.GONE);

            //title
            setLeftTitleBar("巡查上报", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
            tvTitleBarRight.setSelected(true);
            rlTitleBarRight.setVisibility(View.VISIBLE);
            tvTitleBarRight.setVisibility(View.VISIBLE);
            tvTitleBarRight.setTextColor(getResources().getColor(R.color.mineMessageColorText));
            // The "time" extra is read as seconds and turned into milliseconds, so "90" gives
            // 90000. If it is missing or not numeric, Integer.valueOf throws
            // NumberFormatException.
            new CountDownTextTimer(tvTitleBarRight
                    ,(1000 * Integer.valueOf(getIntent()
                    .getStringExtra("time"))))
                    .start();

        //大众上报
        } else {
            //title
            setLeftTitleBar("大众上传", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));

            // The limit check runs only in public mode. Its callbacks also dismiss the loading
            // dialog opened in initOthers.
            checkUploadLimit();
        }

        // The title-bar back area goes through the same confirm dialog as the system back key.
        rlTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpToDate();
            }
        });

    }

    @Override
    protected void initOthers() {
        // Both locators are started together. onLocationReceived dismisses this dialog when a
        // result arrives, even a null one.
        showLoadingDialog("定位中");
        locateOnceByBaidu();
        locateOnceByGps();
    }



    private void onUpToDate() {
        // Leaving discards everything entered, so exit happens only after the user confirms.
        AppDialogs.showContentTwoButtonDialog(
                context,
                "退出后，已填信息将被删除，确认退出？",
                "取消",
                "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog helper passes the tapped button's view id as which, so only
                        // the right button finishes the activity.
                        if (which == R.id.right) {
                            finish();
                        }
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        onUpToDate();
    }


    /**
     * Only the thumbnail views call this, and they are visible only while their slot has a local
     * path as key.
     */
    private void showPhotoViewer(String photoPath) {
        ArrayList<String> photoPaths = new ArrayList<>();
        photoPaths.add(photoPath);

        photoViewerDialog = new EventPhotoViewerDialog(this);
        photoViewerDialog.setPhotoPaths(photoPaths);
        photoViewerDialog.setIndex(0);
        photoViewerDialog.show();
    }

    /**
     * 检查上传限制
     */
    private void checkUploadLimit(){
        // Posts an empty body to the limit endpoint. Both outcomes dismiss the loading dialog.
        APIClient.doPost(new HashMap(), new ApiCallback(context) {
            @Override
            public void success(String response) {
                f.a(response);
                dismissLoadingDialog();
                Map<String,Object> limitResp = JSON.parseObject(response,  Map.class);
            }

            @Override
            public void fail(String errMsg) {
                dismissLoadingDialog();
                f.a(errMsg);
            }
        }, "api", "yp-new-app-biz-service", "event", "publicUploadLimit");
    }

    /**
     * 上报事件
     */
    private void submitPublicUpload() {
        // Coordinates come from lastLocation, so it must be non-null by the time the user submits.
        // Appending "" turns each value into a string.
        JsonParams jsonParams = new JsonParams();

        jsonParams.put("lng", lastLocation.getLongitude() + "");//用户经纬度
        jsonParams.put("lat", lastLocation.getLatitude() + "");
        jsonParams.put("description", etText.getText().toString() + "");//事件描述
        // position is the resolved address shown on screen, and positionAdd is the user's own
        // extra location text.
        jsonParams.put("position", tvLocation.getText().toString() + "");//事件的位置描述
        jsonParams.put("positionAdd", etLocation.getText().toString() + "");
        jsonParams.put("url1", imageUrl1);
        jsonParams.put("url2", imageUrl2);
        jsonParams.put("url3", imageUrl3);

        f.a(jsonParams.toString());

        // Sends the JSON text with an application/json media type. On success it shows a toast and
        // finishes; on failure it shows the server message and stays, so the user can retry.
        APIClient.doPost(
                MultipartBody.create(MediaType.get("application/json"),jsonParams.toString()),
                new ApiCallback(context) {
                    @Override
                    public void success(String response) {
                        dismissLoadingDialog();
                        f.a(response);
                        ThrottledToastUtil.showToast(context, "上传成功");
                        finish();
                    }

                    @Override
                    public void fail(String errMsg) {
                        dismissLoadingDialog();
                        f.a(errMsg);
                        ThrottledToastUtil.showToast(context, errMsg);
                    }
                }, "api", "yp-new-app-biz-service", "event", "publicUpload");
    }

    /**
     * 任务事件上报
     */
    private void submitTaskUpload(){
        // Same fields as the public report plus taskId. A failure here dismisses the dialog
        // without a toast.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("taskId", taskId);
        jsonParams.put("lng", lastLocation.getLongitude() + "");//用户经纬度
        jsonParams.put("lat", lastLocation.getLatitude() + "");
        jsonParams.put("description", etText.getText().toString() + "");//事件描述
        jsonParams.put("position", tvLocation.getText().toString() + "");//事件的位置描述
        jsonParams.put("positionAdd", etLocation.getText().toString() + "");
        jsonParams.put("url1", imageUrl1);
        jsonParams.put("url2", imageUrl2);
        jsonParams.put("url3", imageUrl3);

        f.a(jsonParams.toString());

        APIClient.doPost(
                MultipartBody.create(MediaType.get("application/json"),jsonParams.toString()),
                new ApiCallback(context) {
                    @Override
                    public void success(String response) {
                        dismissLoadingDialog();
                        f.a(response);
                        ThrottledToastUtil.showToast(context, "上传成功");
                        finish();
                    }

                    @Override
                    public void fail(String errMsg) {
                        dismissLoadingDialog();
                        f.a(errMsg);
                    }
                },"api", "yp-new-app-biz-service", "task", "uploadCase");
    }



    /**
     * Two steps: fetch a storage token, then upload the single file. The result lands in the slot
     * copied from photoIndex when the call started.
     */
    private void uploadPhoto(String localPath){
        final int uploadIndex = photoIndex;
        final File uploadFile = photoFile;
        Map<String,String> requestParams = new HashMap<>();
        requestParams.put("appId", "YOUR_APP_ID");
        // Token request to the storage service. A failure only dismisses the dialog and leaves the
        // slot empty.
        APIClient.doGet(requestParams, new ApiCallback(context) {
            @Override
            public void success(String response) {
                Map<String,Object> tokenResp = JSON.parseObject(response,  Map.class);

                List<File> files = new ArrayList<>();
                List<String> paths = new ArrayList<>();
                List<String> keys = new ArrayList<>();

                // If the response has no token field, the string concatenation yields "null".
                paths.add("" + tokenResp.get("token"));
                files.add(new File(localPath));
                // A random UUID name gives each upload a distinct key, even when the same slot is
                // retaken.
                keys.add(UUID.randomUUID() + ".png");

                //上传图片
                ImageUploader.uploadImages(files, paths, keys, new ImageUploader.UploadCallback() {
                    @Override
                    public void onAllSuccess(List<String> successKeys) {
                        f.a("" + JSON.toJSON(successKeys));
                        dismissLoadingDialog();
                        // photoIndex and photoFile are copied when the upload starts, so they
                        // refer to the photo that was passed in.
                        if (uploadIndex == 1) {
                            // get(0) is the key for the only file uploaded. The slot becomes
                            // non-empty only here, after the upload succeeds.
                            imageUrl1 = successKeys.get(0);
                            ivPicOne.setVisibility(View.VISIBLE);
                            ivDeleteOne.setVisibility(View.VISIBLE);
                            // The thumbnail is decoded from the local file. The slot key keeps the
                            // local path, which the viewer opens, while imageUrl1 keeps the remote
                            // key.
                            Bitmap bitmap = BitmapUtils.decodeSampled(uploadFile.getAbsolutePath(), 128);
                            photoSlots.get(0).key = uploadFile.getAbsolutePath();
                            photoSlots.get(0).bitmap = bitmap;
                            ivPicOne.setImageBitmap(photoSlots.get(0).bitmap);
                        } else if(uploadIndex == 2) {
                            imageUrl2 = successKeys.get(0);
                            ivPicTwo.setVisibility(View.VISIBLE);
                            ivDeleteTwo.setVisibility(View.VISIBLE);
                            Bitmap bitmap = BitmapUtils.decodeSampled(uploadFile.getAbsolutePath(), 128);
                            photoSlots.get(1).key = uploadFile.getAbsolutePath();
                            photoSlots.get(1).bitmap = bitmap;
                            ivPicTwo.setImageBitmap(photoSlots.get(1).bitmap);
                        } else if (uploadIndex == 3) {
                            imageUrl3 = successKeys.get(0);
                            ivPicThree.setVisibility(View.VISIBLE);
                            ivDeleteThree.setVisibility(View.VISIBLE);
                            Bitmap bitmap = BitmapUtils.decodeSampled(uploadFile.getAbsolutePath(), 128);
                            photoSlots.get(2).key = uploadFile.getAbsolutePath();
                            photoSlots.get(2).bitmap = bitmap;
                            ivPicThree.setImageBitmap(photoSlots.get(2).bitmap);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissLoadingDialog();
                        f.a(message);
                    }
                });

            }

            @Override
            public void fail(String errMsg) {
                dismissLoadingDialog();
                f.a(errMsg);
            }
        }, "api", "dec-b-service", "oss", "getToken");
    }

    /**
     * In onLocationReceived, address holds the latitude string and district the longitude string.
     * So "lng" gets the longitude and "lat" the latitude.
     */
    private void loadGridDistrict(String address, String district){
        Map<String,String> requestParams = new HashMap<>();
        requestParams.put("lng", district);
        requestParams.put("lat", address);
        APIClient.doGet(requestParams, new ApiCallback(context) {
            @Override
            public void success(String response) {
                f.a(response);
                String realAddress;
                // An empty response keeps currentAddress as it is.
                if(!TextUtils.isEmpty(response)){
                    // The address is split on "区". Example: currentAddress "A区B路" with response
                    // "C区" gives parts ["A","B路"] and a result of "C区B路".
                    String[] addressParts = currentAddress.split("区");
                    // The address is kept as it is when it already contains the response or has no
                    // "区". With more than one "区", as in "A区B区C", only parts[1] ("B") follows the
                    // response.
                    if(currentAddress.contains(response) || addressParts.length < 2){
                        realAddress = currentAddress;
                    } else {
                        realAddress = response + addressParts[1];
                    }
                } else {
                    realAddress = currentAddress;
                }
                tvLocation.setText(realAddress);
            }

            // On failure tvLocation keeps its previous text.
            @Override
            public void fail(String errMsg) {
                dismissLoadingDialog();
                f.a(errMsg);
            }
        }, "api", "yp-new-app-biz-service", "grid", "getGridDistrict");
    }


    @OnClick({R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.iv_delete_one, R.id.iv_delete_two,
            R.id.iv_delete_three, R.id.iv_pic_one, R.id.iv_pic_two, R.id.iv_pic_three,
            R.id.btn_upload, R.id.tv_change_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_one:
                // Each slot tap records its slot number and a file named from the current millis
                // before launching the camera. Request code 105 is matched again in
                // onActivityResult.
                photoIndex = 1;
                photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
                CameraActivity.start(this, photoFile, 500, false, 105);
                break;
            case R.id.rl_two:
                photoIndex = 2;
                photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
                CameraActivity.start(this, photoFile, 500, false, 105);
                break;
            case R.id.rl_three:
                photoIndex = 3;
                photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
                CameraActivity.start(this, photoFile, 500, false, 105);
                break;
            case R.id.iv_delete_one:
                // Clearing the key makes the slot count as empty for the upload check. The bitmap
                // stays in the item but is hidden.
                imageUrl1 = "";
                ivPicOne.setVisibility(View.GONE);
                ivDeleteOne.setVisibility(View.GONE);
                photoSlots.get(0).key = null;
                break;
            case R.id.iv_delete_two:
                imageUrl2 = "";
                ivPicTwo.setVisibility(View.GONE);
                ivDeleteTwo.setVisibility(View.GONE);
                photoSlots.get(1).key = null;
                break;
            case R.id.iv_delete_three:
                imageUrl3 = "";
                ivPicThree.setVisibility(View.GONE);
                ivDeleteThree.setVisibility(View.GONE);
                photoSlots.get(2).key = null;
                break;
            case R.id.iv_pic_one:
                showPhotoViewer(photoSlots.get(0).key);
                break;
            case R.id.iv_pic_two:
                showPhotoViewer(photoSlots.get(1).key);
                break;
            case R.id.iv_pic_three:
                showPhotoViewer(photoSlots.get(2).key);
                break;
            case R.id.btn_upload:
                // Checks run in a fixed order: all three photos, the description, the extra
                // location text, then the resolved address. The first failing check shows a dialog
                // and returns without submitting.
                for (int i=0 ;i<photoSlots.size();i++){
                    if(photoSlots.get(i).key == null){
                        AppDialogs.showCenterTextCloseDialog(
                                this,
                                "提示",
                                "请按要求拍摄三张照片",
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                        return;
                    }
                }
                if(etText.getText().toString().length() == 0){
                    AppDialogs.showCenterTextCloseDialog(
                            this,
                            "提示",
                            "请按示例添加案件描述",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    return;
                }
                if(etLocation.getText().toString().length() == 0){
                    AppDialogs.showCenterTextCloseDialog(
                            this,
                            "提示",
                            "请按示例添加位置描述",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    return;
                }
                // This is the fallback text set when no district, street or number was found. The
                // grid lookup keeps it, because it has no "区" to split on.
                if(tvLocation.getText().toString().equals("未获取到详细地址")){
                    AppDialogs.showCenterTextCloseDialog(
                            this,
                            "提示",
                            "未获取到详细地址，请重新修正定位",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    return;
                }

                // Each submit method dismisses this dialog in both of its callbacks.
                showLoadingDialog("");
                if (taskId.length() > 0) {
                    submitTaskUpload();
                } else {
                    submitPublicUpload();
                }
                break;
            case R.id.tv_change_location:
                if (DeviceInfoUtil.isGpsEnabled(this)) {
                    // The Baidu listener is unregistered before the picker opens. The picker gets
                    // the current coordinates, the displayed address and lastLocation's region
                    // fields, so lastLocation must be non-null here.
                    unregisterBaiduListener();
                    LocLatLngEvent locLatLngEvent = new LocLatLngEvent(address, district, tvLocation.getText().toString(), lastLocation.getCountry(), lastLocation.getCountryCode(), lastLocation.getProvince(), lastLocation.getCity(), lastLocation.getCityCode(), lastLocation.getDistrict());
                    startIntent(new Intent(context, UploadLocationActivity.class).putExtra("EXTRA_LOC_LAT_LNG_EVENT", locLatLngEvent));
                } else {
                    AppDialogs.showTitledTwoButtonDialog(
                            this,
                            "定位服务开启",
                            "请在系统设置中开启定位服务",
                            "稍后再说",
                            "现在去设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the right button opens the system location settings.
                                    if (which == R.id.right) {
                                        DeviceInfoUtil.openLocationSourceSettings(PublicUploadActivity.this);
                                    }
                                }
                            }).show();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocLatLngEvent event) {
        // The event is used only when lat, lng and address are all present. tvLocation is then set
        // by the grid lookup callback, not directly.
        if(null != event.getLat() && null != event.getLng() && null != event.getAddress()){
            address = event.getLat();
            district = event.getLng();
            currentAddress = event.getAddress();
            loadGridDistrict(address, district);
        }
    }

    @Override
    protected void onLocationReceived(BDLocation receivedLocation) {
        dismissLoadingDialog();
        if (null != receivedLocation) {
            f.a(receivedLocation.getAddrStr());
            double latitude = receivedLocation.getLatitude();
            double longitude = receivedLocation.getLongitude();
            String sLat = String.valueOf(latitude);
            String sLon = String.valueOf(longitude);
            // Coordinates are stored only if their string form is not "null" and not in scientific
            // notation, so 1.0E-5 is rejected and the earlier values stay. The lookup below still
            // uses sLat and sLon directly.
            if (!sLon.equals("null") && !sLat.equals("null") && !sLon.contains("E") && !sLat.contains("E")) {
                    address = sLat;
                    district = sLon;
            }

            final Address detailAddress = receivedLocation.getAddress();
            // District, street and street number are joined with no separator, skipping null
            // parts. getAddress() is expected to return an object.
            final StringBuffer shArealoc = new StringBuffer();
            if (detailAddress.district != null) {
                shArealoc.append(detailAddress.district);
            }
            if (detailAddress.street != null) {
                shArealoc.append(detailAddress.street);
            }
            if (detailAddress.streetNumber != null) {
                shArealoc.append(detailAddress.streetNumber);
            }

            // An empty result falls back to the text that the upload check rejects, which forces
            // the user to correct the location.
            currentAddress = (TextUtils.isEmpty(shArealoc) ? new StringBuffer("未获取到详细地址") : shArealoc).toString();
            loadGridDistrict(sLat, sLon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 105 is the request code used for every camera launch in onViewClicked.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {

                showLoadingDialog("上传中");
                //上传图片
                uploadPhoto(photoFile.getAbsolutePath());

                // After the first slot's photo, location is taken again: both locators stop, then
                // restart after 1000 ms on the main-thread Handler.
                if (photoIndex == 1) {
                    showLoadingDialog("定位中");
                    stopGpsLocation();
                    stopBaiduLocation();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            locateOnceByGps();
                            locateOnceByBaidu();
                        }
                    }, 1000);
                }
            }
        }
    }

    @Override
    protected void initData() {

    }
}
