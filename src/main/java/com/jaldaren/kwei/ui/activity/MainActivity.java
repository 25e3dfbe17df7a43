/*
 * Hosts four tab fragments in one container and switches between them by show and hide through
 * configureLocationOption, which tags each fragment with its index as a string so onResume,
 * onNewIntent and showRedoSuccess can find the same instance later. Base-class hooks build the
 * presenters and wire the tab views. At startup the activity warns about uploads that are about to
 * expire and checks permissions; once permissions are held, it asks each location source for a
 * single fix. Avatar changes pass from the picker (103) or camera (106) through onActivityResult,
 * a background decode into cameraImagePath, the cropper (104), configManager's upload, then
 * showUploadResult and showRedoSuccess. cameraImagePath is state shared across these steps and
 * must be set before the results arrive.
 */
package com.jaldaren.kwei.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.lib.task.BackgroundTask;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.data.patrol.TrackUploadPresenter;
import com.jaldaren.kwei.data.patrol.UploadListPresenter;
import com.jaldaren.kwei.data.patrol.UploadRedoView;
import com.jaldaren.kwei.presenter.LogoutPresenter;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.presenter.UpgradePresenter;
import com.jaldaren.kwei.presenter.UserModifyPresenter;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.ui.activity.discover.thematic.ActivityChoicenessFragment;
import com.jaldaren.kwei.ui.activity.home.HomeFragment;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.me.MeFragment;
import com.jaldaren.kwei.ui.activity.me.setting.ClipImageActivity;
import com.jaldaren.kwei.ui.activity.task.TaskFragment;
import com.jaldaren.kwei.ui.activity.upload.UploadTypeActivity;
import com.jaldaren.kwei.ui.event.CodeHolder;
import com.jaldaren.kwei.ui.event.LoginSuccessEvent;
import com.jaldaren.kwei.ui.helper.AppUpdater;
import com.jaldaren.kwei.ui.helper.FilePathUtils;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.MainExpandUploadDialog;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页面,作为导航,包含底部导航栏和触发功能的按钮等
 */
