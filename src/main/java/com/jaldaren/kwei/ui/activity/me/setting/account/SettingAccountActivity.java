/*
 * Shows the signed-in user's name and phone and whether WeChat and Weibo accounts are bound, and
 * lets the user bind, unbind, or open screens to change name, password or phone. Binding state
 * comes from cached user info in AppPreferences and is written into the two status labels; the
 * click handlers then choose bind or unbind from that label text. Binding WeChat goes loginWeChat,
 * then an AuthEvent on EventBus, then fetchAccessToken and showUserInfo. Binding Weibo goes
 * authorize, then onActivityResult, then onTokenObtained. Both paths end in
 * BindThirdAccountPresenter, whose success redraws the labels.
 */
package com.jaldaren.kwei.ui.activity.me.setting.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.WXTokenEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.presenter.BindThirdAccountPresenter;
import com.jaldaren.kwei.presenter.WeChatLoginPresenter;
import com.jaldaren.kwei.presenter.WeiboLoginPresenter;
import com.jaldaren.kwei.ui.activity.me.setting.account.modify.ModifyNameActivity;
import com.jaldaren.kwei.ui.activity.me.setting.account.modify.ModifyPhoneActivity;
import com.jaldaren.kwei.ui.activity.me.setting.account.modify.ModifyPwdActivity;
import com.jaldaren.kwei.ui.event.AuthEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener, WeiboLoginPresenter.WeiboLoginView, BindThirdAccountPresenter.BindThirdAccountView, WeChatLoginPresenter.WeChatLoginView {


    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_weibo)
    TextView mTvWeibo;

    @BindView(R.id.tv_wechat)
    TextView mTvWechat;

    private WeiboLoginPresenter weiboPresenter;
    private BindThirdAccountPresenter bindPresenter;
    private WeChatLoginPresenter wechatPresenter;
    /**
     * Holds the WeChat and Weibo tokens that the authorization callbacks read before binding.
     */
    private AppPreferences tokenStore = AppPreferences.getInstance();

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_setting_account);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }


    @Override
    protected void initViews() {
        bindPresenter = new BindThirdAccountPresenter(this);
        weiboPresenter = new WeiboLoginPresenter(this);
        wechatPresenter = new WeChatLoginPresenter(this);
        // Registered here and unregistered in onDestroy, so WeChat's AuthEvent reaches
        // onEventMainThread while the screen exists.
        registerEventBus(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Called from onResume and onBindSuccess as well as at startup, so it is the single place that
     * redraws the labels from cached user info.
     */
    @Override
    protected void initListeners() {
        setLeftTitleBar("账户设置", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));

        String mobileno = "";
        String userName = "";
        String isBindWeChat = "";
        String isBindWeibo = "";

        // Without cached user info all four values stay empty, which shows a blank name and phone
        // and both accounts as unbound.
        UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
        if (userInfo != null) {
            mobileno = userInfo.mobileno;
            userName = userInfo.uname;
            isBindWeChat = userInfo.isBindWeChat;
            isBindWeibo = userInfo.isBindWeibo;
        }

        mTvName.setText(userName);
        mTvPhone.setText(mobileno);
        // Only the string "1" counts as bound; null, empty or any other value shows unbound. The
        // click handlers later compare this exact label text, so the labels must stay in step with
        // those checks.
        if (!TextUtils.isEmpty(isBindWeChat) && isBindWeChat.equals("1")) {
            mTvWechat.setText("已绑定");
        } else {
            mTvWechat.setText("未绑定");
        }

        if (!TextUtils.isEmpty(isBindWeibo) && isBindWeibo.equals("1")) {
            mTvWeibo.setText("已绑定");
        } else {
            mTvWeibo.setText("未绑定");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the labels whenever the screen returns, such as after the modify screens
        // started below.
        initListeners();
    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @OnClick(R.id.wechat)
    void onWechatClicked() {
        // The label text is the binding state: unbound starts WeChat login, and anything else asks
        // the user to confirm unbinding.
        if (mTvWechat.getText().toString().equals("未绑定")) {
            wechatPresenter.loginWeChat();
        } else {
            AppDialogs.showWarmReminderDialog(this, null,
                    "您确定解绑“微信”账号吗", "取消", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unbinding runs only when which equals R.id.right; any other value
                            // does nothing here.
                            if (which == com.obnotix.yp.R.id.right) {
                                String mobileno = "";
                                UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
                                if (userInfo != null) {
                                    mobileno = userInfo.mobileno;
                                }
                                // Type code "1" stands for WeChat here and in bindThirdAccount;
                                // the phone number is sent empty when no user info is cached.
                                bindPresenter.unbindThirdAccount("1", mobileno);
                            }
                        }
                    }).show();

        }
    }

    @OnClick(R.id.weibo)
    void onWeiboClicked() {
        if (mTvWeibo.getText().toString().equals("未绑定")) {
            weiboPresenter.authorize();
        } else {
            AppDialogs.showWarmReminderDialog(this, null,
                    "您确定解绑“微博”账号吗", "取消", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == com.obnotix.yp.R.id.right) {
                                String mobileno = "";
                                UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
                                if (userInfo != null) {
                                    mobileno = userInfo.mobileno;
                                }
                                // Type code "2" stands for Weibo here and in bindThirdAccount.
                                bindPresenter.unbindThirdAccount("2", mobileno);
                            }
                        }
                    }).show();

        }
    }

    @OnClick(R.id.name)
    void onNameClick() {
        startActivityOf(ModifyNameActivity.class);
    }

    @OnClick(R.id.pwd)
    void onPwdClick() {
        startActivityOf(ModifyPwdActivity.class);
    }

    @OnClick(R.id.phone)
    void onPhoneClick() {
        startActivityOf(ModifyPhoneActivity.class);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        // A null code carries no authorization, so no token fetch is started.
        if (event.code != null) {
            wechatPresenter.fetchAccessToken(event.code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Weibo's authorization result comes back through this callback, so it is handed to the
        // presenter before the normal handling, skipped while the presenter is null.
        if (weiboPresenter != null) {
            weiboPresenter.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAuthSuccess() {
    }

    @Override
    public void onAuthFailed(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
    }

    @Override
    public void onAuthError(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
    }

    /**
     * Reached after Weibo authorization; uid and access token are read from the stored Sina token
     * rather than from the arguments, and loginName is sent as the bound account's name.
     */
    @Override
    public void onTokenObtained(String loginName, String userId, String avatarUrl) {
        String mobileno = "";
        Oauth2AccessToken token = tokenStore.getSinaToken();
        String uid = token.getUid();
        String access_token = token.getToken();
        UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
        if (userInfo != null) {
            mobileno = userInfo.mobileno;
        }
        // Binds only while the label still shows unbound, so nothing is sent when the label
        // already shows bound.
        if (mTvWeibo.getText().toString().equals("未绑定")) {
            bindPresenter.bindThirdAccount("2", uid, access_token, mobileno, loginName);

        }
    }

    /**
     * WeChat counterpart of onTokenObtained: openid and access token come from the stored WeChat
     * token, nickname is sent as the account name, and type "1" is used.
     */
    @Override
    public void showUserInfo(String nickname, String avatar, String openId) {
        String mobileno = "";
        WXTokenEntity weixinToken = tokenStore.getWeixinToken();
        String openid = weixinToken.openid;
        String access_token = weixinToken.access_token;
        UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
        if (userInfo != null) {
            mobileno = userInfo.mobileno;
        }
        if (mTvWechat.getText().toString().equals("未绑定")) {
            bindPresenter.bindThirdAccount("1", openid, access_token, mobileno, nickname);

        }
    }

    @Override
    public void showAuthError(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
    }

    @Override
    public void showUserInfoError(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
    }

    /**
     * Unlike the other error callbacks, this one uses a short toast and does not dismiss a loading
     * dialog.
     */
    @Override
    public void showBindError(String msg) {
        ThrottledToastUtil.showToast(this, msg);
    }

    /**
     * Redraws the labels from cached user info, so the shown state, and with it the next click's
     * bind-or-unbind choice, follows the result.
     */
    @Override
    public void onBindSuccess() {
        initListeners();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }
}
