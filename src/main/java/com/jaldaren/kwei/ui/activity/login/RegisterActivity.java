/*
 * Drives a two-step registration screen. In step one the user types a phone number and, once the
 * agreement checkbox is selected, RegisterPresenter is asked to send an SMS code; the showSmsSent
 * callback then hides the first panel, shows the second and starts the resend countdown. Step two
 * submits phone and code, either as a plain phone registration or, when authEntity holds
 * third-party data, as a third-party registration that also carries that data. authEntity comes
 * from the launching intent or from showAuthDialog. A nickname that is too long or already taken
 * sends the user to ModifyNameActivity, and a later NicknameEvent on the event bus retries the
 * third-party path with the new name.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.presenter.LoginAuthPresenter;
import com.jaldaren.kwei.presenter.RegisterPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.me.setting.account.modify.ModifyNameActivity;
import com.jaldaren.kwei.ui.config.AppConfig;
import com.jaldaren.kwei.ui.entity.UserInfo;
import com.jaldaren.kwei.ui.event.LoginSuccessEvent;
import com.jaldaren.kwei.ui.event.NicknameEvent;
import com.jaldaren.kwei.ui.helper.TextLengthFilter;
import com.jaldaren.kwei.ui.view.countdown.CountdownStyleGreyFf;
import com.jaldaren.kwei.ui.view.countdown.CountdownTextTimer;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseLocationActivity implements LoginAuthPresenter.LoginAuthView, RegisterPresenter.RegisterView {

    /**
     * Created in initViews with this activity as its view; every send and register request in this
     * screen goes through it.
     */
    private RegisterPresenter presenter;
    @BindView(R.id.disclaimer_content)
    TextView mDisclaimerContent;
    @BindView(R.id.edit_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.ll_one_step)
    View mOneStepLinear;
    @BindView(R.id.ll_two_step)
    View mTwoStepLinear;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.resend)
    TextView mBtnResend;
    @BindView(R.id.tv_register)
    TextView mBtnRegister;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    /**
     * Holds the uregedittype, openid, accesstoken, uname, hurl and usex sent with a third-party
     * registration; null makes onClickRegister take the plain phone path.
     */
    private UserInfo authEntity;
    private CountdownTextTimer countDownTimer;//发送验证码计时器

    /**
     * Toast text shown when showAuthDialog stores new third-party data instead of finishing a
     * login.
     */
    @BindString(R.string.auth_success_but_need_register)
    String mAuthSuccessButNeedRegister;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_register);
        initStatusBar();
        adjustStatusBarHeight();
    }

    @Override
    protected void initViews() {
        presenter = new RegisterPresenter(this);
        registerEventBus(this);
        // Null when the launching intent carries no such extra; showAuthDialog can fill it later.
        authEntity = (UserInfo) getIntent().getSerializableExtra("extra_login_auth_entity");
        // The agreement starts unchecked, so the first SMS request is refused until the user taps
        // the checkbox.
        ivSelect.setSelected(false);
    }

    @Override
    protected void initListeners() {
        // Both action buttons start disabled; the text watchers in initData enable each one once
        // its input reaches the exact required length.
        mBtnNext.setEnabled(false);
        mBtnRegister.setEnabled(false);
        // The timer drives the resend view's countdown: showSmsSent starts it, and showSmsError
        // and onDestroy cancel it.
        countDownTimer = new CountdownTextTimer(60000L, 1000L, mBtnResend);
        countDownTimer.setStyle(new CountdownStyleGreyFf());
        // 设置部分字体点击事件
        SpannableString ss = new SpannableString("我已阅读并同意《益拍服务协议》与《益拍个人信息保护政策》");
        // Opens DisclaimerContentActivity with type "1"; the second span does the same with type
        // "2", so one screen serves both linked titles.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), DisclaimerContentActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.status_bar_color_splash_and_login));
                //设置文字颜色
                ds.setUnderlineText(false);
                //去掉下划线
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), DisclaimerContentActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.status_bar_color_splash_and_login));
                //设置文字颜色
                ds.setUnderlineText(false);
                //去掉下划线
            }
        };
        //超链接形式的Span
        ss.setSpan(clickableSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets index the 28-character agreement text: 7 to 15 covers the first bracketed title
        // at indices 7 through 14, and 16 to 28 covers the second from index 16 to the end. Any
        // edit to the text means recomputing both pairs.
        ss.setSpan(clickableSpan2,16,28,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDisclaimerContent.setText(ss);
        //重写了Span的updateDrawState的setUnderlineText(false)方法就没有下划线了，当然还可以对其他地方进行设置
        mDisclaimerContent.setHighlightColor(getResources().getColor(R.color.transparent));
        //去掉点击后的背景
        mDisclaimerContent.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        // The selected state is the only agreement flag; onSendButtonClick reads it, while the
        // register button does not.
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivSelect.isSelected()) {
                    ivSelect.setSelected(false);
                } else {
                    ivSelect.setSelected(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the text length equals AppConfig.maxPageSize exactly;
                // every edit re-evaluates this, so deleting one character disables it again.
                if (!TextUtils.isEmpty(mEtPhone.getText().toString()) && mEtPhone.length() == AppConfig.maxPageSize) {
                    mBtnNext.setTextColor(getResources().getColor(R.color.white));
                    mBtnNext.setEnabled(true);
                    mBtnNext.setBackgroundResource(R.drawable.bg_yellow_radius_half);
                } else {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mBtnNext.setBackgroundResource(R.drawable.bg_yellow_radius_strok);
                }
            }
        });
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Register follows the same rule, measuring the code length against
                // AppConfig.defaultPageSize.
                if (!TextUtils.isEmpty(mEtVerifyCode.getText().toString()) && mEtVerifyCode.length() == AppConfig.defaultPageSize) {
                    mBtnRegister.setTextColor(getResources().getColor(R.color.white));
                    mBtnRegister.setEnabled(true);
                    mBtnRegister.setBackgroundResource(R.drawable.bg_yellow_radius_half);
                } else {
                    mBtnRegister.setEnabled(false);
                    mBtnRegister.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mBtnRegister.setBackgroundResource(R.drawable.bg_yellow_radius_strok);
                }
            }
        });
    }

    @Override
    protected void initOthers() {
        checkPermission = false;
    }

    @OnClick({R.id.btn_next, R.id.resend})
    void onSendButtonClick(View view) {
        // Both Next and Resend pass through this gate, so a resend is also refused while the
        // agreement is unchecked.
        if(!ivSelect.isSelected()){
            ThrottledToastUtil.showToast(context,"请先认同益拍服务协议与益拍个人信息保护政策");
            return;
        }
        String phone = mEtPhone.getText().toString();
        // The number is sent as typed, with no format check in this method.
        presenter.sendRegisterSms(phone);
    }

    @OnClick(R.id.tv_register)
    void onClickRegister(View view) {
        // A non-null authEntity, from the intent or from showAuthDialog, selects third-party
        // registration.
        if (authEntity != null) {
            onUpToDate();
        } else {
            // 手机号注册
            registerWithPhone();
        }
    }

    /**
     * 第三方账号注册
     */
    void onUpToDate() {
        String phone = mEtPhone.getText().toString();
        String code = mEtVerifyCode.getText().toString();
        String uregedittype = authEntity.uregedittype;
        String openid = authEntity.openid;
        String accesstoken = authEntity.accesstoken;
        String uname = authEntity.uname;
        String hurl = authEntity.hurl;
        String usex = authEntity.usex;
        if (!TextUtils.isEmpty(uname)) {
            // Names longer than 15 by TextLengthFilter.getLength stop here: the user is sent to
            // ModifyNameActivity with the current name and no request is made. An empty or null
            // uname skips the check entirely.
            if (TextLengthFilter.getLength(uname) > 15) {
                // 昵称超过15个字符
                ThrottledToastUtil.showLongToast(context, "昵称超长，请修改昵称");
                startIntent(new Intent(context, ModifyNameActivity.class).putExtra("extra_from_register", true)
                        .putExtra("extra_register_uname", uname));
                return;
            }
        }
        //请求注册
        presenter.registerThirdParty(phone, code,
                uregedittype, openid, accesstoken, uname, hurl, usex);
    }

    /**
     * 手机号注册
     */
    void registerWithPhone() {
        // Used when no third-party data is held; only phone and code are sent.
        String phone = mEtPhone.getText().toString();
        String code = mEtVerifyCode.getText().toString();
        presenter.registerTel(phone, code);
    }

    @OnClick(R.id.back)
    void onClickFinish(View view) {
        finish();
    }


    private void showToast(String msg) {
        ThrottledToastUtil.showToast(this, msg);
    }

    /**
     * 失败提示
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {
        // Unlike showSmsError, this leaves the countdown and the resend button unchanged.
        showToast(msg);
        dismissLoadingDialog();
    }

    /**
     * 昵称重复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NicknameEvent event) {
        // Ignored on the plain phone path. Otherwise the new nickname replaces uname and
        // registration is retried at once, which goes back to ModifyNameActivity if the name is
        // still too long.
        if (authEntity != null) {
            authEntity.uname = event.nickname;
            onUpToDate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initViews so that no NicknameEvent reaches a destroyed
        // activity.
        unregisterEventBus(this);
        // The timer is null if initListeners never ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showSmsSent(String msg) {
        com.umeng.analytics.MobclickAgent.onEvent(context, "newre_01");
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
        mEtVerifyCode.requestFocus();
        // Starting the countdown and disabling Resend marks a code as outstanding; showSmsError
        // reverses both.
        countDownTimer.start();
        mBtnResend.setEnabled(false);
        // Copies the typed number into the step-two label, then swaps step one's panel for step
        // two's.
        mTvPhone.setText(mEtPhone.getText().toString());
        mOneStepLinear.setVisibility(View.GONE);
        mTwoStepLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSmsError(String msg) {
        countDownTimer.cancel();
        mBtnResend.setEnabled(true);
        showToast(msg);
        dismissLoadingDialog();
    }

    @Override
    public void showLoginSuccess(String msg) {
        // Broadcasts the login to other event-bus subscribers before the activity exits.
        postEvents(new LoginSuccessEvent(0));
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, "登录成功");
        exitApp();
    }

    @Override
    public void showAuthDialog(String uregedittype, String openid, String accesstoken, String uname, String hurl, String usex) {
        dismissLoadingDialog();
        // Keeps the returned third-party data so the next register tap takes the third-party path;
        // nothing is submitted here.
        authEntity = new UserInfo(uregedittype, openid, accesstoken, uname, hurl, usex);
        ThrottledToastUtil.showLongToast(context, mAuthSuccessButNeedRegister);
    }

    @Override
    public void showRegisterSuccess(String msg, String username) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, msg);
        exitApp();
    }

    @Override
    public void showDuplicateAccount(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, "昵称重复，请修改昵称");
        // Unlike the length check in onUpToDate, no current name is passed to ModifyNameActivity.
        startIntent(new Intent(context, ModifyNameActivity.class).putExtra("extra_from_register", true));
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            String latText = String.valueOf(lat);
            String lonText = String.valueOf(lon);
            // Rejects coordinates whose string form uses scientific notation. Java's
            // Double.toString produces that for magnitudes below 0.001 or at least 10 000 000, so
            // for example 1.0E-4 is dropped. A null location is skipped before this point.
            if (lonText.equals("null") || latText.equals("null") || lonText.contains("E") || latText.contains("E"))
                return;
            address = latText;
            district = lonText;
        }
    }

}
