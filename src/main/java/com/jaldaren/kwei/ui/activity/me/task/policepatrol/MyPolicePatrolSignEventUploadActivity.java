/*
 * Screen for signing in at one patrol point: the user photographs the point while the screen
 * tracks the current time and location, then uploads the photos and submits the sign-in. The task
 * id and patrol point come from the launching intent. TimeTickThread refreshes the sign time once
 * a second through timeHandler. Location arrives both through onLocationReceived and as a
 * LocLatLngEvent on the event bus, and fills the inherited address, district, latitude and
 * longitude fields. Submission has two stages: UploadPresenter uploads the photos, then
 * showUploadResult passes the returned image URLs to PolicePatrolPresenter.submitPatrolPoint;
 * showNotice opens the progress dialog and showPatrolPoints posts the result and closes the
 * screen.
 */
package com.jaldaren.kwei.ui.activity.me.task.policepatrol;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.adapter.TaskMediaAdapter;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ListViewUtils;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.QueryMyPolicePatrolTaskProgressOutEntity;
import com.jaldaren.kwei.data.patrol.PolicePatrolPresenter;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.CameraActivity;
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

public class MyPolicePatrolSignEventUploadActivity extends BaseLocationActivity implements
        AdapterView.OnItemClickListener,
        PolicePatrolPresenter.PolicePatrolView,
        UploadPresenter.UploadView {
    @BindView(R.id.location)
    TextView mTvLocation;
    @BindView(R.id.photo_request)
    TextView tvPhotoRequest;
    @BindView(R.id.sign_time)
    TextView tvSignTime;
    @BindView(R.id.sign_address)
    TextView tvSignAddress;
    //拍照网格布局
    @BindView(R.id.gv_upload)
    GridView mGrid;
    //提交按钮
    @BindView(R.id.btn_upload)
    Button mBtnCheck;
    //照片适配器
    private TaskMediaAdapter photoAdapter;
    /**
     * Created in showNotice and null until then, which is why dismissUploadProgressDialog checks
     * it first.
     */
    private UploadProgressDialog uploadDialog;
    private PolicePatrolPresenter photoUploadPresenter;
    private UploadPresenter eventUploadPresenter;
    private EventPhotoViewerDialog photoViewerDialog;
    private String taskId;
    private PolicePatrolTaskDetailOutEntity.PatrolPoints patrolPointItem;
    /**
     * File the camera writes the latest photo to; it is set just before CameraActivity is launched
     * so refreshPhotoList can append it once the result comes back.
     */
    private File photoFile;
    /**
     * Sign time in yyyy/MM/dd HH:mm:ss form, refreshed on each tick; it stays null until the first
     * tick is handled, and submitSign will not proceed while it is empty.
     */
    private CharSequence signTime;
    private TimeTickThread timeTick;

    @Override
    protected void initViews() {
        //获取任务id
        taskId = getIntent().getStringExtra("extra_upload_police_patrol_task_id");
        // Read here and then used without null checks by initListeners, photoRequest and
        // showUploadResult, so the launcher must supply this extra.
        patrolPointItem = (PolicePatrolTaskDetailOutEntity.PatrolPoints) getIntent().getSerializableExtra("extra_upload_police_patrol_sign_event");
        photoUploadPresenter = new PolicePatrolPresenter(this);
        eventUploadPresenter = new UploadPresenter(this);
        //事件总线注册
        registerEventBus(this);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_my_police_patrol_sign_event);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("签到", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
        //网格照片适配器
        photoAdapter = new TaskMediaAdapter(context);
        //设置TaskMediaAdapter适配器
        mGrid.setAdapter(photoAdapter);
        //刷新照片列表
        refreshPhotoList();
        // Started here and interrupted in onDestroy; nothing else stops it.
        timeTick = new TimeTickThread();
        timeTick.start();
        // Needs patrolPointItem, which initViews reads from the intent.
        tvSignAddress.setText(patrolPointItem.patrolPoint);
    }

    /**
     * 每秒更新签到时间
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 1 is the only message TimeTickThread sends. Both strings come from the
            // same instant, so the shown time and the submitted signTime agree; the label drops
            // the year, while the submitted value keeps it.
            if (msg.what == 1) {
                long currentTime = System.currentTimeMillis();
                CharSequence timeText = DateFormat.format("MM-dd HH:mm:ss", currentTime);
                signTime = DateFormat.format("yyyy/MM/dd HH:mm:ss", currentTime);
                tvSignTime.setText(timeText);
            }
        }
    };

    class TimeTickThread extends Thread {
        @Override
        public void run() {
            // Posts one tick per second until onDestroy interrupts it. The handler formats the time
            // on the main thread, where the TextView must be touched. The first tick is sent before
            // the first sleep.
            while (true) {
                try {
                    Message message = new Message();
                    message.what = 1;
                    timeHandler.sendMessage(message);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * 刷新照片列表
     */
    private void refreshPhotoList() {
        //获取适配器集合
        ArrayList<ThumbnailItem> items = photoAdapter.getSelectedItems();
        // photoFile is still null on the first call from initListeners, so nothing is appended
        // then. After a camera result the new photo is decoded at a reduced size, with 128 passed
        // to decodeSampled, and added to the adapter's current items.
        if (null != photoFile) {
            //缩放
            Bitmap bitmap = BitmapUtils.decodeSampled(photoFile.getAbsolutePath(), 128);
            //添加数据
            ThumbnailItem item = new ThumbnailItem(photoFile.getAbsolutePath(), bitmap, false);
            items.add(item);
        }
        //设置数据
        photoAdapter.setItems(items);
        ListViewUtils.setGridViewHeight(mGrid, 3);
    }

    @Override
    protected void initData() {
        //设置网格的OnItemClickListener监听
        mGrid.setOnItemClickListener(this);
    }

    @Override
    protected void initOthers() {
        // Asks each source for a single fix; whichever one reports fills the location fields that
        // submitSign checks.
        locateOnceByGps();
        locateOnceByBaidu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        toggleDiscoverMask();
    }

    /**
     * 拍照要求
     *
     * @param view 点击的界面
     */
    @OnClick({R.id.photo_request})
    public void photoRequest(View view) {
        StringBuilder builder = new StringBuilder();
        int i = 1;
        // Numbers each requirement from 1, so the requirements ["a", "b"] become "1、a\n2、b\n".
        for (String str : patrolPointItem.requirements) {
            builder.append(i++ + "、");
            builder.append(str);
            builder.append("\n");
        }
        AppDialogs.showCustomEventCloseDialog(this, "拍照要求", builder + "", "拍照",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }

    /**
     * 点击隐藏键盘
     *
     * @param view 点击的界面
     */
    @OnClick(R.id.llUpload)
    public void hideKeyboard(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    /**
     * 上传
     */
    @OnClick({R.id.btn_upload})
    void onUploadClick() {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(this);
        // On a 2G connection the user chooses: the left button leaves the screen without
        // uploading, and the other button continues to submitSign. Any other network type goes
        // straight to submitSign.
        if (NetworkUtils.NetworkType.Net2G == networkType) {
            AppDialogs.showTitledTwoButtonDialog(this, null, "检测到您当前正处于弱网络环境，为保护您的流量，您可以保存后稍后上传。",
                    "稍后上传", "继续上传", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == R.id.left) {
                                finish();
                            } else {
                                submitSign();
                            }
                        }
                    }
            ).show();
        } else {
            submitSign();
        }
    }

    void submitSign() {
        // Checks run in this order, and the first failure shows a message and stops: photos
        // present, location fields filled, location services on, latitude and longitude present,
        // sign time ticked, network available.
        ArrayList<String> photoList = photoAdapter.getSelectedPaths();
        if (ListUtil.isEmpty(photoList)) {
            AppDialogs.showAutoDismissDialog(context, "请添加图片后再上传").show();
            return;
        }
        // address and district hold the coordinate strings set by onEventMainThread or
        // onLocationReceived.
        if (address == null || district == null) {
            AppDialogs.showAutoDismissDialog(context, "请重新定位后再上传").show();
            return;
        }
        if (!DeviceInfoUtil.isLocationEnabled((Context) this)) {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启",
                    "请在系统设置中开启定位服务", "稍后再说",
                    "现在去设置",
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
        if (latitude == null || longitude == null) {
            AppDialogs.showAutoDismissDialog(context, "请等待GPS定位成功后再上传").show();
            return;
        }
        boolean isNetwork = NetworkUtils.isNetworkAvailable(this);
        // signTime is empty only before the first tick, and this check returns without showing any
        // message.
        if (TextUtils.isEmpty(signTime)) {
            return;
        }
        if (!isNetwork) {//判断网络可用
            AppDialogs.showAutoDismissDialog(context, "当前网络不可用").show();
            return;
        }
        // Only the photos are sent here; the sign-in itself is submitted from showUploadResult
        // with the URLs the upload returns.
        eventUploadPresenter.uploadEventPhotos((List) photoList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int itemCount = photoAdapter.getCount();
        ThumbnailItem item = (ThumbnailItem) photoAdapter.getItem(position);
        if (item.isAddItem) {
            // A tap on the add tile is ignored once the adapter reports more than three items.
            if (itemCount > 3) {
                return;
            }
            // The file is named after the current time in milliseconds; 105 is the request code
            // that onActivityResult matches.
            photoFile = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
            CameraActivity.start(this, photoFile, 500, false, 105);
        } else {
            // A tap on an existing photo opens the viewer at that position over all selected
            // paths.
            configureLocationOption(position);
        }
    }

    private void configureLocationOption(int position) {
        // The viewer dialog is created once and reused, with its paths and index reset on every
        // open.
        if (photoViewerDialog == null) {
            photoViewerDialog = new EventPhotoViewerDialog(this);
        }
        photoViewerDialog.setPhotoPaths(photoAdapter.getSelectedPaths());
        photoViewerDialog.setIndex(position);
        photoViewerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 105:
                // A cancelled or failed capture leaves the grid unchanged; photoFile keeps
                // pointing at the unused file until the next tap on the add tile replaces it.
                if (resultCode != RESULT_OK) {
                    return;
                }
                refreshPhotoList();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocLatLngEvent event) {
        // Applied only when latitude, longitude and address text are all present. Latitude goes
        // into address and longitude into district, the same fields onLocationReceived fills.
        if (event.getLat() != null && event.getLng() != null && event.getAddress() != null) {
            address = event.getLat();
            district = event.getLng();
            mTvLocation.setText(event.getAddress());
        }
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        if (location != null) {
            double latitudeRes = location.getLatitude();
            double longitudeRes = location.getLongitude();
            String createLatitude = String.valueOf(latitudeRes);
            String createLongitude = String.valueOf(longitudeRes);
            if (!createLongitude.equals("null") && !createLatitude.equals("null")) {
                // Rejects values that Java prints in scientific notation; for example 0.0001
                // becomes "1.0E-4", so that fix is skipped and the earlier coordinates stay in
                // place.
                if (!createLongitude.contains("E") && !createLatitude.contains("E")) {
                    address = createLatitude;
                    district = createLongitude;
                }
            }
            // The readable address joins district, street and street number, skipping each one
            // that is null; if all three are missing, a fixed placeholder text is shown instead.
            Address addressInfo = location.getAddress();
            StringBuffer addressName = new StringBuffer();
            if (addressInfo.district != null) {
                addressName.append(addressInfo.district);
            }
            if (addressInfo.street != null) {
                addressName.append(addressInfo.street);
            }
            if (addressInfo.streetNumber != null) {
                addressName.append(addressInfo.streetNumber);
            }
            if (TextUtils.isEmpty(addressName)) {
                addressName = new StringBuffer("未获取到详细地址");
            }
            mTvLocation.setText(addressName.toString());
        }
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> data) {
        // The submitted address text is whatever the location label shows at this moment, which
        // may be the placeholder. This local variable hides the address field, hence this.address
        // for the coordinate.
        String address = mTvLocation.getText().toString();
        ArrayList<String> imageUrls = data.data.imageUrls;
        photoUploadPresenter.submitPatrolPoint(taskId, patrolPointItem.patrolPointId, signTime.toString(),
                address, imageUrls, this.address, district, latitude, longitude);
    }

    @Override
    public void onUpToDate() {

    }

    @Override
    public void showDistrict(String address) {

    }

    @Override
    public void showPolicePatrolTask(PolicePatrolTaskDetailOutEntity policePatrolTaskDetailOutEntity) {

    }

    @Override
    public void showFailure(String errorCode) {
        // Both failure callbacks show the error and close the progress dialog, so the user can tap
        // upload again.
        super.showError(errorCode);
        dismissUploadProgressDialog();
    }

    @Override
    public void showError(String errorCode) {
        super.showError(errorCode);
        dismissUploadProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt ends the tick loop through its InterruptedException handler.
        timeTick.interrupt();
        // Pairs with registerEventBus in initViews.
        unregisterEventBus(this);
    }

    @Override
    public void showPatrolPoints(List<PolicePatrolTaskDetailOutEntity.PatrolPoints> patrolPoints) {
        // uploadDialog is created only in showNotice, so this relies on showNotice having run
        // before the result arrives. The patrol points are posted and the screen closes only after
        // the dialog reports success.
        uploadDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object data) {
                postEvents(patrolPoints);
                finish();
            }
        });
    }

    @Override
    public void showNotice(String message) {
        // One dialog is reused, and it is not shown again while it is already visible, even when
        // several notices arrive.
        if (uploadDialog == null) {
            uploadDialog = new UploadProgressDialog(this, "签到");
        }
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    @Override
    public void showTaskProgress(QueryMyPolicePatrolTaskProgressOutEntity data) {

    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissUploadProgressDialog() {
        if (uploadDialog != null) {
            if (uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
        }
    }
}
