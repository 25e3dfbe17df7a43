/*
 * Registers a phone number with an SMS code, or signs in through WeChat or Weibo. The resend
 * button asks RegisterPresenter for a code after a local phone check. showSmsSent starts a
 * 60-second countdown on that button and showSmsError cancels it. The OK button sends the phone
 * and code to registerTel, whose callbacks exit the app on success or open ModifyNameActivity on a
 * duplicate nickname. The WeChat and Weibo flows, location handling and error tip work as in
 * SettingLoginActivity, and the title bar's right item leads to LoginActivity.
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
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.common.util.PhoneUtils;
import com.jaldaren.kwei.entities.WXTokenEntity;
import com.jaldaren.kwei.presenter.LoginAuthPresenter;
import com.jaldaren.kwei.presenter.RegisterPresenter;
import com.jaldaren.kwei.presenter.WeChatLoginPresenter;
import com.jaldaren.kwei.presenter.WeiboLoginPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.login.RegisterActivity;
import com.jaldaren.kwei.ui.activity.me.setting.account.modify.ModifyNameActivity;
import com.jaldaren.kwei.ui.entity.UserInfo;
import com.jaldaren.kwei.ui.event.AuthEvent;
import com.jaldaren.kwei.ui.event.LoginSuccessEvent;
import com.jaldaren.kwei.ui.view.countdown.CountdownTextTimer;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SettingRegistActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener, LoginAuthPresenter.LoginAuthView, RegisterPresenter.RegisterView, WeiboLoginPresenter.WeiboLoginView, WeChatLoginPresenter.WeChatLoginView {

    @BindView(R.id.phone)
    EditText mEtPhone;
    @BindView(R.id.verify_code)
    EditText mEtCode;
    /**
     * mLlTips is bound, but only mTvTips is shown or hidden in this class.
     */
    @BindView(R.id.ll_tips)
    View mLlTips;
    @BindView(R.id.tips)
    TextView mTvTips;
    @BindView(R.id.resend)
    TextView mBtnResend;
    @BindString(R.string.auth_success_but_need_register)
    String mAuthSuccessButNeedRegister;

    private String settingTitle;
    /**
     * Created in initListeners and used by showSmsSent and showSmsError; onDestroy null-checks it
     * because it may not exist yet.
     */
    private CountdownTextTimer sendCodeTimer;
    private RegisterPresenter registerPresenter;
    private LoginAuthPresenter thirdPartyLoginPresenter;
    private WeChatLoginPresenter weixinAuth;
    private WeiboLoginPresenter sinaAuth;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_setting_register);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);

    }

    @Override
    protected void initViews() {
        settingTitle = getIntent().getStringExtra("extra_setting_title");

        registerPresenter = new RegisterPresenter(this);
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
        setTitleBar(settingTitle, null, getDrawableById(R.drawable.icon_common_title_bar_back_black), "登录", null);
        setRightTitleColor(getResources().getColor(R.color.tips));

        // 60 000 ms in total with 1000 ms ticks, so the countdown bound to mBtnResend runs through
        // 60 ticks.
        sendCodeTimer = new CountdownTextTimer(60 * 1000, 1000, mBtnResend);
    }

    @Override
    protected void initOthers() {

        // One GPS fix and one Baidu fix are requested so the coordinates sent with third-party
        // login may be ready in time.
        locateOnceByGps();
        locateOnceByBaidu();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_title_bar_right) {
            // 跳转到登录界面
            startIntent(new Intent(getContext(), LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * This variant takes no arguments; the binding calls it for any edit in phone or verify_code,
     * hiding the last error tip.
     */
    @OnTextChanged({R.id.phone, R.id.verify_code})
    void onTextChanged() {
        mTvTips.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.sina, R.id.weixin})
    void onAuthButtonClick(View view) {
        switch (view.getId()) {
            case R.id.weixin:
                weixinAuth.loginWeChat();
                break;
            case R.id.sina:
                sinaAuth.authorize();
                break;
        }
    }

    @OnClick(R.id.resend)
    void onSendButtonClick(View view) {
        // Only a number accepted by PhoneUtils.isPhoneNumber reaches the server. Otherwise the
        // error goes through showSmsError, which also cancels any countdown and re-enables resend.
        String phone = mEtPhone.getText().toString();
        if (PhoneUtils.isPhoneNumber(phone)) {
            registerPresenter.sendRegisterSms(phone);
        } else {
            showSmsError("手机号码不正确");
        }
    }

    @OnClick(R.id.btn_ok)
    void onRespRegistererButtonClick(View view) {
        // Unlike the SMS button, this path has no local check; the presenter receives the raw
        // phone and code.
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();// 注册时的动态验证码
        registerPresenter.registerTel(phone, code);
    }

    // -------------------eventbus callback methods----------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        // Events without a code are ignored. A code starts the WeChat token exchange, which
        // reports back through showUserInfo or showUserInfoError.
        if (event.code != null) {
            weixinAuth.fetchAccessToken(event.code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Weibo results are forwarded before super; the null check covers a result arriving before
        // initViews created the presenter.
        if (sinaAuth != null) {
            sinaAuth.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showRegisterSuccess(String msg, String uid) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
        // Success ends with exitApp rather than finish.
        exitApp();
    }

    @Override
    public void showDuplicateAccount(String error) {
        dismissLoadingDialog();
        // The presenter's error text is not shown; a fixed message is used instead. Unlike the
        // other outcomes, this screen stays open beneath ModifyNameActivity.
        ThrottledToastUtil.showLongToast(context, "昵称重复，请修改昵称");
        // 跳转到修改昵称界面
        Intent intent = new Intent(context, ModifyNameActivity.class);
        intent.putExtra("extra_from_register", true); // 从注册跳转到修改昵称界面
        startIntent(intent);
    }

    /**
     * 短信已经发送
     *
     * @param msg 提示语
     */
    @Override
    public void showSmsSent(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
        // Focus moves to the code field so the SMS code can be typed right away.
        mEtCode.requestFocus();
        sendCodeTimer.start();// 开始计时，下次发送短信到60秒后
        // Together with the running countdown, this blocks another SMS request; showSmsError is
        // the path in this class that turns the button back on.
        mBtnResend.setEnabled(false);// 不能发送下一次
    }

    /**
     * 获取发送短信失败,将发送短信的倒计时移除,将重新发送短信设置为可发送短信
     */
    @Override
    public void showSmsError(String errorMsg) {
        // Stopping the countdown and enabling resend lets the user retry at once, whether the
        // server failed or the local phone check rejected the number.
        sendCodeTimer.cancel();
        mBtnResend.setEnabled(true);// 可以发送下一次短信
        showTip(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public void showAuthError(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
    }

    @Override
    public void showUserInfo(String source, String nickName, String iconImage) {// 微信登录
        // Reads the WeChat token stored in userManager, which the token exchange must have saved
        // first; this path passes "1" where the Weibo path passes "2".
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
        // The Weibo uid and token come from userManager's stored token, and the received openId
        // goes into the slot where the WeChat path passes source.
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
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // The null check covers destruction before initListeners created the timer; cancelling
        // stops further ticks from touching mBtnResend after teardown.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
    }


    @Override
    public void showError(String error) {
        // The tip is set before the loading dialog is dismissed; both showError and showSmsError
        // use showTip for inline errors.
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
        // Third-party success posts LoginSuccessEvent so other screens can react, then closes this
        // one.
        postEvents(new LoginSuccessEvent(0));
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
        finish();
    }

    @Override
    public void showAuthDialog(String source, String nickName, String openId, String accessToken, String iconImage, String accountType) {
        // The third-party identity goes to RegisterActivity as a UserInfo extra, and then this
        // screen closes.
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
