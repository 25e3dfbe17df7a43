/*
 * Signs a user in either with a phone number and password or through Weibo or WeChat
 * authorization, then stores the session and closes the screen. Phone login runs in two steps: a
 * POST to the OAuth token endpoint stores an access token, and only then are the same credentials
 * handed to LoginPresenter. Third-party login starts in a platform helper. The helper's profile
 * callback, showUserInfo or onTokenObtained, passes the stored platform id and token to
 * LoginAuthPresenter. Outcomes return through the view callbacks implemented here, and every
 * request carries the location fixes gathered at startup. A sticky ErrorEvent posted elsewhere can
 * open a re-login dialog while the screen is registered on EventBus.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.baidu.location.BDLocation;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.PhoneUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.WXTokenEntity;
import com.jaldaren.kwei.entities.out.LoginOutEntity;
import com.jaldaren.kwei.presenter.LoginAuthPresenter;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.presenter.PushNavigator;
import com.jaldaren.kwei.presenter.WeChatLoginPresenter;
import com.jaldaren.kwei.presenter.WeiboLoginPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.entity.RegisterRequest;
import com.jaldaren.kwei.ui.config.AppConfig;
import com.jaldaren.kwei.ui.event.AuthEvent;
import com.jaldaren.kwei.ui.event.ErrorEvent;
import com.jaldaren.kwei.ui.event.LoginSuccessEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseLocationActivity implements LoginAuthPresenter.LoginAuthView,
        LoginPresenter.ErrorAwareLoginView, WeiboLoginPresenter.WeiboLoginView,
        WeChatLoginPresenter.WeChatLoginView, EasyPermissions.PermissionCallbacks {

    /**
     * All three must be granted before locating or starting a Weibo or WeChat authorization.
     * startLocating and authByPlatform check the whole array and, if any is missing, show the same
     * explanation text and ask again.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    @BindView(R.id.phone)
    EditText mEtPhone;
    @BindView(R.id.pwd)
    EditText mEtPwd;
    @BindView(R.id.find_pwd)
    TextView mFindPwd;
    @BindView(R.id.register)
    TextView mRegister;
    @BindView(R.id.btn_ok)
    TextView mBtnOk;
    /**
     * Despite its name, this presenter finishes the phone-and-password login and is called only
     * from loginByPhone's success path.
     */
    private LoginPresenter thirdPartyPresenter;
    /**
     * Used only for third-party logins: showUserInfo and onTokenObtained pass it the platform
     * profile, id, token and location.
     */
    private LoginAuthPresenter passwordPresenter;
    private WeiboLoginPresenter sinaAuthHelper;
    private WeChatLoginPresenter weixinAuthHelper;
    private Animation slideInAnimation;
    @BindString(R.string.logout_notify)
    String mLogoutNotifyString;
    @BindString(R.string.cannot_login)
    String mCannotLoginString;
    @BindString(R.string.need_re_login_error_0001_sso)
    String mNeedReLoginError0001SSOString;
    @BindString(R.string.need_re_login_error_0002_acc_locked)
    String mNeedReLoginError0002AccLockedString;
    @BindString(R.string.need_re_login_error_others)
    String mNeedReLoginErrorOthersString;
    @BindString(R.string.need_re_login_error_9xxx)
    String mNeedReLoginError9xxx;
    @BindString(R.string.auth_success_but_need_register)
    String mAuthSuccessButNeedRegister;
    /**
     * Re-login dialog from userNeedReLogin, kept so that the next event can dismiss it before a
     * new one is shown.
     */
    private Dialog loginDialog;
    /**
     * Result of the last successful phone login, set in showLoginResult.
     */
    OutputDataObjectEntity<LoginOutEntity> loginResult;
    /**
     * Text form of the last accepted fix from onLocationReceived. It stays null until one arrives
     * and is sent as is in every login request.
     */
    private String baiduLatitude;
    private String baiduLongitude;

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_login);

        initStatusBar();
        adjustStatusBarHeight();
    }

    @Override
    protected void initViews() {
        thirdPartyPresenter = new LoginPresenter(this);
        passwordPresenter = new LoginAuthPresenter(this);
        sinaAuthHelper = new WeiboLoginPresenter(this);
        weixinAuthHelper = new WeChatLoginPresenter(this);
        // Paired with unregisterEventBus in onDestroy. A pending sticky ErrorEvent can reach
        // userNeedReLogin right after this registration.
        registerEventBus(this);
    }

    @Override
    protected void initListeners() {
        // Stays disabled until the text watchers see a full-length phone number and a non-empty
        // password.
        mBtnOk.setEnabled(false);
        // setFlags replaces the paint's whole flag set, which drops anti-aliasing, so
        // anti-aliasing is switched back on two lines below.
        mFindPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mFindPwd.getPaint().setAntiAlias(true);//抗锯齿
        mRegister.getPaint().setAntiAlias(true);//抗锯齿
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() { //载入动画监听
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });

    }

    @OnTextChanged(R.id.pwd)
    void onPwdTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only when the password is non-empty and the phone field holds
        // exactly AppConfig.maxPageSize characters; onPhoneTextChanged applies the same rule, so
        // an edit to either field re-checks both. For example, typing a password while the phone
        // number is one character short leaves the button disabled.
        if (!TextUtils.isEmpty(s)) {
            if (!TextUtils.isEmpty(mEtPhone.getText().toString()) && mEtPhone.length() == AppConfig.maxPageSize) {
                mBtnOk.setTextColor(getResources().getColor(R.color.white));
                mBtnOk.setEnabled(true);
                mBtnOk.setBackgroundResource(R.drawable.bg_yellow_radius_half);
            } else {
                mBtnOk.setEnabled(false);
                mBtnOk.setTextColor(getResources().getColor(R.color.colorPrimary));
                mBtnOk.setBackgroundResource(R.drawable.bg_yellow_radius_strok);
            }
        } else {
            mBtnOk.setEnabled(false);
            mBtnOk.setTextColor(getResources().getColor(R.color.colorPrimary));
            mBtnOk.setBackgroundResource(R.drawable.bg_yellow_radius_strok);
        }
    }

    @OnTextChanged(R.id.phone)
    void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        // Here the new phone text s is measured directly, while the password is read from its
        // field.
        if (!TextUtils.isEmpty(s) && s.length() == AppConfig.maxPageSize) {
            if (!TextUtils.isEmpty(mEtPwd.getText().toString())) {
                enableLoginButton();
            } else {
                disableLoginButton();

            }
        } else {
            disableLoginButton();
        }
    }

    private void enableLoginButton() {
        mBtnOk.setTextColor(getResources().getColor(R.color.white));
        mBtnOk.setEnabled(true);
        mBtnOk.setBackgroundResource(R.drawable.bg_yellow_radius_half);
    }

    private void disableLoginButton() {
        mBtnOk.setEnabled(false);
        mBtnOk.setTextColor(getResources().getColor(R.color.colorPrimary));
        mBtnOk.setBackgroundResource(R.drawable.bg_yellow_radius_strok);
    }

    @Override
    protected void initOthers() {
        checkPermission = false;
        // Asks for location as soon as the screen is ready, so baiduLatitude/baiduLongitude may already be
        // filled when a login request is built.
        startLocating();
    }

    @OnClick({R.id.sina, R.id.weixin})
    void onAuthButtonClick(View v) {
        // Any other id does nothing.
        switch (v.getId()) {
            case R.id.sina:
                authByPlatform("1");
                break;
            case R.id.weixin:
                authByPlatform("2");
                break;
        }
    }

    /**
     * "1" starts Weibo authorization and any other value starts WeChat. Without all required
     * permissions no authorization begins; the user is only prompted.
     */
    private void authByPlatform(String wechat) {
        if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
            if (wechat.equals("1")) {
                sinaAuthHelper.authorize();
            } else {
                weixinAuthHelper.loginWeChat();
            }
        } else {
            com.jaldaren.kwei.util.PermissionDialogs.requestPermissions(this,
                    "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.",
                    requiredPermissions);
        }
    }

    @OnClick(R.id.btn_ok)
    void onLoginButtonClick(View view) {
        // An invalid number stops here with a toast, and no request is sent.
        if (!PhoneUtils.isPhoneNumber(mEtPhone.getText().toString())) {
            ThrottledToastUtil.showToast(this, "手机号码不正确,请重新输入");
        } else {
            String phoneNumber = mEtPhone.getText().toString();
            String password = mEtPwd.getText().toString();
            // loginByPhone reads both fields itself.
            loginByPhone();
            KeyboardUtils.hideSoftInput(mEtPhone);
        }

    }


    @OnClick(R.id.register)
    void onRegistButtonClick(View view) {
        // finish removes this screen from the back stack, so going back from registration does not
        // return here.
        startActivityOf(RegisterActivity.class);
        finish();
    }

    @OnClick(R.id.find_pwd)
    void onFindPwd(View view) {
        startActivityOf(FindPwdActivity.class);
        finish();
    }

    @OnClick(R.id.back)
    void onClickFinish() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void showAuthError(String error) {
        // Each failure callback closes the loading dialog before the toast, so the screen can be
        // used again.
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, error);
    }

    @Override
    public void showUserInfo(String name, String sex, String icon) {
        // WeChat path: the openid and access token are read from userManager and sent to
        // loginWithAuth with "1" as the third argument. Both the Baidu fix and the base class's
        // latitude and longitude go along with them.
        WXTokenEntity wxTokenEntity = userManager.getWxTokenEntity();
        String wechatId = wxTokenEntity.openid;
        String token = wxTokenEntity.access_token;
        passwordPresenter.loginWithAuth(name, sex, "1", wechatId, token,
                icon, baiduLatitude, baiduLongitude, "2", latitude, longitude);
    }

    @Override
    public void showUserInfoError(String error) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        // A null code is ignored; otherwise it goes to fetchAccessToken.
        if (event.code != null) {
            weixinAuthHelper.fetchAccessToken(event.code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the Weibo helper, whatever the request code.
        if (sinaAuthHelper != null) {
            sinaAuthHelper.onActivityResult(requestCode, resultCode, data);
        }
        // 16061: 应用设置页的请求码
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Any result other than RESULT_CANCELED from the settings page prompts
            // for the permissions again.
            if (resultCode != RESULT_CANCELED) {
                com.jaldaren.kwei.util.PermissionDialogs.requestPermissions(this,
                        "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.",
                        requiredPermissions);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAuthFailed(String error) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, error);
    }

    @Override
    public void onTokenObtained(String header, String sex, String name) {
        // Weibo path: the uid and token of the stored Weibo token go to loginWithAuth with "2" as
        // the third argument, and header takes the place that showUserInfo fills with icon.
        Oauth2AccessToken weiboToken = userManager.getSinaToken();
        String id = weiboToken.getUid();
        String token = weiboToken.getToken();
        passwordPresenter.loginWithAuth(name, sex, "2", id, token,
                header, baiduLatitude, baiduLongitude, "2", latitude, longitude);
    }

    @Override
    public void onAuthError(String error) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, error);
    }

    @Override
    public void onAuthSuccess() {

    }

    @Override
    public void showLoginResult(OutputDataObjectEntity<LoginOutEntity> result) {
        loginResult = result;
        // Session state is written before LoginSuccessEvent is posted, so handlers of that event
        // see the new app key and user info.
        userManager.setLoggedOut(false);
        userManager.setAppKey(loginResult.data.appkey);
        userManager.setUserInfo(loginResult.data.userinfo);
        PushNavigator.resumePush();
        com.umeng.analytics.MobclickAgent.onProfileSignIn(result.data.userinfo.uid);//设置帐号，统计错误时区分

        ThrottledToastUtil.showToast(context, R.string.login_success);
        postEvents(new LoginSuccessEvent(0));
        dismissLoadingDialog();
        finish();
    }

    private void loginByPhone() {
        // Closed in both the success and failure callbacks. On success it closes before
        // thirdPartyPresenter.login starts, so the second step runs without it.
        showLoadingDialog("登录中");

        Map<String, String> map = new HashMap<>();
        map.put("grant_type", "validate_code");
        map.put("username", mEtPhone.getText().toString());
        map.put("password", mEtPwd.getText().toString());
        map.put("source", "1");
        map.put("appId", "YOUR_APP_ID");
        APIClient.doPost(map, new ApiCallback(context) {
            @Override
            public void success(String json) {
                dismissLoadingDialog();
                // 响应中含有令牌，不记录内容
                f.a("refresh===");
                // A body containing access_token is parsed as JSON and the value stored as text;
                // an absent key becomes the text "null" through the string concatenation.
                if (json.contains("access_token")) {
                    Map<String, Object> jsonObject = JSON.parseObject(json, Map.class);
                    userManager.setAccessToken(jsonObject.get("access_token") + "");
                } else {
                    // ApiCallback passes the bare access_token value here; it is stored as is.
                    userManager.setAccessToken(json);
                }

                // Fields are read again at this point, so any edits made while the token request
                // was in flight are what gets sent.
                thirdPartyPresenter.login(mEtPhone.getText().toString(),
                        mEtPwd.getText().toString(), baiduLatitude, baiduLongitude, "2", latitude, longitude);

            }

            @Override
            public void fail(String error) {
                // The fields are left as they are, so the user can retry at once.
                dismissLoadingDialog();
                f.a(error);
                ThrottledToastUtil.showToast(context, error);
            }
        }, "api", "auth-4-yp", "oauth", "token");
    }

    @Override
    public void showLoginError(String errorCode, String errorMsg) {
        dismissLoadingDialog();
        showToast(errorMsg);

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void userNeedReLogin(ErrorEvent event) {
        //从EventBus的粘滞事件缓存中删除这个粘滞事件
        EventBus.getDefault().removeStickyEvent(event);
        // Removing the sticky event first keeps the same error from being delivered again when a
        // subscriber registers later.
        String errorCode = event.getCode();
        String dialogTitle = mCannotLoginString;
        event.getMessage();
        // These defaults hold for every code other than the three below; for example, code "0003"
        // shows the cannot-login title with the 9xxx message.
        String dialogMessage = mNeedReLoginError9xxx;
        if (TextUtils.equals(errorCode, "0001")) {
            dialogTitle = mLogoutNotifyString;
            dialogMessage = mNeedReLoginError0001SSOString;
        } else if (TextUtils.equals(errorCode, "0002")) {
            // "0002" keeps the default title. The phone comes from the event, or from the phone
            // field when the event has none, and fills the string's format placeholder.
            String phone = event.getPhone();
            if (TextUtils.isEmpty(phone)) {
                phone = mEtPhone.getText().toString();
            }
            dialogMessage = String.format(mNeedReLoginError0002AccLockedString, phone);//只能填入参数
        } else if (TextUtils.equals(errorCode, "0129")) {
            dialogMessage = event.getMessage();
        }
        // The dialog is built again for each event, so its title and message match that event.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        loginDialog = AppDialogs.showTitledTwoButtonDialog(context, dialogTitle, dialogMessage,
                null, "确定", null);
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
        dismissLoadingDialog();
    }

    @Override
    public void onUpToDate() {

        // Clearing both fields fires the text watchers, which disable the login button.
        mEtPwd.setText("");
        mEtPhone.setText("");
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        dismissLoadingDialog();
    }

    private void showToast(String message) {
        ThrottledToastUtil.showToast(context, message);
    }

    @Override
    public void showLoginSuccess(String message) {
        // Posts the same success event as showLoginResult, but writes no session data here.
        postEvents(new LoginSuccessEvent(0));
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, message);
        finish();
    }

    @Override
    public void showAuthDialog(String wxName, String sex, String type, String wxId, String accessToken, String wxHeadIcon) {
        // The profile and both kinds of coordinates travel to ThirdLoginProcessActivity under the
        // key "extra_login_auth_entity", which that screen must read with the same key.
        RegisterRequest registerRequest = new RegisterRequest(wxHeadIcon, sex, accessToken, null, type,
                wxId, wxName, null, baiduLatitude,
                baiduLongitude, latitude, longitude);
        startIntent(new Intent(context, ThirdLoginProcessActivity.class).putExtra("extra_login_auth_entity",
                registerRequest));
        dismissLoadingDialog();
        finish();
    }

    /**
     * baiduLatitude/baiduLongitude keep their previous values when the fix is rejected.
     */
    @Override
    public void onLocationReceived(BDLocation location) {
        if (location != null) {
            double longitude_ = location.getLongitude();
            double latitude_ = location.getLatitude();
            String latitudeText = String.valueOf(latitude_);//纬度
            String longitudeText = String.valueOf(longitude_);//经度
            if (!longitudeText.equals("null") && !latitudeText.equals("null")) {
                // Double.toString uses scientific notation for magnitudes below 0.001 or from 1e7
                // upward. A latitude of 0.0005 becomes "5.0E-4" and the whole fix is dropped,
                // while 0.0 prints as "0.0" and is kept.
                if (!longitudeText.contains("E") && !latitudeText.contains("E")) {
                    baiduLatitude = latitudeText;
                    baiduLongitude = longitudeText;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        f.a(perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only request code 1638 is handled. It acts only if
        // EasyPermissions.somePermissionPermanentlyDenied returns true for the listed permissions.
        if (requestCode == com.jaldaren.kwei.util.PermissionDialogs.REQUEST_CODE) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                com.jaldaren.kwei.util.PermissionDialogs.checkActivity(this);
            }
        }
    }

    private void startLocating() {
        // A Baidu and a GPS fix are each requested once, and only when all three permissions are
        // held; otherwise the prompt is shown and no fix is requested.
        if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
            locateOnceByBaidu();
            locateOnceByGps();
        } else {
            com.jaldaren.kwei.util.PermissionDialogs.requestPermissions(this,
                    "手机权限: 获取标识完成推送等;\n定位权限: 获取经纬度进行计算等.",
                    requiredPermissions);
        }
    }
}