public class MainActivity extends BaseLocationActivity
        implements
        TrackUploadPresenter.TrackUploadView,
        UploadRedoView,
        UpgradePresenter.UpgradeView,
        EasyPermissions.PermissionCallbacks {
    /**
     * Checked as one set before the camera dialog opens and at startup; if any one is missing, the
     * whole set is requested again.
     */
    private static final String[] ALL_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Bound by MainActivity_ViewBinding; clicks on it and on task_camera both reach onCameraClick.
     */
    @BindView(R.id.ivCamera) ImageView ivCamera;

    private static final String[] PHONE_STATE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE};
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Asked to check for upgrades on every onResume, with this activity passed as its view.
     */
    private UpgradePresenter userInfoManager;
    /**
     * Receives the uploaded avatar URL from showUploadResult.
     */
    private UserModifyPresenter avatarUploader;

    /**
     * Uploads the cropped avatar file when the 104 result arrives.
     */
    private UploadPresenter configManager;

    private TrackUploadPresenter photoUploader;

    /**
     * Indexed like the fragment tags: 0 discover, 1 topic, 2 task, 3 me; filled in initListeners.
     */
    private View[] tabViews;
    /**
     * 当前tab标志
     */
    private int currentTab;
    private long lastBackPressTime = 0;

    /**
     * Index shown before the current switch; configureLocationOption reads it to hide the old
     * fragment and deselect its tab, then overwrites it. Both tab fields start at 0, so a first
     * call with index 0 hides nothing.
     */
    private int previousTab;
    /**
     * Set in onRestoreInstanceState so that the next onNewIntent only stores its intent and skips
     * the tab actions; that call clears it again.
     */
    private boolean ignoreNewIntent;
    /**
     * Avatar image path shared across calls: set before picking or shooting, overwritten by the
     * background decode, then given to the cropper and uploaded.
     */
    private String cameraImagePath;
    private MainExpandUploadDialog expandUploadDialog;
    /**
     * Latest fix from the BDLocation callback, kept apart from the GPS values that setLocation
     * stores.
     */
    private double baiduLatitude;
    private double baiduLongitude;
    private double gpsLatitude;
    private double gpsLongitude;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_main);
    }

    @Override
    protected void initViews() {
        userInfoManager = new UpgradePresenter(this);
        avatarUploader = new UserModifyPresenter(this);
        configManager = new UploadPresenter(this);
        photoUploader = new TrackUploadPresenter(this);
        registerEventBus(this);
    }

    @Override
    protected void initListeners() {
        // Array order must match the indices used by createFragment and the integer tags on these
        // views, because tab clicks index into this array.
        tabViews = new View[4];
        tabViews[0] = findViewById(R.id.main_found);
        tabViews[1] = findViewById(R.id.main_top);
        tabViews[2] = findViewById(R.id.main_check);
        tabViews[3] = findViewById(R.id.main_me);
        // Shows tab 0 at start; previousTab is still 0, so nothing is hidden.
        configureLocationOption(0);
        initStatusBar();
        StatusBarHelper.setDarkStatusIcon(getWindow(), true);
        View maskView = findViewById(R.id.discover_mask);
        if (maskView != null) {
            // The mask is hidden when isNewbieMaskNeeded returns true and shown otherwise.
            maskView.setVisibility(isNewbieMaskNeeded() ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        userInfoManager.checkUpgrade();
        //更新数据
        String currentTab = String.valueOf(this.currentTab);
        // Fragments are tagged with their tab index, so this finds the current tab's instance; a
        // fragment that is hidden or was never added is not refreshed.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(currentTab);
        if (fragment != null && !fragment.isHidden()) {
            // 如果Fragment添加了,并且是显示的, 才执行后续刷新
            fragment.onPostInit();

        }
        // getAppVersionName returns an empty string when the package lookup fails, and then the
        // check below is false.
        String versionName = getAppVersionName(context);

        //自动跳转登录
        if (versionName.contains("1.9")) {
            // When both login checks pass, the session is cleared, LoginSuccessEvent(1) is posted
            // and the token is nulled before the toast and the login screen.
            if (userManager.isLogin() &&
                    isUserLoggedIn()) {
                //1.9版本需要重新登录一下
                userManager.setNeedUpdateLogin(false);
                MobclickAgent.onProfileSignOff();
                LogoutPresenter.clearSession();
                postEvents(new LoginSuccessEvent(1));
                //退出登录
                userManager.setToken((String) null);
                ThrottledToastUtil.showLongToast(context, "版本更新，需要重新登录");
                startActivity(new Intent(this, LoginActivity.class));
            }

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so that getIntent below and any later reads see the new intent, even when
        // the rest is skipped.
        setIntent(intent);
        if (ignoreNewIntent) {
            ignoreNewIntent = false;
            return;
        }
        String action = getIntent().getAction();
        // The action string selects what to refresh; any other action only replaces the stored
        // intent.
        if ("action_refresh_main_tab_discover".equals(action)) {
            // 刷新发现页面信息
            configureLocationOption(0);
        } else if ("action_refresh_main_tab_topic".equals(action)) {
            // 刷新主题活动页
            ActivityChoicenessFragment topicFragment = (ActivityChoicenessFragment) getSupportFragmentManager()
                    .findFragmentByTag(String.valueOf(1));
            if (topicFragment == null) {
                topicFragment = (ActivityChoicenessFragment) createFragment(1);
            }
            topicFragment.refreshEvents();
        } else if ("action_to_main_tab".equals(action)) {
            // A missing extra falls back to tab 0. Example: index 2 with extra_secondary_tab_index
            // 1 switches to the task tab and passes 1 to setTaskType, while -1 or a missing extra
            // leaves the task type unchanged.
            int index = getIntent().getIntExtra("extra_main_tab_index", 0);
            configureLocationOption(index);
            if (index != 0) {
                switch (index) {
                    case 2:// 我的任务tab
                        int taskIndex = getIntent().getIntExtra("extra_secondary_tab_index", -1);
                        if (taskIndex != -1) {
                            TaskFragment fragment = (TaskFragment) getSupportFragmentManager()
                                    .findFragmentByTag(String.valueOf(2));
                            if (fragment == null) {
                                fragment = (TaskFragment) createFragment(2);
                            }
                            fragment.setTaskType(taskIndex);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onLocationReceived(BDLocation bdLocation) {
        // A null location is ignored, so the previous coordinates are kept.
        if (bdLocation!=null)
        {
            baiduLatitude = bdLocation.getLatitude();
            baiduLongitude = bdLocation.getLongitude();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the event-bus registration from initViews and stops the location requests.
        unregisterEventBus(this);
        stopBaiduLocation();
    }

    @Override
    protected void initData() {
        // Needs tabViews from initListeners; if that hook has not run yet, tabViews is null and
        // the loop throws.
        for (View tab : tabViews) {
            tab.setOnClickListener(tabClickListener);
        }
    }

    @Override
    protected void initOthers() {
        // 查询未上传消息是即将失效
        if (new UploadListPresenter(null).hasEndingSoonTask()) {
            String title = "";
            String text = "您未上传的消息将在十分钟后失效,失效后系统会自动删除,希望您尽快完成上传";
            AppDialogs.showTitledTwoButtonDialog(context, title, text, null, "确定", null).show();
        }
        // Runs after the warning, so the dialog is already built before any permission request.
        checkCameraPermissions();
    }
    /**
     * Maps an index to a fragment type; any index other than 0 to 2 gives a MeFragment. The
     * fragment is not added anywhere here; configureLocationOption adds it.
     */
    private Fragment createFragment(int index) {
        BaseFragment fragment;
        switch (index) {
            case 0:// 发现
                fragment = new HomeFragment();
                break;
            case 1:// 主题
                fragment = new ActivityChoicenessFragment();
                break;
            case 2:// 任务
                fragment = new TaskFragment();
                break;
            default:// 我的
                fragment = new MeFragment();
                break;
        }
        return fragment;
    }

    /**
     * Example: previousTab 0, index 2, no fragment tagged "2": a TaskFragment is created, added to
     * fragment_container under "2" and shown, fragment "0" is hidden, tab view 0 is deselected,
     * tab view 2 is selected and both tab fields become 2. The index must be 0 to 3, or tabViews
     * throws.
     */
    public void configureLocationOption(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = String.valueOf(index);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(index);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment, tag);
        }
        transaction.show(fragment);
        if (previousTab != index) {
            Fragment previousFragment = fragmentManager.findFragmentByTag(String.valueOf(previousTab));
            if (previousFragment != null && previousFragment.isAdded()) {
                transaction.hide(previousFragment);
            }
        }
        // commit schedules the transaction rather than running it at once, so a tag lookup right
        // after this call may not find a newly added fragment yet.
        transaction.commit();
        tabViews[previousTab].setSelected(false);
        tabViews[index].setSelected(true);
        previousTab = index;
        currentTab = index;


    }

    @OnClick({R.id.ivCamera, R.id.task_camera}) void onCameraClick(View view) {
        // A user who is not logged in is sent to login. Otherwise the upload dialog opens only
        // when all permissions are held, with lastLocation's coordinates as strings; if not, the
        // permission request is shown again.
        if (!isUserLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (EasyPermissions.hasPermissions(this,ALL_PERMISSIONS)){
            // 埋点:点击摄像机
            MobclickAgent.onEvent(context, "common_camera_01");
            expandUploadDialog = new MainExpandUploadDialog(this, lastLocation.getLatitude() + "",
                    lastLocation.getLongitude() + "");
            expandUploadDialog.show();
        }else {
            com.jaldaren.kwei.util.PermissionDialogs.requestPermissions(this,
                    "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.",  ALL_PERMISSIONS);

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked before the RESULT_OK filter, because this code must also react to a cancel. A
        // cancel (RESULT_CANCELED) closes the activity, and any other result asks again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {//用户手动取消授权
                finish();
            } else {
                com.jaldaren.kwei.util.PermissionDialogs.requestPermissions(this,
                        "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.", ALL_PERMISSIONS);
            }
        }

        // Every other request code is handled only on RESULT_OK; a cancelled pick, crop or photo
        // does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Picker result: the chosen URI is decoded into cameraImagePath before cropping.
            case 103:
                // 选择照片后,需要复制照片到本地路径
                cropPickedImage(data.getData());
                break;
            // Cropper result: the single file at cameraImagePath is uploaded as the avatar list.
            case 104:
                // 裁剪照片,直接上传
                ArrayList<String> imagePaths = new ArrayList<String>();
                imagePaths.add(cameraImagePath);
                configManager.uploadAvatar(imagePaths);
                break;
            case 105:
                // 拍照返回
                File cameraImagePath = (File) data.getSerializableExtra("extra_camera_file");
                boolean newbieMode = data.getBooleanExtra("extra_is_from_newbie", false);
                Intent intent = new Intent(context, UploadTypeActivity.class)
                        .putExtra("extra_take_photo_file", cameraImagePath)
                        .putExtra("extra_is_from_newbie", newbieMode);
                startIntent(intent);
                break;
            // Result of openCamera: there is no URI, so the photo already at cameraImagePath goes
            // to the cropper without decoding.
            case 106:
                // 裁剪照片
                cropPickedImage((Uri) null);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog, then runs a BackgroundTask whose compute calls processImage;
     * onPostExecute dismisses the dialog and opens the cropper with the returned path. With a URI,
     * the file path is resolved, decoded scaled to the screen width and saved as PNG to
     * cameraImagePath; a null URI skips straight to returning that path.
     */
    void cropPickedImage(final Uri arg) {
        BackgroundTask<Object> imageReader = new BackgroundTask<Object>() {
            @Override protected Object compute() {
                return processImage();
            }

            @Override protected void onPostExecute(Object result) {
                onImageReady((String) result);
            }

            protected String processImage() {
                if (arg != null) {
                    String path;
                    path = FilePathUtils.resolvePath(MainActivity.this, arg);
                    Bitmap bitmap = BitmapUtils.decodeSampled(path, ScreenUtil.getScreenWidth(MainActivity.this));
                    BitmapUtils.saveAsPng(bitmap, cameraImagePath);
                }
                return cameraImagePath;
            }

            protected void onImageReady(String picPath) {
                dismissLoadingDialog();
                openImageCropper(picPath);
            }
        };
        showLoadingDialog(null);
        imageReader.execute();
    }

    private void openImageCropper(String picPath) {
        ClipImageActivity.start(this, picPath, 104);
    }

    public void openImagePicker() {
        // The timestamp name gives each pick a new target file, and the path must be set now
        // because the 103 and 104 results read it.
        String fileName = String.valueOf(System.currentTimeMillis());
        cameraImagePath = FileUtil.getOtherFile(fileName).getAbsolutePath();
        // Tries GET_CONTENT first. If no app handles it, falls back to ACTION_PICK on external
        // images; if that also fails, the exception is only printed and nothing opens.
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
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void openCamera() {
        // Like the picker, sets a new path before launching; the result returns as 106.
        String fileName = String.valueOf(System.currentTimeMillis());
        File cameraFile = FileUtil.getOtherFile(fileName);
        cameraImagePath = cameraFile.getAbsolutePath();

        CameraActivity.start(this, cameraFile, 1000, false,
                106);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // View tags must parse as integers from 0 to 3; otherwise parseInt throws or
            // configureLocationOption indexes past tabViews. The me tab sends no analytics event.
            int index = Integer.parseInt(String.valueOf(v.getTag()));
            configureLocationOption(index);
            switch (v.getId()) {
                case R.id.main_top:// 话题
                    MobclickAgent.onEvent(context, "topicclick");
                    break;
                case R.id.main_found:// 发现
                    MobclickAgent.onEvent(context, "discoverclick");
                    break;
                case R.id.main_check:// 我的任务
                    MobclickAgent.onEvent(context, "taskclick");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Only a second press within 3 seconds of the first reaches super and leaves.
        if (!isDoubleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Example: a press at 10000 ms after one at 8000 ms gives 2000 < 3000 and returns true. With
     * lastBackPressTime at 0 the difference is huge, so the first press stores the time, shows the
     * toast and returns false.
     */
    private boolean isDoubleBackPress() {
        if ((System.currentTimeMillis() - lastBackPressTime) < 3000L) {
            return true;
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ThrottledToastUtil.showToast(context, "再按一次退出程序");
            return false;
        }
    }

    /**
     * The empty handler gives the mask a click listener, which makes it clickable, so taps on it
     * are consumed and do not reach the views underneath.
     */
    @OnClick(R.id.discover_mask) void onBottomMaskClick() {}

    @OnClick(R.id.task_delete) void onTaskDelete() {
        // toggleDiscoverMask runs only from the dialog's callback.
        showConfirmDialog("确定退出新手引导？", "有现金奖励在等着你哦！", "确定", "取消", new ObjectCallback() {
            @Override public void onResult(Object result) {
                toggleDiscoverMask();
            }
        });
    }

    @Override
    public void showRedoSuccess(String msg) {
        // If user info exists, its hurl is loaded into the fragment tagged "3" (a new MeFragment
        // if none is found); the loading dialog is then dismissed and msg is shown.
        UserInfoOutEntity user = userManager.getUserInfo();
        if (null != user) {
            String currentTab = String.valueOf(3);
            MeFragment fragment = (MeFragment) getSupportFragmentManager().findFragmentByTag(currentTab);
            if (fragment == null) {
                fragment = (MeFragment) createFragment(3);
            }
            fragment.loadAvatar(user.hurl);
        }
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> object) {
        // Takes the first URL; a null list sends an error message to showFailure, and no URL is
        // passed on.
        final String uri = object.data.imageUrls != null ? object.data.imageUrls.get(0) : null;
        if (uri != null) {
            avatarUploader.uploadHurl(uri);
        } else {
            showFailure("头像地址为空");
        }
    }

    @Override
    public void onUpgradeAvailable(String upgradeFlag) {
        dismissLoadingDialog();
        // "1" shows the optional update dialog and "2" the forced one; any other value only
        // dismisses loading.
        if ("1".equals(upgradeFlag)) {
            new AppUpdater(this).showUpdateDialog();
        } else if ("2".equals(upgradeFlag)) {
            new AppUpdater(this).showForceUpdateDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back from the same "index" key in onRestoreInstanceState.
        outState.putInt("index", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The tab comes back from the bundle (0 if the key is absent), and the flag makes the next
        // onNewIntent skip its actions.
        ignoreNewIntent = true;
        configureLocationOption(savedInstanceState.getInt("index"));
    }

    /**
     * Any posted CodeHolder finishes the activity on the main thread, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitApp(CodeHolder code) {
        finish();
    }

    @Override
    protected void setLocation(String lat, String lng) {
        super.setLocation(lat, lng);
        // parseDouble throws on null or non-numeric text, so the strings must be numeric.
        this.gpsLatitude = Double.parseDouble(lat);
        this.gpsLongitude = Double.parseDouble(lng);
        Log.d("ewewreceiveGpsLocation","latitude:"+gpsLongitude);
    }

    @Override
    public void onUpToDate() {

    }

    @Override
    public void onUploadSuccess() {
    }

    @Override
    public void showDistrict(String district) {

    }

    @Override
    public void showTrackUploadError(String errorMsg) {

    }

    @Override
    public void showSmsCodeSent(String errorMsg) {

    }

    @Override
    public void showSmsCodeError(String message) {

    }

    @Override
    public void showUpgradeError(String msg) {

    }

    //获取应用版本号
    public static String getAppVersionName(Context context) {
        // Stays empty when NameNotFoundException is caught.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void showFailure(String msg) {
    }

    @Override
    public void showNotice(String text) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the outcome to onPermissionsGranted or onPermissionsDenied on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        com.b.a.f.a(perms);

        // After a grant, each location source is asked for a single fix.
        locateOnceByBaidu();
        locateOnceByGps();


    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // Reacts only to the PermissionDialogs request code. When some permission is permanently
        // denied, the app settings screen opens; otherwise nothing happens until the next request.
        if (requestCode == com.jaldaren.kwei.util.PermissionDialogs.REQUEST_CODE) {

            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

                // Open app settings screen

                com.jaldaren.kwei.util.PermissionDialogs.openAppSettings(this);
            }

        }
    }

    /**
     * Same rule as the camera button: with every permission held, both one-shot locations start;
     * otherwise the explanation and the request are shown.
     */
    private void checkCameraPermissions() {
        if (EasyPermissions.hasPermissions(this,ALL_PERMISSIONS)){
            locateOnceByBaidu();
            locateOnceByGps();
        }else {
            com.jaldaren.kwei.util.PermissionDialogs.requestPermissions(this,
                    "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.",  ALL_PERMISSIONS);

        }
    }

}
