/*
 * Signs a user in with phone number and password, or through WeChat or Weibo, and reports the
 * outcome on screen. initViews creates four presenters that call back through the view interfaces
 * implemented here. Password login ends in showLoginResult. Third-party login goes through
 * showUserInfo or onTokenObtained into loginWithAuth, which ends in showLoginSuccess, or in
 * showAuthDialog when the account still has to be registered. The latitude, longitude, address and
 * district values held by the base location activity go out with each login request, and
 * onLocationReceived refreshes the coordinates. The EventBus registration made in initViews is
 * released in onDestroy.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.location.BDLocation;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.WXTokenEntity;
import com.jaldaren.kwei.entities.out.LoginOutEntity;
import com.jaldaren.kwei.presenter.LoginAuthPresenter;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.presenter.WeChatLoginPresenter;
import com.jaldaren.kwei.presenter.WeiboLoginPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.login.FindPwdActivity;
import com.jaldaren.kwei.ui.activity.login.RegisterActivity;
import com.jaldaren.kwei.ui.entity.UserInfo;
import com.jaldaren.kwei.ui.event.AuthEvent;
import com.jaldaren.kwei.ui.event.LoginSuccessEvent;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SettingLoginActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener, LoginAuthPresenter.LoginAuthView, LoginPresenter.LoginView, WeiboLoginPresenter.WeiboLoginView, WeChatLoginPresenter.WeChatLoginView {

    @BindView(R.id.phone)
    EditText mEtPhone;
    @BindView(R.id.pwd)
    EditText mEtPwd;
    @BindView(R.id.tips)
    TextView mTvTips;
    @BindString(R.string.auth_success_but_need_register)
    String mAuthSuccessButNeedRegister;

    /**
     * Read from the extra_setting_title extra in initViews and shown as the title bar text in
     * initListeners.
     */
    private String settingTitle;
    private LoginPresenter loginPresenter;
    /**
     * Sends a WeChat or Weibo identity to the server; showUserInfo and onTokenObtained both call
     * it.
     */
    private LoginAuthPresenter thirdPartyLoginPresenter;
    private WeChatLoginPresenter weixinAuth;
    private WeiboLoginPresenter sinaAuth;


    @Override
    protected void initParams() {
        setContentView(R.layout.ac_setting_login);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        settingTitle = getIntent().getStringExtra("extra_setting_title");

        loginPresenter = new LoginPresenter(this);
        thirdPartyLoginPresenter = new LoginAuthPresenter(this);
        weixinAuth = new WeChatLoginPresenter(this);
        sinaAuth = new WeiboLoginPresenter(this);
        // 注册eventbus
        registerEventBus(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {


        // The right title item shows 注册; its clicks come back through onClick with the id
        // rl_title_bar_right.
        setTitleBar(settingTitle, null, getDrawableById(R.drawable.icon_common_title_bar_back_black), "注册", null);
        setRightTitleColor(getResources().getColor(R.color.tips));

    }

    /**
     * Edits in either the phone or the password field hide the last error set by showTip;
     * INVISIBLE keeps the space the tip takes in the layout.
     */
    @OnTextChanged({R.id.phone, R.id.pwd})
    void onPwdTextChanged(CharSequence s, int start, int before, int count) {
        mTvTips.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void initOthers() {
        // Requests one fix from GPS and one from Baidu, so coordinates may be in place before the
        // user submits; until then a login sends whatever latitude and longitude the base class
        // holds.
        locateOnceByGps();
        locateOnceByBaidu();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @OnClick(R.id.btn_ok)
    void onLoginButtonClick(View view) {
        // No local check happens here: empty fields reach the presenter as empty strings, and
        // failures come back through showLoginError or showError.
        String phone = mEtPhone.getText().toString();
        String pwd = mEtPwd.getText().toString();
        loginPresenter.login(phone, pwd, latitude, longitude, "2", address, district);

    }

    @OnClick(R.id.find_pwd)
    void onFindPwd(View view) {
        startActivityOf(FindPwdActivity.class);
    }

    @OnClick({R.id.sina, R.id.weixin})
    void onAuthButtonClick(View view) {
        // Only the sina and weixin buttons are bound to this method, and any other id falls
        // through without action.
        switch (view.getId()) {
            case R.id.weixin:
                weixinAuth.loginWeChat();
                break;
            case R.id.sina:
                sinaAuth.authorize();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // super handles the other title bar items before the right-item check runs.
        super.onClick(v);
        if (v.getId() == R.id.rl_title_bar_right) {
            // 去注册
            Intent intent = new Intent(context, RegisterActivity.class);
            startIntent(intent);
            // This screen is finished, so going back from registration does not return to it.
            finish();
        }
    }

    // -------------------eventbus callback methods----------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        // Events without a code are ignored. A code starts the WeChat token exchange, whose result
        // arrives through showUserInfo or showUserInfoError.
        if (event.code != null) {
            weixinAuth.fetchAccessToken(event.code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is offered to the Weibo presenter before super; the null check covers a
        // result delivered before initViews created it.
        if (sinaAuth != null) {
            sinaAuth.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showAuthError(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
    }

    @Override
    public void showUserInfo(String source, String nickName, String iconImage) {// 微信登录
        // Reads the WeChat token kept by userManager, so this relies on the token exchange having
        // stored it first; this path passes "1" in the slot where the Weibo path passes "2".
        WXTokenEntity wxTokenEntity = userManager.getWxToken();
        String openId = wxTokenEntity.openid;
        String accessToken = wxTokenEntity.access_token;
        thirdPartyLoginPresenter.loginWithAuth(iconImage, nickName, "1", openId, accessToken, source, latitude, longitude, "2", address, district);
    }

    @Override
    public void showUserInfoError(String errorMsg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, errorMsg);
    }

    @Override
    public void onAuthFailed(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
    }

    @Override
    public void onTokenObtained(String openId, String nickName, String iconImage) {
        // Weibo counterpart of showUserInfo: uid and token come from userManager's stored token,
        // and the openId received here goes into the slot where the WeChat path passes source.
        com.sina.weibo.sdk.auth.Oauth2AccessToken weiboToken = userManager.getSinaToken();
        String uid = weiboToken.getUid();
        String accessToken = weiboToken.getToken();
        thirdPartyLoginPresenter.loginWithAuth(iconImage, nickName, "2", uid, accessToken, openId, latitude, longitude, "2", address, district);
    }

    @Override
    public void onAuthError(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
    }

    @Override
    public void showLoginResult(OutputDataObjectEntity<LoginOutEntity> loginEntity) {
        // User state is stored before the event goes out, so subscribers see the new user; the
        // event goes out before finish so other screens can refresh while this one closes.
        userManager.setLoggedOut(false);
        userManager.setAppKey(loginEntity.data.appkey);
        userManager.setUserInfo(loginEntity.data.userinfo);
        postEvents(new LoginSuccessEvent(0));
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, R.string.login_success);
        finish();
    }

    @Override
    public void showLoginError(String errorCode, String errorMsg) {
        dismissLoadingDialog();
        // Server login errors are shown inline under the fields rather than as a toast; errorCode
        // is not used.
        showTip(errorMsg);
    }

    @Override
    public void showError(String error) {
        showTip(error);
        dismissLoadingDialog();
    }


    /**
     * 显示错误提示文字
     */
    private void showTip(String error) {
        mTvTips.setVisibility(View.VISIBLE);
        mTvTips.setText(error);
    }

    @Override
    public void showLoginSuccess(String msg) {
        // Third-party success posts the same LoginSuccessEvent as password login, but app key and
        // user info are not stored in this method.
        postEvents(new LoginSuccessEvent(0));
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
        finish();
    }

    @Override
    public void showAuthDialog(String source, String nickName, String openId, String accessToken, String iconImage, String accountType) {
        // The third-party identity is passed to RegisterActivity as a UserInfo extra, so
        // registration can continue from it, and then this screen closes.
        dismissLoadingDialog();
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("extra_login_auth_entity", new UserInfo(source, nickName, openId, accessToken, iconImage, accountType));
        startIntent(intent);
        ThrottledToastUtil.showLongToast(context, mAuthSuccessButNeedRegister);
        finish();
    }


    @Override
    public void onAuthSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only after super.onDestroy means AuthEvent delivery continues until
        // teardown.
        unregisterEventBus(this);
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        if (location != null) {
            double tempLatitude = location.getLatitude();
            double tempLongitude = location.getLongitude();
            String strLatitude = String.valueOf(tempLatitude);
            String strLongitude = String.valueOf(tempLongitude);
            // 跳过无效或科学计数法形式的坐标
            if (strLongitude.equals("null") || strLatitude.equals("null") || strLongitude.contains("E") || strLatitude.contains("E")) {
                return;
            }
            latitude = strLatitude;
            longitude = strLongitude;

        }
    }
}
