/*
 * Drives the settings screen: a list whose header shows the signed-in user's phone, name, badge
 * and avatar, whose rows come from the inner adapter, and whose footer logs out. Views and the
 * adapter are made in initListeners, click handlers are wired in initData and presenters are
 * created in initOthers, and onResume refreshes the header and rebuilds the rows from the user
 * manager. An avatar change passes through the camera or gallery, an off-thread decode into the
 * file at photoPath, the clip screen and the upload presenter, and ends with a profile update
 * whose success reloads the image. Presenter callbacks and an event-bus subscription feed in the
 * cache-size text, upgrade prompts and the logout result.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.lib.task.BackgroundTask;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.presenter.CacheSizePresenter;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.presenter.LogoutPresenter;
import com.jaldaren.kwei.presenter.UpgradePresenter;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.presenter.UserModifyPresenter;
import com.jaldaren.kwei.presenter.WeChatShareHelper;
import com.jaldaren.kwei.presenter.WeiboShareHelper;
import com.jaldaren.kwei.data.patrol.UploadRedoView;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.login.DisclaimerContentActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.me.setting.account.SettingAccountActivity;
import com.jaldaren.kwei.ui.activity.me.setting.help.HelpActivity;
import com.jaldaren.kwei.ui.event.LoginSuccessEvent;
import com.jaldaren.kwei.ui.helper.AppUpdater;
import com.jaldaren.kwei.ui.helper.FilePathUtils;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.popup.UploadPopup;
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
 * 我的-设置 界面
 */
