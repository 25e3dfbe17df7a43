/*
 * Splash entry screen that keeps the user here for at least SPLASH_TIME milliseconds and asks for
 * privacy-agreement consent when the user manager says it is needed. It then initializes
 * third-party SDKs, opens either the guide or the main screen, and finishes itself. initListeners
 * records startTime and creates the handler, and initOthers reads both, so initListeners must run
 * first. The redirect either runs at once or is posted as a delayed RedirectTask, depending on
 * time elapsed since startTime, and onDestroy drops any pending task. Permission callbacks
 * re-request storage access or send the user to app settings when it is denied.
 */
package com.jaldaren.kwei.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.b.a.f;
import com.baidu.mapapi.SDKInitializer;
import com.jaldaren.kwei.common.net.AppConfig;
import com.jaldaren.kwei.common.diagnostics.CrashHandler;
import com.jaldaren.kwei.common.mvp.WeakHolder;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.presenter.MsgClassificationSimplePresenter;
import com.jaldaren.kwei.presenter.SimpleMsgView;
import com.jaldaren.kwei.ui.activity.login.DisclaimerContentActivity;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Application entrance
 *
 */
public class StartActivity extends BaseActivity
        implements SimpleMsgView, EasyPermissions.PermissionCallbacks {

    /**
     * Time spent of splash screen.
     */
    private static final int SPLASH_TIME = 2000;

    /**
     * Created in initListeners; it carries the delayed RedirectTask and is cleared in onDestroy.
     */
    private Handler handler;

    /**
     * Wall-clock millis captured in initListeners; every remaining-delay computation subtracts
     * from it.
     */
    private long startTime;


    private MsgClassificationSimplePresenter presenter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_splash);

        initStatusBar();
    }

    @Override
    protected void initViews() {
        // The presenter reports back through this activity's SimpleMsgView callbacks, which are
        // empty here.
        presenter=new MsgClassificationSimplePresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldFinish() {
        // Masks the launch intent's flags so only FLAG_ACTIVITY_BROUGHT_TO_FRONT decides the
        // result; all other flags are ignored.
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
    }

    @Override
    protected void initListeners() {
        presenter.requestSimpleMessage();
        startTime = System.currentTimeMillis();
        handler = new Handler();
    }


    /**
     * Swallowing back presses keeps the splash from being dismissed before it redirects.
     */
    @Override
    public void onBackPressed() {
        // Do nothing.
    }

    /**
     * Builds the consent text with two clickable agreement links and shows a two-button dialog;
     * agreeing clears the consent flags and continues to the redirect, while any other button
     * finishes the activity.
     */
    private void showPrivacyDialog() {

        // The span offsets below index into this literal, so changing its wording means
        // recomputing them.
        SpannableString string = new SpannableString("感谢您下载《示例》，根据相关法律法规要求，《示例》需要您同意最新《示例服务协议》与《隐私权政策》方可使用。您是否同意？");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Both links open the same content screen; only the "type" extra ("1" here, "2"
                // for the second link) tells them apart.
                Intent intent = new Intent(getContext(), DisclaimerContentActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Draws the link in the splash colour and without underline, instead of the
                // default link style.
                textPaint.setColor(getResources().getColor(R.color.status_bar_color_splash_and_login));
                textPaint.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), DisclaimerContentActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.status_bar_color_splash_and_login));
                textPaint.setUnderlineText(false);
            }
        };
        // Spans cover the two agreement titles in the text above
        string.setSpan(clickableSpan1, 32, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(clickableSpan2, 41, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AppDialogs.showSpannableButtonDialog(context, string, "取消", "同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the right-button id counts as agreement; any other button id finishes the
                // activity.
                if (which == R.id.right) {
                    // Clearing this flag makes initOthers skip the dialog on later launches.
                    userManager.setNeedPrivacyAgreement(false);
                    String currentVersionName = MainActivity.getAppVersionName(context);
                    // The version-specific flag is cleared only when the version name contains
                    // this marker, mirroring the check in initOthers.
                    if (currentVersionName.contains("1.6.9") && userManager.needVersionPrivacyAgreement()) {
                        userManager.setNeedVersionPrivacyAgreement(false);
                    }

                    if (isSplashTimeUp()) {
                        initSdks();
                        redirectTo();
                    } else {
                        // Waits out the rest of the splash; for example, consent given 500 ms
                        // after startTime posts the task with a delay of 2000 - 500 = 1500 ms.
                        handler.postDelayed(new RedirectTask(StartActivity.this),
                                SPLASH_TIME - (System.currentTimeMillis() - startTime));
                    }
                } else {
                    finish();
                }
            }
        }).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        // Only denials carrying the request code from PermissionDialogs are handled; other codes
        // are ignored.
        if (i == com.jaldaren.kwei.util.PermissionDialogs.REQUEST_CODE) {
            // When the system will no longer prompt, the settings screen is the only route;
            // otherwise the rationale dialog asks again.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list))
                com.jaldaren.kwei.util.PermissionDialogs.openAppSettings(this);
            else
                com.jaldaren.kwei.util.PermissionDialogs.showPermissionDialog(this, "存储权限: 读写图片缓存等",
                        storagePermissions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code returns from the settings screen opened in onPermissionsDenied.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // RESULT_CANCELED ends the activity; any other result asks for
            // storage permission again.
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                com.jaldaren.kwei.util.PermissionDialogs.requestPermissions(this, "存储权限: 读写图片缓存等",
                        storagePermissions);
            }
        }
    }

    @Override
    public void showSuccess(String data) {
    }

    @Override
    public void showRequestError(String errCode) {
    }

    /**
     * Shared by the denial path and the settings-return path, so both re-request the same pair.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    protected void initOthers() {
        prepareLaunch();

        // General consent is checked first; the version-specific consent is checked only when
        // general consent is already given.
        if (userManager.needPrivacyAgreement()) {
            showPrivacyDialog();
        } else {
            String currentVersionName = MainActivity.getAppVersionName(context);
            if (currentVersionName.contains("1.6.9") && userManager.needVersionPrivacyAgreement()) {
                showPrivacyDialog();
            } else {
                // If SPLASH_TIME has already passed, the SDKs start and the redirect happens at
                // once; otherwise the redirect is deferred.
                if (isSplashTimeUp()) {
                    initSdks();
                    redirectTo();
                } else {
                    // For example, if 300 ms have passed since startTime, the task is posted with
                    // a delay of 1700 ms.
                    handler.postDelayed(new RedirectTask(this),
                            SPLASH_TIME - (System.currentTimeMillis() - startTime));
                }
            }
        }

    }


    /**
     * Checks if time of splash screen has passed to expire.
     *
     * @return true if time is up, or false if not yet.
     */
    private boolean isSplashTimeUp() {
        // The comparison is strict, so at exactly 2000 ms elapsed this returns false and the
        // caller posts a task with zero delay.
        return System.currentTimeMillis() - startTime > SPLASH_TIME;
    }

    /**
     * Redirects to next page.
     */
    @AfterPermissionGranted(1638)
    private void redirectTo() {
        // The user manager decides whether the guide is shown before the main screen.
        if (userManager.shouldShowGuide()) {
            startActivityOf(GuideActivity.class);
        } else {
            startActivityOf(MainActivity.class);
        }
        // Finishing means back from the next screen does not return to the splash.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null if the activity is destroyed before initListeners ran; passing null
        // removes every pending callback and message, including RedirectTask.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runnable posted to the handler for the delayed redirect; it reaches the activity through
     * get() from WeakHolder.
     */
    private final class RedirectTask
            extends WeakHolder<StartActivity> implements Runnable {

        private RedirectTask(StartActivity object) {
            super(object);
        }

        @Override
        public void run() {
            StartActivity activity = get();
            // If get() yields no activity, the task does nothing.
            if (activity == null) {
                return;
            }
            activity.redirectTo();
            initSdks();
        }
    }


    /**
     * Sets the logging switches from AppConfig.isDebugLogging(), initializes the map and push SDKs
     * with this context, and installs the crash handler. Both consent paths call it only after the
     * splash wait.
     */
    private void initSdks() {
        //初始化umeng
        MobclickAgent.setDebugMode(true);
        //提高Volley的日志级别的开关
        com.android.volley.VolleyLog.DEBUG = AppConfig.isDebugLogging();


        //百度地图
        SDKInitializer.initialize(getContext());
        //极光推送
        cn.jpush.android.api.JPushInterface.setDebugMode(AppConfig.isDebugLogging());
        // The push SDK receives the activity itself as its context.
        cn.jpush.android.api.JPushInterface.init(this);
        //新浪分享
        com.sina.weibo.sdk.utils.LogUtil.sIsLogEnable = AppConfig.isDebugLogging();
        //调试崩溃信息
        CrashHandler.getInstance().install();
        //调试日志开关
        f.a(new com.b.a.a_2());
    }

    private void prepareLaunch() {
    }
}
