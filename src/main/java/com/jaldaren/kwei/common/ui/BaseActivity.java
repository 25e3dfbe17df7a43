/*
 * Serves as the abstract base for the app's screens. onCreate fixes a setup order that subclasses
 * fill in: an optional early finish, the preferences singleton, initParams, view binding,
 * initViews, initListeners, initData and initOthers. It also offers shared helpers for status-bar
 * styling, a title bar with left and right areas, EventBus registration, navigation, and a lazily
 * built loading dialog that the MvpView methods showMessage and showError drive. onStart and
 * onStop keep mIsStarted and the app-wide started-activity map in step, and onResume and onPause
 * call into the push and analytics libraries. A PushEvent arriving on the main thread becomes a
 * dialog only while the user is logged in and the activity is started. Its right button either
 * opens a target screen, or first logs into the matching module and shows the loading dialog until
 * the login callback returns.
 */
package com.jaldaren.kwei.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.MessageActivity;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.video.base.UserSession;
import com.jaldaren.kwei.video.model.PushEvent;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.ui.MineUploadActivity;
import com.jaldaren.kwei.video.ui.VideoCommentListActiivty;
import com.jaldaren.kwei.video.widget.DialogUtils;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the title-bar areas can use the activity itself as their
 * listener. A subclass that overrides onClick keeps the back behavior of the left area only if it
 * calls super.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener, MvpView {

    /**
     * Set to this in onCreate, but only after the shouldFinish check, so it stays null in an
     * activity that finishes early.
     */
    protected Context context;
    /**
     * Assigned only when shouldFinish returned false. Otherwise it stays null, and isUserLoggedIn,
     * isNewbieMaskNeeded, showConfirmDialog and the push handler would throw on it.
     */
    protected AppPreferences userManager;

    /**
     * True from onStart until onStop. onEventMainThread reads it so that a stopped activity still
     * registered on EventBus shows no push dialog.
     */
    protected boolean mIsStarted;
    /**
     * Created on the first showLoadingDialog call and reused after that, so at most one loading
     * dialog exists per activity.
     */
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked right after super.onCreate so a subclass can leave before any field is set or
        // any init hook runs. Returning true skips all five hooks and ButterKnife binding.
        if (shouldFinish()) {
            finish();
            return;
        }
        userManager = AppPreferences.getInstance();
        context = this;
        initParams();
        // ButterKnife.bind looks up views in the content already set, so the layout has to be in
        // place by the end of initParams. Fields bound here can be used from initViews onward.
        ButterKnife.bind(this);
        initViews();
        initListeners();
        initData();
        initOthers();
    }

    /**
     * Picks the status-bar look from a drawable id. API 19 and 20 use a translucent bar plus
     * padding. API 21 and later map the drawable to a status-bar color. Every level then sets the
     * icon mode.
     */
    public void setStatusBarStyle(int titleBarDrawableId,
            int appBarLayoutId) {
        // Only exactly 19 and 20 take this path. API 18 and below skip both branches and get only
        // the icon-mode call at the end.
        if ((Build.VERSION.SDK_INT == 19)
                || (Build.VERSION.SDK_INT == 20)) {
            // android 4.4, 4.4W 的沉浸式状态栏设置
            setTranslucentStatus(true);
            com.d.a.a_2 tintManager = new com.d.a.a_2(this);
            tintManager.a(true);
            tintManager.a(titleBarDrawableId);

            // 按状态栏配置给指定控件留出内边距
            View view = findViewById(appBarLayoutId);
            // If appBarLayoutId is not in the current layout, no padding is applied, and the
            // status-bar setup above still stays in effect.
            if (view != null) {
                com.d.a.a_2.a_3 config = tintManager.a();
                view.setPadding(0, config.a(false), config.g(), config.f());
            }
        }
        else
            if (Build.VERSION.SDK_INT >= 21) {
                // Zero stands for "no mapping". A drawable id outside the five below leaves the
                // window's status-bar color untouched.
                int color = 0;

                // Example: bg_common_status_bar gives the gray Lollipop color, or the white color
                // when StatusBarHelper reports dark-mode support. bg_common_status_bar_red gives
                // status_bar_color_my_bonus.
                if (titleBarDrawableId == R.drawable.bg_common_status_bar) {
                    color = R.color.status_bar_color_common_gray_for_lollipop;
                    if (StatusBarHelper.isDarkModeSupported()) {
                        color = R.color.status_bar_color_common_white;
                    }
                }
                else
                    if (titleBarDrawableId == R.drawable.login_title_bar) {
                        color = R.color.status_bar_color_splash_and_login;
                    }
                    else
                        if (titleBarDrawableId == R.drawable.bg_common_status_bar_test) {
                            color = R.color.status_bar_color_study_and_exam;
                        }
                        else
                            if (titleBarDrawableId == R.drawable.bg_common_status_bar_red) {
                                color = R.color.status_bar_color_my_bonus;
                            }
                            else
                                if (titleBarDrawableId == R.drawable.bg_translucent) {
                                    color = R.color.yellow_7e;
                                }
                // color holds a color resource id, not a color value, so it is resolved through
                // getResources().getColor before it reaches the window.
                if (color != 0) {
                    getWindow().setStatusBarColor(getResources().getColor(color));
                }
            }

        // 默认状态下设置成亮色模式
        boolean isLightMode = true;
        // Only the test and red drawables pass false. Every other id passes true, including ids
        // with no color mapping, and this call runs on every API level.
        if (titleBarDrawableId == R.drawable.bg_common_status_bar_test
                || (titleBarDrawableId == R.drawable.bg_common_status_bar_red)) {
            isLightMode = false;
        }

        // 更改状态栏字体颜色
        StatusBarHelper.setDarkStatusIcon(getWindow(), isLightMode);
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS with bit operations, so the other window flags keep
     * their values.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        }
        else {
            winParams.flags &= ~bits;
        }
        // The LayoutParams from getAttributes only take effect once they are set back on the
        // window, so this call is needed.
        win.setAttributes(winParams);
    }

    /**
     * An alternative to setStatusBarStyle that hands the whole window to StatusBarHelper. It does
     * no padding or color mapping here.
     */
    protected void initStatusBar() {
        StatusBarHelper.setTranslucentStatusBar(getWindow());
    }

    /**
     * 调整bar的高度
     */
    protected void adjustStatusBarHeight() {
        // The layout may lack R.id.linear_bar, in which case nothing happens.
        LinearLayout barLayout = (LinearLayout) findViewById(R.id.linear_bar);
        if (barLayout == null) {
            return;
        }
        barLayout.setVisibility(View.VISIBLE);
        int barHeight = ScreenUtil.getStatusBarHeight(this);

        // The cast assumes that linear_bar's parent is a LinearLayout, because the parent decides
        // the LayoutParams type. Any other parent would throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barLayout.getLayoutParams();
        params.height = barHeight;
        barLayout.setLayoutParams(params);
    }

    /**
     * Re-applies the common status-bar style with R.id.root as the padded view on every call,
     * before it shows or hides the mask.
     */
    public void setDiscoverMaskVisible(boolean isVisible) {
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
        View view = findViewById(R.id.discover_mask);
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void toggleDiscoverMask() {
        // The mask shows when the newbie mask is not needed. Example: newbietask "0" gives false,
        // so the mask becomes visible. "1", "2", empty or missing user info hide it.
        setDiscoverMaskVisible(!isNewbieMaskNeeded());
    }

    /**
     * Returns true when there is no user info, or newbietask is null or empty, or it equals "1" or
     * "2" (the "2" that showConfirmDialog stores). Any other value gives false, for example "0".
     */
    public boolean isNewbieMaskNeeded() {
        UserInfoOutEntity userEntity = userManager.getUserInfo();
        if (userEntity == null) {
            return true;
        }
        String newbietask = userEntity.newbietask;
        if (TextUtils.isEmpty(newbietask)) {
            return true;
        }
        boolean shouldNeed = false;
        shouldNeed |= newbietask.equals("1");
        shouldNeed |= newbietask.equals("2");
        return shouldNeed;
    }

    /**
     * Subclasses override this to finish immediately in onCreate. The default keeps the activity.
     */
    protected boolean shouldFinish() {
        return false;
    }

    /**
     * First hook, called before ButterKnife.bind. It is the place where state that later hooks
     * depend on must be prepared.
     */
    protected abstract void initParams();

    /**
     * Runs after binding, so views annotated for ButterKnife are already assigned.
     */
    protected abstract void initViews();

    /**
     * Runs after initViews. Listeners attached here can rely on the views from the previous step.
     */
    protected abstract void initListeners();

    /**
     * Runs after listeners exist, so data that arrives and updates views can trigger them.
     */
    protected abstract void initData();

    /**
     * Last hook. Each of the five runs once per onCreate, in this fixed order.
     */
    protected abstract void initOthers();

    /**
     * MainApp.exitApp runs first, then this activity finishes itself, so it closes even if exitApp
     * does not close it.
     */
    public void exitApp() {
        MainApp.exitApp(this);
        finish();
    }

    // 判断用户是否登录
    public boolean isUserLoggedIn() {
        return userManager.isLoggedIn();
    }

    /**
     * The result comes from isSpecialUser in AppPreferences, not from isLoggedIn, so a logged-in
     * user can still get false.
     */
    public boolean isSessionValid() {
        return userManager.isSpecialUser();
    }

    //根据资源id获取相应的drawable资源
    public Drawable getDrawableById(int id) {
        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(id);
        return drawable;
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    //只需要写一个类名
    public void startActivityOf(Class<?> clazz) {
        // Builds an explicit intent with this activity as context, with no flags or extras. Use
        // startIntent when extras are needed.
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void registerEventBus(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    /**
     * Posts each object in the given order. Each object reaches subscribers of its own type. An
     * empty argument list posts nothing.
     */
    public void postEvents(Object... objects) {
        for (Object obj : objects) {
            EventBus.getDefault().post(obj);
        }
    }

    /**
     * The check skips unregistering an object that is not registered, so this can be called from
     * teardown whether or not registration happened.
     */
    public void unregisterEventBus(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    /**
     * Requires tv_main_title and both side areas in the current layout. A missing id throws
     * NullPointerException. INVISIBLE rather than GONE keeps the side areas' space in the layout.
     */
    public void setTitleOnly(String title) {
        TextView tvMainTitleView = (TextView) findViewById(R.id.tv_main_title);
        tvMainTitleView.setText(title);
        findViewById(R.id.rl_title_bar_left).setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_title_bar_right).setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the title and the left area and hides the right area. The left side shows either text
     * or an icon, never both.
     */
    public void setLeftTitleBar(String title, String leftTitle, Drawable leftDrawable) {
        TextView tvMainTitleView = (TextView) findViewById(R.id.tv_main_title);
        tvMainTitleView.setText(title);

        TextView tvLeftView = (TextView) findViewById(R.id.tv_title_bar_left);
        // Example: with leftDrawable null the text is shown and the icon is hidden. With a
        // drawable, the icon shows that drawable as its background and the text turns invisible,
        // though its text is still set.
        tvLeftView.setVisibility(leftDrawable == null ? View.VISIBLE : View.INVISIBLE);
        tvLeftView.setText(leftTitle);
        ImageView ivLeftView = (ImageView) findViewById(R.id.iv_title_bar_left);
        ivLeftView.setVisibility(leftDrawable != null ? View.VISIBLE : View.INVISIBLE);
        if (leftDrawable != null) {
            ivLeftView.setBackgroundDrawable(leftDrawable);
        }
        findViewById(R.id.rl_title_bar_left).setVisibility(View.VISIBLE);
        // Routes taps on the left area to onClick, which finishes the activity.
        findViewById(R.id.rl_title_bar_left).setOnClickListener(this);

        findViewById(R.id.rl_title_bar_right).setVisibility(View.INVISIBLE);
    }

    /**
     * Same left-side logic as setLeftTitleBar, mirrored for the right side, which also picks text
     * when rightDrawable is null and an icon otherwise.
     */
    public void setTitleBar(String title, String leftTitle, Drawable leftDrawable,
            String rightTitle, Drawable rightDrawable) {
        TextView tvMainTitleView = (TextView) findViewById(R.id.tv_main_title);
        tvMainTitleView.setText(title);

        TextView tvLeftView = (TextView) findViewById(R.id.tv_title_bar_left);
        tvLeftView.setVisibility(leftDrawable == null ? View.VISIBLE : View.INVISIBLE);
        tvLeftView.setText(leftTitle);
        ImageView ivLeftView = (ImageView) findViewById(R.id.iv_title_bar_left);
        ivLeftView.setVisibility(leftDrawable != null ? View.VISIBLE : View.INVISIBLE);
        if (leftDrawable != null) {
            ivLeftView.setBackgroundDrawable(leftDrawable);
        }

        TextView tvRightView = (TextView) findViewById(R.id.tv_title_bar_right);
        tvRightView.setVisibility(rightDrawable == null ? View.VISIBLE : View.INVISIBLE);
        tvRightView.setText(rightTitle);
        ImageView ivRightView = (ImageView) findViewById(R.id.iv_title_bar_right);
        ivRightView.setVisibility(rightDrawable != null ? View.VISIBLE : View.INVISIBLE);
        if (rightDrawable != null) {
            ivRightView.setBackgroundDrawable(rightDrawable);
        }
        findViewById(R.id.rl_title_bar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_title_bar_right).setVisibility(View.VISIBLE);

        findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
        // Both areas report to onClick, and the base onClick reacts only to the left one. A
        // subclass needs its own case for rl_title_bar_right to handle right taps.
        findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
    }

    /**
     * Takes a color value, as setTextColor does, not a color resource id. It requires
     * tv_title_bar_right in the layout.
     */
    public void setRightTitleColor(int color) {
        TextView tv = (TextView) findViewById(R.id.tv_title_bar_right);
        tv.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // Only the left title-bar area is handled. Any other id falls through without effect.
        switch (v.getId()) {
            case R.id.rl_title_bar_left:
                //关闭页面
                finish();
                break;
        }
    }

    /**
     * The left button resets filter "2" through a presenter built with a null view, sets
     * newbietask to "2" and stores the user info. The callback then gets which for every button,
     * left included. callback must be non-null, and user info must be present when left is tapped.
     */
    public void showConfirmDialog(String titleStr, String contentStr, String leftStr,
            String rightStr, final ObjectCallback callback) {
        AppDialogs.showTitledTwoButtonDialog(this, titleStr, contentStr, leftStr, rightStr,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is compared with view ids rather than DialogInterface button
                        // constants, so this relies on AppDialogs reporting the tapped button's
                        // id.
                        if (which == R.id.left) {
                            EventListPresenter presenter = new EventListPresenter(null);
                            presenter.onFilterReset("2");
                            UserInfoOutEntity userInfoOutEntity = userManager.getUserInfo();
                            // "2": the user left the newbie guide; isNewbieMaskNeeded returns true from now on.
                            userInfoOutEntity.newbietask = "2";
                            userManager.setUserInfo(userInfoOutEntity);
                        }
                        // Runs after the user info is saved, so the callback already sees
                        // newbietask "2" when the left button was tapped.
                        callback.onResult(which);
                    }
                }
        ).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPushInterface.onResume and onPause are called as a pair, in the matching lifecycle
        // methods.
        JPushInterface.onResume(this);
        // With no fragments, the activity records the page under its class name. Otherwise page
        // tracking is left to the fragments. onPause uses the same test, so the start and end
        // calls pair up.
        if (getSupportFragmentManager().getFragments().size() == 0) {
            //如果没有Fragment，则由Activity处理
            com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
        }
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        if (getSupportFragmentManager().getFragments().size() == 0) {
            //如果没有Fragment，则由Activity处理
            com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
        }
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set after super.onStart, so the flag is true only once the activity is visibly started.
        this.mIsStarted = true;
        // The key is the local class name, so two started instances of the same activity share one
        // entry. Stopping either one removes it.
        MainApp.getInstance().getStartedActivities().put(getLocalClassName(), true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mIsStarted = false;
        MainApp.getInstance().getStartedActivities().remove(getLocalClassName());
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which showing dialogs and starting
     * activities here requires. It fires only while the activity is registered on EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushEvent event) {
        LogUtil.d("BaseActivity", "onEventMainThread," + "mIsStarted:" + mIsStarted);
        // Both conditions must hold. Example: a logged-in user whose activity sits in the back
        // stack (mIsStarted false) gets no dialog from that instance.
        if (!isUserLoggedIn() || !mIsStarted) {
            //如果没有登陆 或者 当前activity没有开启,则不弹窗.
            return;
        }
        if (event != null) {
            // Project 1 events go through StarOnlineHelper. Any other project value is handled by
            // the video-module switch below, keyed on event type.
            if (event.getProject() == 1) {
                // Already logged into that module: the right button opens MessageActivity
                // directly, and any other button only closes the dialog.
                boolean isLoggedIn = StarOnlineHelper.getInstance().isLoggedIn();
                if (isLoggedIn) {
                    //当前在醉美大连模块,点击后根据消息类型来进网红模块的不同界面
                    LogUtil.d("BaseActivity", "当前在醉美大连模块,点击后根据消息类型来进网红模块的不同界面");

                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (R.id.right == which) {
                                Intent intent = new Intent(BaseActivity.this, MessageActivity.class);
                                startActivity(intent);
                            }
                        }
                    };
                    Dialog dialog = DialogHelper.showEmptyDialog(BaseActivity.this, event.getContent(), listener);
                    dialog.show();
                }
                else {
                    // Not logged into the module: the dialog appears only when user info exists,
                    // because the login on tap reads the stored credentials.
                    if (isUserLoggedIn() && AppPreferences.getInstance().getUserInfo() != null) {
                        //不在醉美大连模块,弹框,点击确认后,登陆网红模块
                        LogUtil.d("BaseActivity", "不在醉美大连模块,弹框,点击确认后,登陆网红模块");

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (R.id.right == which) {
                                    // Credentials are read when the button is tapped, not when the
                                    // dialog is built, so changes in between are picked up.
                                    String memberId = AppPreferences.getInstance().getMemberId();
                                    String tokenId = AppPreferences.getInstance().getTokenId();
                                    String appKey = AppPreferences.getInstance().getAppKey();

                                    StarOnlineHelper.LoginCallback loginCallback = new StarOnlineHelper.LoginCallback() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtil.d("BaseActivity", "loginOnSucess()");
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onFailure(String reason, String message) {
                                            LogUtil.d("BaseActivity", "loginOnFailed, message:" + message);
                                            dismissLoadingDialog();
                                            ThrottledToastUtil.showToast(MainApp.getAppContext(), message);
                                        }
                                    };

                                    // Passes this activity and the event to loginAndNavigate. Both
                                    // callback paths dismiss the loading dialog, and failure also
                                    // shows the message as a throttled toast.
                                    StarOnlineHelper.getInstance().loginAndNavigate(memberId, tokenId, appKey,
                                            BaseActivity.this, event, loginCallback);
                                    showLoadingDialog("");
                                }
                            }
                        };
                        Dialog dialog = DialogHelper.showEmptyDialog(BaseActivity.this, event.getContent(),
                                listener);
                        dialog.show();
                    }
                }
            }
            else {
                // Handles types 1, 3, 4 and 5. Any other type shows nothing.
                switch (event.getType()) {
                    // Example: status 1 gives the video_pass text, and any other status, such as
                    // 2, gives video_reject.
                    case 1:
                        //上传视频消息
                        String uploadTip = event.getStatus() == 1 ?
                                getString(R.string.video_pass) : getString(R.string.video_reject);

                        if (UserSession.getInstance().isLoggedIn()) {
                            //当前在网红模块,点击后根据消息类型来进网红模块的不同界面
                            LogUtil.d("BaseActivity", "当前在网红模块,点击后根据消息类型来进网红模块的不同界面");
                            DialogUtils.createMessageDialog(this, uploadTip, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (R.id.right == which) {
                                        Intent intent = new Intent(BaseActivity.this, MineUploadActivity.class);
                                        // The event status is passed on as the value of
                                        // intent_key_current_index for MineUploadActivity.
                                        intent.putExtra("intent_key_current_index", event.getStatus());
                                        startActivity(intent);
                                    }
                                }
                            }).show();
                        }
                        else {
                            if (isUserLoggedIn()
                                    && AppPreferences.getInstance().getUserInfo() != null) {
                                //不在网红模块,弹框,点击确认后,登陆网红模块
                                LogUtil.d("BaseActivity", "不在网红模块,弹框,点击确认后,登陆网红模块");

                                DialogInterface
                                        .OnClickListener listener = new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (R.id.right == which) {
                                                    String memberId = AppPreferences.getInstance().getMemberId();
                                                    String tokenId = AppPreferences.getInstance().getTokenId();
                                                    String appKey = AppPreferences.getInstance().getAppKey();

                                                    UserSession.VideoSdkCallback loginCallback = new UserSession.VideoSdkCallback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            LogUtil.d("BaseActivity", "loginOnSucess()");
                                                            dismissLoadingDialog();
                                                        }

                                                        @Override
                                                        public void onFailure(String reason, String message) {
                                                            LogUtil.d("BaseActivity", "loginOnFailed, message:" + message);
                                                            dismissLoadingDialog();
                                                            ThrottledToastUtil.showToast(MainApp.getAppContext(), message);
                                                        }
                                                    };

                                                    // Same login flow as the project 1 branch, but
                                                    // through UserSession and its VideoSdkCallback, with
                                                    // the loading dialog shown after the call starts.
                                                    UserSession.getInstance().loginAndNavigate(memberId, tokenId, appKey,
                                                            BaseActivity.this, event, loginCallback);
                                                    showLoadingDialog("");
                                                }
                                            }
                                        };
                                DialogUtils.createMessageDialog(this, uploadTip, listener).show();
                            }
                        }
                        break;
                    // Vote notice: the text is always hit_vote, and event content is not used.
                    case 3:
                        //视频被点赞消息
                        String hitVoteTip = getString(R.string.hit_vote);
                        if (UserSession.getInstance().isLoggedIn()) {
                            //当前在网红模块,点击后根据消息类型来进网红模块的不同界面
                            LogUtil.d("BaseActivity", "当前在网红模块,点击后根据消息类型来进网红模块的不同界面");
                            DialogUtils.createMessageDialog(this, hitVoteTip, new DialogInterface
                                    .OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                        else {
                            if (isUserLoggedIn()
                                    && AppPreferences.getInstance().getUserInfo() != null) {
                                //不在网红模块,弹框,点击确认后,登陆网红模块
                                LogUtil.d("BaseActivity", "不在网红模块,弹框,点击确认后,登陆网红模块");

                                DialogInterface
                                        .OnClickListener listener = new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (R.id.right == which) {
                                                    String memberId = AppPreferences.getInstance().getMemberId();
                                                    String tokenId = AppPreferences.getInstance().getTokenId();
                                                    String appKey = AppPreferences.getInstance().getAppKey();

                                                    UserSession.VideoSdkCallback loginCallback = new UserSession.VideoSdkCallback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            LogUtil.d("BaseActivity", "loginOnSucess()");
                                                            dismissLoadingDialog();
                                                        }

                                                        @Override
                                                        public void onFailure(String reason, String message) {
                                                            LogUtil.d("BaseActivity", "loginOnFailed, message:" + message);
                                                            dismissLoadingDialog();
                                                            ThrottledToastUtil.showToast(MainApp.getAppContext(), message);
                                                        }
                                                    };

                                                    UserSession.getInstance().loginAndNavigate(memberId, tokenId, appKey,
                                                            BaseActivity.this, event, loginCallback);
                                                    showLoadingDialog("");
                                                }
                                            }
                                        };
                                DialogUtils.createMessageDialog(this, hitVoteTip, listener).show();
                            }
                        }
                        break;
                    // Types 4 and 5 share one path that uses the event's own content as the dialog
                    // text.
                    case 4:
                    case 5:
                        //点击跳转到视频详情(被评论)
                        if (UserSession.getInstance().isLoggedIn()) {
                            //当前在网红模块,点击后根据消息类型来进网红模块的不同界面
                            LogUtil.d("BaseActivity", "当前在网红模块,点击后根据消息类型来进网红模块的不同界面");

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (R.id.right == which) {
                                        Intent intent = new Intent(BaseActivity.this, VideoCommentListActiivty.class);
                                        // event.getExtra() is passed unchanged as
                                        // INTENT_KEY_VIDEO_ID.
                                        intent.putExtra("INTENT_KEY_VIDEO_ID", event.getExtra());
                                        startActivity(intent);
                                    }
                                }
                            };
                            DialogUtils.createMessageDialog(this, event.getContent(), listener).show();
                        }
                        else {
                            if (isUserLoggedIn()
                                    && AppPreferences.getInstance().getUserInfo() != null) {
                                //不在网红模块,弹框,点击确认后,登陆网红模块
                                LogUtil.d("BaseActivity", "不在网红模块,弹框,点击确认后,登陆网红模块");

                                DialogInterface
                                        .OnClickListener listener = new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (R.id.right == which) {
                                                    String memberId = AppPreferences.getInstance().getMemberId();
                                                    String tokenId = AppPreferences.getInstance().getTokenId();
                                                    String appKey = AppPreferences.getInstance().getAppKey();

                                                    UserSession.VideoSdkCallback loginCallback = new UserSession.VideoSdkCallback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            LogUtil.d("BaseActivity", "loginOnSucess()");
                                                            dismissLoadingDialog();
                                                        }

                                                        @Override
                                                        public void onFailure(String reason, String message) {
                                                            LogUtil.d("BaseActivity", "loginOnFailed, message:" + message);
                                                            dismissLoadingDialog();
                                                            ThrottledToastUtil.showToast(MainApp.getAppContext(), message);
                                                        }
                                                    };

                                                    UserSession.getInstance().loginAndNavigate(memberId, tokenId, appKey,
                                                            BaseActivity.this, event, loginCallback);
                                                    showLoadingDialog("");
                                                }
                                            }
                                        };
                                DialogUtils.createMessageDialog(this, event.getContent(), listener).show();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns the application context, not the activity, so it fits toasts but not dialogs, which
     * need an activity context.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showMessage(String message) {
        // MvpView progress messages map onto the shared loading dialog.
        showLoadingDialog(message);
    }

    @Override
    public void showError(String message) {
        // Shows a long throttled toast, then closes any loading dialog, so a failure ends the
        // progress state as well.
        ThrottledToastUtil.showLongToast(getContext(), message);
        dismissLoadingDialog();
    }

    /**
     * Builds the dialog once through AppDialogs and calls show only when it is not already
     * showing, so repeated calls never stack dialogs.
     */
    protected void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = AppDialogs.showLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The null check covers the case where showLoadingDialog was never called. Dismissing keeps
     * the instance for reuse.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