public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, UploadRedoView, CacheSizePresenter.CacheView, LogoutPresenter.LogoutView, UpgradePresenter.UpgradeView {
    /**
     * Version, login prompt, phone and name labels; the version and login labels also act as
     * buttons, wired through clickListener in initData.
     */
    private TextView versionText, loginText, phoneText, nameText;
    /**
     * Header and footer are inflated without a parent and wrapped around the adapter rows, so list
     * positions run one ahead of adapter indexes; hasLoginView is the block shown only while
     * signed in.
     */
    private View headerView, footerView, hasLoginView;
    @BindView(R.id.list_view)
    ListView mListView;
    private SettingAdapter adapter;
    private CircleImageView avatarView;
    private UploadPresenter uploadPresenter;
    /**
     * Target file for the avatar, given a timestamp name before the camera or gallery opens; the
     * camera writes it, the gallery branch overwrites it with a PNG, and the clip and upload steps
     * read it back, so it has to stay the same across those steps.
     */
    private String photoPath;
    private UserModifyPresenter userModifyPresenter;
    /**
     * Right-hand text of the storage row; it shows the placeholder until showSize or a SizeInfo
     * event replaces it, and loadItems must run again for the row to change.
     */
    private String cacheSizeText = "正在计算";
    private UploadPopup uploadPopup;
    private UpgradePresenter upgradePresenter;
    private CacheSizePresenter cacheSizePresenter;
    /**
     * Both read and write access are required before any cache directory is measured.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private LogoutPresenter logoutPresenter;
    private Intent disclaimerIntent;

    @Override
    protected void initParams() {
        // The layout is set first because the status bar styling and every later view lookup work
        // on this content.
        setContentView(R.layout.ac_setting);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroy; updateStorage uses the adapter, which only
        // exists once initListeners has built it.
        registerEventBus(this);
    }

    /**
     * Takes the size text posted by the storage screen, delivered on the main thread, and rebuilds
     * the rows so the storage row shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStorage(final FileStorageActivity.SizeInfo sizeInfo) {
        cacheSizeText = sizeInfo.text;
        adapter.loadItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("设  置", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        headerView = getLayoutInflater().inflate(R.layout.layout_setting_list_header, null);
        footerView = getLayoutInflater().inflate(R.layout.layout_setting_list_footer, null);
        // Header and footer are added before setAdapter so the list wraps the adapter with them;
        // list position 0 is therefore the header.
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);
        adapter = new SettingAdapter();
        mListView.setAdapter(adapter);
        avatarView = (CircleImageView) headerView.findViewById(R.id.avtar_user_image);

        versionText = findViewById(R.id.version);
        versionText.setText("软件版本V" + DeviceInfoUtil.getVersionName(this));
        loginText = findViewById(R.id.login);
        phoneText = findViewById(R.id.phone);
        nameText = findViewById(R.id.name);
        hasLoginView = findViewById(R.id.has_login);
        
        // The popup's btn_0 starts the camera and btn_1 the gallery, as wired in initData.
        uploadPopup = new UploadPopup(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume so that a login or account change made on another screen shows
        // when the user comes back.
        refreshUserState();
    }
    
    private void refreshUserState() {
        // The login prompt and the signed-in block are shown one at a time, and the logout control
        // follows the signed-in state.
        loginText.setVisibility(isUserLoggedIn() ? View.GONE : View.VISIBLE);
        hasLoginView.setVisibility(isUserLoggedIn() ? View.VISIBLE : View.GONE);
        findViewById(R.id.logout).setVisibility(isUserLoggedIn() ? View.VISIBLE : View.GONE);
        if(isUserLoggedIn()){
            UserInfoOutEntity entity = userManager.getUserInfo();
            phoneText.setText(entity.mobileno);
            nameText.setText(entity.uname);
            // The badge on the right of the name is set only while the session is valid and
            // cleared otherwise, so a refresh never leaves an earlier badge in place.
            if(isSessionValid()){
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_vip, 0);
            } else {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            ImageLoader.loadHeadImage(context, entity.hurl, avatarView);
        }
        // Rows are rebuilt even when signed out, because the verification labels and arrows depend
        // on login state.
        adapter.loadItems();
    }

    @Override
    protected void initData() {
        // Row taps go to onItemClick; the header, footer and avatar get their own listeners below.
        mListView.setOnItemClickListener(this);
        loginText.setOnClickListener(clickListener);
        versionText.setOnClickListener(clickListener);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header taps open account settings only when signed in and are otherwise ignored.
                if(isUserLoggedIn()){
                    startActivityOf(SettingAccountActivity.class);
                }
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutPresenter.logout();
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar can be changed only while signed in.
                if(isUserLoggedIn()){
                    uploadPopup.showAtBottom(findViewById(R.id.root));
                }
            }
        });
        uploadPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id){
                    case R.id.btn_0:
                        takePhoto();
                        break;
                        
                    case R.id.btn_1:
                        pickImageFromGallery();
                        break;
                }
                // The popup closes after any button press, including ids other than the two
                // handled.
                uploadPopup.dismiss();
            }
        });
    }

    /**
     * Shared by the login prompt and the version label, dispatching on the tapped view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login:
                    startActivityOf(LoginActivity.class);
                    break;
                case R.id.version:
                    // The answer comes back through onUpgradeAvailable, onUpToDate or
                    // showUpgradeError, and each of them dismisses the loading dialog.
                    upgradePresenter.checkUpgrade();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void initOthers() {
        // Every presenter takes this activity as its view, so the callbacks further down receive
        // their results.
        userModifyPresenter = new UserModifyPresenter(this);
        upgradePresenter = new UpgradePresenter(this);
        logoutPresenter = new LogoutPresenter(this);
        uploadPresenter = new UploadPresenter(this);
        cacheSizePresenter = new CacheSizePresenter(this);
        // Must follow the cacheSizePresenter assignment, since with permission granted it calls
        // straight into that presenter.
        calculateCacheSize();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the system settings screen: cancelling closes this whole screen; any other
        // result retries the size calculation, which asks again if permission is still missing.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                calculateCacheSize();
            }
            return;
        }
        // Other results are ignored unless the launched screen reported success.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Gallery pick, request 103: the returned uri is decoded and saved to photoPath before
            // clipping.
            case 103: {
                cropAvatar(data.getData());
                break;
            }
            // Clip result, request 104 as passed in startClipImage: the clipped image at photoPath
            // is uploaded as a one-item list.
            case 104: {
                ArrayList<String> uploadImgs = new ArrayList<>();
                uploadImgs.add(photoPath);
                uploadPresenter.uploadAvatar(uploadImgs);
                break;
            }
            // Camera result, request 105 as passed in takePhoto: the camera has already written
            // photoPath, so a null uri makes cropAvatar skip decoding.
            case 105: {
                cropAvatar((Uri) null);
                break;
            }
        }
    }

    /**
     * Decodes on a background task and opens the clip screen when done; the loading dialog shown
     * before execute is dismissed in onSaved.
     */
    void cropAvatar(final Uri uri) {
        BackgroundTask<String> task = new BackgroundTask<String>() {
            @Override
            protected String compute() {
                return cropAndSave();
            }

            @Override
            protected void onPostExecute(String string) {
                onSaved(string);
            }

            protected String cropAndSave() {
                // Read when the task runs; photoPath was set before the camera or gallery was
                // launched.
                String path = photoPath;
                if (uri != null) {
                    String file = FilePathUtils.resolvePath(context, uri);
                    // The image is sampled down against the screen width before being re-encoded
                    // as PNG into photoPath.
                    Bitmap bitmap = BitmapUtils.decodeSampled(file, ScreenUtil.getScreenWidth(SettingActivity.this));
                    BitmapUtils.saveAsPng(bitmap, path);
                }
                // The returned path is the same with or without a uri; only the file contents
                // differ.
                return path;
            }

            protected void onSaved(String path) {
                dismissLoadingDialog();
                startClipImage(path);
            }
        };
        showLoadingDialog(null);
        task.execute();
    }

    private void startClipImage(String photoPath) {
        // Request code 104 routes the clip result back to the upload branch of onActivityResult.
        ClipImageActivity.start(this, photoPath, 104);
    }

    private void pickImageFromGallery() {
        // A fresh timestamp-named file is chosen before launching so the later decode has a
        // destination.
        photoPath = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis())).getAbsolutePath();
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
            i.setType("image/*");
            startActivityForResult(i, 103);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            try {
                // Fallback when no app handles the content chooser: pick straight from the
                // external image store; if that also fails, the error is only printed and nothing
                // opens.
                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i, 103);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    
    private void takePhoto() {
        File photo = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()));
        photoPath = photo.getAbsolutePath();
        // Request code 105; the camera writes into photo, whose path is kept for the crop and clip
        // steps.
        CameraActivity.start(this, photo, 1000, false, 105);
    }

    /**
     * 监听处理单击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header occupies list position 0, so subtracting one gives the adapter index; tapping
        // the first row gives position 1 and item 0, the real-name row.
        SettingItem item = adapter.getItem(position - 1);
        UserInfoOutEntity userInfo = userManager.getUserInfo();
        // loadItems shows rows in a different order from their type numbers, so branches are keyed
        // on type, not position.
        switch (item.type) {
            case -1:
                break;
            case 2:// 实名认证
            {
                // Verified users get no action here, and signed-out users are sent to login.
                if (isUserLoggedIn()) {
                    if (!LoginPresenter.UserTypeUtils.isRealNameVerified(userInfo.utype, userInfo.celebrity)) {
                        startActivityOf(AuthActivity.class);
                    }
                } else {
                    Intent in = new Intent(getContext(), LoginActivity.class);
                    startIntent(in);
                }
            }
            break;
            case 3: // 考核认证
            {
                if (isUserLoggedIn()) {
                    // Same pattern as the real-name row, but checked against the assessment field.
                    if (!LoginPresenter.UserTypeUtils.isCelebrityUser(userInfo.assessment)) {
                        startActivityOf(ExamActivity.class);
                    }
                } else {
                    Intent in = new Intent(getContext(), LoginActivity.class);
                    startIntent(in);
                }
            }
            break;
            case 4:// 学习中心
                startActivityOf(StudyActivity.class);
                break;
            case 5:// 存储空间
                startActivityOf(FileStorageActivity.class);
                break;
            case 6:// 帮助文档
                startActivityOf(HelpActivity.class);
                break;
            case 7:// 推荐给朋友
                // which is the id of the tapped share button; the 微博 branch cuts the text to its
                // first 65 characters plus "...", while the two chat branches send it whole, with
                // the true flag used for the 朋友圈 button.
                AppDialogs.showShareDialogWithCallback(context, new DialogInterface.OnClickListener() {
                    String content = "益拍倡导的是一种新型的生活方式。以公益为出发点，通过扁平快的上报模式，使城市中人人可以改变生活环境，共筑舒适化，人性化的城市环境。并针对文化，时尚，体育，健康等领域聚集共同价值观的认同者。协助政府，建立城市征信标准，最大化地为用户提供多元化的城市服务，智能化的公共服务";
                    String title = "为公益而拍（一款Fashion的公益App） - 益拍";
                    String targetUrl = "http://share.example/app";

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.wechat:// WeChat
                                WeChatShareHelper.getInstance().sendWebpage(title, content, targetUrl, null, false);
                                break;
                            case R.id.comment:// 朋友圈
                                WeChatShareHelper.getInstance().sendWebpage(title, content, targetUrl, null, true);
                                break;
                            case R.id.sina:// 微博
                                WeiboShareHelper.getInstance().share(SettingActivity.this, title,
                                        content.substring(0, 65) + "...", targetUrl, content, null);
                                break;
                        }
                    }
                }).show();
                break;
            case 8:// 营业执照
                startActivityOf(BusinessLicenseActivity.class);
                break;
            case 9: //益拍服务协议
                // Both agreement rows open the same screen, and the type extra ("1" for the
                // service agreement, "2" for the privacy policy) chooses its content.
                disclaimerIntent = new Intent(getContext(),DisclaimerContentActivity.class);
                disclaimerIntent.putExtra("type","1");
                startActivity(disclaimerIntent);
                break;
            case 10: //隐私政策
                disclaimerIntent = new Intent(getContext(),DisclaimerContentActivity.class);
                disclaimerIntent.putExtra("type","2");
                startActivity(disclaimerIntent);
                break;
        }
    }

    class SettingAdapter extends CommonAdapter<SettingItem> {
        public SettingAdapter() {
            super(SettingActivity.this, R.layout.layout_setting_list_item);
        }

        /**
         * Rebuilds all eleven rows from scratch: verification rows show 已认证 with no arrow once
         * verified and an arrow with no label otherwise, the storage row shows cacheSizeText, and
         * -1 entries are dividers after the verification group and at the end.
         */
        public void loadItems() {
            ArrayList<SettingItem> items = new ArrayList<>();
            String cert = null;
            String expert = null;
            if(isUserLoggedIn()){
                UserInfoOutEntity userInfo = userManager.getUserInfo();
                // When signed out both labels stay null, so both verification rows show an arrow.
                cert = LoginPresenter.UserTypeUtils.isRealNameVerified(userInfo.utype, userInfo.celebrity) ? "已认证" : null;
                expert = LoginPresenter.UserTypeUtils.isCelebrityUser(userInfo.assessment) ? "已认证" : null;
            }
            items.add(new SettingItem(2, "实名认证", null, false, cert, TextUtils.isEmpty(cert)));
            items.add(new SettingItem(3, "考核认证", null, false, expert, TextUtils.isEmpty(expert)));
            items.add(new SettingItem(-1, null, null, false, null, false));

            items.add(new SettingItem(4, "学习中心", null, false, null, true));
            items.add(new SettingItem(6, "帮助文档", null, false, null, true));
            items.add(new SettingItem(7, "推荐给朋友", null, false, null, false));
            items.add(new SettingItem(5, "储存空间", null, false, cacheSizeText, true));
            items.add(new SettingItem(8, "营业执照", null, false, null, true));
            items.add(new SettingItem(9, "益拍服务协议", null, false, null, true));
            items.add(new SettingItem(10, "隐私权政策", null, false, null, true));

            items.add(new SettingItem(-1, null, null, false, null, false));
            setItems(items);
        }

        @Override
        public void convert(CommonViewHolder holder, SettingItem item) {
            holder.setText(R.id.name, item.title);
            holder.setVisible(R.id.point, item.hasPoint);
            holder.setText(R.id.summary, item.summary);
            // The right label is hidden when rightText is null, so unverified rows leave no empty
            // label.
            holder.setText(com.obnotix.yp.R.id.right, item.rightText);
            holder.setVisible(com.obnotix.yp.R.id.right, item.rightText != null);
            holder.setVisible(R.id.arrow, item.showArrow);
            // The line under a row is hidden when that row or the next is a divider, and under the
            // last row; with the rows from loadItems, row 1 (考核认证) is followed by the divider at
            // 2, so its line is hidden, while row 3 (学习中心) is followed by row 4 and keeps its
            // line.
            boolean separatorVisible = true;
            if (holder.getPosition() + 1 < adapter.getCount()) {
                SettingItem nextItem = adapter.getItem(holder.getPosition() + 1);
                if (item.type == -1 || nextItem.type == -1) {
                    separatorVisible = false;
                }
            }
            holder.setVisible(R.id.line_sep, holder.getPosition() == adapter.getCount() - 1 ? false : separatorVisible);
            // Divider rows show only the separator and hide the normal item layout.
            holder.setVisible(R.id.separator, item.type == -1);
            holder.setVisible(R.id.item, item.type != -1);
        }
    }

    @Override
    public void showSize(int checkedPriority, long totalSize, String totalText) {
        cacheSizeText = totalText;
        adapter.loadItems();
    }

    @Override
    public void showDeleteSuccess(int checkedPriority, long totalSize, String totalText) {
    }

    @Override
    public void showSmsCodeError(String tag) {
    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> output) {
        // Only the first returned URL is used and passed to the profile update; a null or empty
        // list reports a failure instead.
        PhotoUploadOutEntity photoData = output.data;
        List<String> urls = photoData.imageUrls;
        String url = urls != null && !urls.isEmpty() ? urls.get(0) : null;
        if(url != null){
            userModifyPresenter.uploadHurl(url);
        } else {
            showFailure("头像地址为空");
        }
    }

    @Override
    public void showFailure(String error) {
        // Closes any open loading dialog before showing the message, so failures from any step end
        // the spinner.
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, error);
    }
    
    @Override
    public void showDistrict(String localhead) {
    }

    @Override
    public void showRedoSuccess(String message) {
        // The profile update succeeded, so the avatar is reloaded from the stored user info; a
        // null entity skips the reload but still closes the dialog and shows the message.
        UserInfoOutEntity entity = userManager.getUserInfo();
        if(entity != null){
            ImageLoader.loadHeadImage(context, entity.hurl, avatarView);
        }
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, message);
    }

    @Override
    public void showSmsCodeSent(String error) {
    }

    @Override
    public void showDeleteError(String message) {
    }

    @Override
    public void showNotice(String message) {
    }

    @Override
    public void onUpgradeAvailable(String type) {
        dismissLoadingDialog();
        // Type "1" offers an optional update and "2" a forced one; any other value only closes the
        // loading dialog.
        if ("1".equals(type)) {
            new AppUpdater(this).showUpdateDialog();
        } else if ("2".equals(type)) {
            new AppUpdater(this).showForceUpdateDialog();
        }
    }

    @Override
    public void onUpToDate() {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, "当前已是最新版本");
    }

    @Override
    public void showUpgradeError(String error) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, error);
    }

    @Override
    public void showLogoutSuccess(String message) {
        // Listeners are notified first, then the stored user info is cleared by saving null, and
        // the screen closes.
        postEvents(new LoginSuccessEvent(1));
        userManager.saveUserInfo((String) null);
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, message);
        finish();
    }

    private void calculateCacheSize() {
        // With permission, eight directories are measured: two app folders from FileUtil, three
        // named folders in public external storage, and the same three names under the app's
        // external files directory; -1 is passed through unchanged as the priority.
        boolean hasPermission = EasyPermissions.hasPermissions(this, STORAGE_PERMISSIONS);
        if(hasPermission){
            File dcDir = FileUtil.getOtherFile("dc");
            File diskCahceDir = FileUtil.getOtherFile("DiskCache");
            File baiduDir = Environment.getExternalStoragePublicDirectory("baidu");
            File baiduMapsdkDir = Environment.getExternalStoragePublicDirectory("baiduMapSDK");
            File baiduMapsdkNewDir = Environment.getExternalStoragePublicDirectory("baiduMapSDKNew");
            File extStorageDir = getExternalFilesDir(null);
            File externalBaiduDir = new File(extStorageDir, "baidu");
            File externalBaiduMapsdkDir = new File(extStorageDir, "baiduMapSDK");
            File externalBaiduMapsdkNewDir = new File(extStorageDir, "baiduMapSDKNew");

            File[] dirs = new File[]{dcDir, diskCahceDir, baiduDir, baiduMapsdkDir, baiduMapsdkNewDir
                    , externalBaiduDir, externalBaiduMapsdkDir, externalBaiduMapsdkNewDir};

            cacheSizePresenter.calculateSize(-1, dirs);
        } else {
            // Without permission, both storage permissions are requested with a rationale text;
            // coming back from the system settings screen is handled at the top of
            // onActivityResult.
            PermissionDialogs.requestPermissions(this, "存储权限: 读写图片缓存等", STORAGE_PERMISSIONS);
        }
    }

    /**
     * Row model: type picks the click action in onItemClick, and -1 marks a divider row with no
     * title.
     */
    class SettingItem {
        /**
         * -1  分割线
         * 2    实名认证
         * 3    考核认证
         * 4    学习中心
         * 5    存储空间
         * 6    帮助文档
         * 7    推荐给朋友
         * 8    营业执照
         * 9    益拍服务协议
         * 10   隐私权政策
         */
        int type;
        String title;
        String summary;
        /**
         * hasPoint toggles the dot marker and showArrow the trailing arrow in convert; loadItems
         * sets hasPoint false on every row.
         */
        boolean hasPoint;
        String rightText;
        boolean showArrow;

        public SettingItem(int type, String title, String summary, boolean hasPoint,
                           String rightText, boolean showArrow) {
            super();
            this.type = type;
            this.title = title;
            this.summary = summary;
            this.hasPoint = hasPoint;
            this.rightText = rightText;
            this.showArrow = showArrow;
        }
    }
}
