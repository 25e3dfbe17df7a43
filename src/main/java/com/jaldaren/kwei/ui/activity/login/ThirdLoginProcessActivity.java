/*
 * Walks a third-party login through three panels on one screen: nickname, then phone number, then
 * SMS code. The RegisterRequest extra supplies the starting data, which initOthers copies into
 * loginRequest. Each step's button writes its input into loginRequest and hands it to
 * ThirdLoginPresenter. The presenter's callbacks move the screen on: onNickNameVerified shows the
 * phone panel, onBindComplete shows the code panel and requests a code, and onLoginComplete closes
 * the activity. A shared countdown on the resend view runs while a code is outstanding, and
 * showLoginError resets it.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.PhoneUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.in.ThirdLoginProcessInEntity;
import com.jaldaren.kwei.presenter.ThirdLoginPresenter;
import com.jaldaren.kwei.ui.entity.RegisterRequest;
import com.jaldaren.kwei.ui.view.countdown.CountdownStyleGreyFf;
import com.jaldaren.kwei.ui.view.countdown.CountdownTextTimer;
import com.obnotix.yp.R;

public class ThirdLoginProcessActivity extends BaseActivity
        implements ThirdLoginPresenter.ThirdLoginView {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_nickname)
    CircleImageView mImgNickName;
    @BindView(R.id.edit_nickname)
    EditText mEditNickname;
    @BindView(R.id.btn_imporve_info_next)
    TextView mBtnImproveInfoNext;
    @BindView(R.id.ll_improve_info)
    LinearLayout mLlImproveInfo;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.btn_phone_next)
    TextView mBtnPhoneNext;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.tv_verify_code_phone)
    TextView mVerifyCodePhone;
    @BindView(R.id.resend)
    TextView mResend;
    @BindView(R.id.disclaimer_content)
    TextView mDisclaimerContent;
    @BindView(R.id.edit_verify_code)
    EditText mEditVerifyCode;
    @BindView(R.id.btn_verify_code_next)
    TextView mBtnVerifyCodeNext;
    @BindView(R.id.ll_verify_code)
    LinearLayout mLlVerifyCode;

    /**
     * Created in initViews; every network step on this screen goes through it.
     */
    ThirdLoginPresenter presenter;

    /**
     * Required: initListeners and initOthers read it with no null check, so launching without the
     * extra throws NullPointerException.
     */
    private RegisterRequest authEntity;
    /**
     * Built once in initOthers and then updated in place by each step.
     */
    private ThirdLoginProcessInEntity loginRequest;// 第三方登录请求数据
    private CountdownTextTimer countDownTimer;//发送验证码计时器

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_third_login_process);
        initStatusBar();

        adjustStatusBarHeight();
    }

    @Override
    protected void initViews() {
        presenter = new ThirdLoginPresenter(this);

        authEntity = (RegisterRequest) getIntent()
                .getSerializableExtra("extra_login_auth_entity");
    }

    @Override
    protected void initListeners() {
        // Only the nickname panel is made visible here; the other panels are shown as callbacks
        // arrive.
        mLlImproveInfo.setVisibility(View.VISIBLE);
        // All three next buttons start disabled; the @OnTextChanged handlers enable each one once
        // its field has any text.
        mBtnImproveInfoNext.setEnabled(false);
        mBtnPhoneNext.setEnabled(false);
        mBtnVerifyCodeNext.setEnabled(false);
        mEditNickname.setText(authEntity.uname);
        mEditNickname.requestFocus();
        // Places the cursor after the prefilled name, or at 0 when the name is null.
        mEditNickname.setSelection(authEntity.uname != null ? authEntity.uname.length() : 0);
        countDownTimer = new CountdownTextTimer(60000L, 1000L, mResend);
        countDownTimer.setStyle(new CountdownStyleGreyFf());
        // setFlags replaces every paint flag, including anti-aliasing, which is why the next line
        // turns it back on.
        mDisclaimerContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mDisclaimerContent.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void initData() {
        mDisclaimerContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the disclaimer screen without a type extra, unlike the links on the
                // register screen.
                startIntent(new Intent(getContext(), DisclaimerContentActivity.class));
            }
        });
    }

    @Override
    protected void initOthers() {
        String uregedittype = authEntity.uregedittype;
        String openid = authEntity.openid;
        String accesstoken = authEntity.accesstoken;
        String uname = authEntity.uname;
        String hurl = authEntity.hurl;
        String usex = authEntity.usex;
        String mobileno = authEntity.mobileno;
        String smvcode = authEntity.smvcode;
        String lat = authEntity.lat;
        String lng = authEntity.lng;
        String mlat = authEntity.mlat;
        String mlng = authEntity.mlng;

        // The constructor puts mobileno before uname and smvcode after usex, which differs from
        // the order of the locals above; keep the argument order in step when adding fields.
        loginRequest = new ThirdLoginProcessInEntity(uregedittype, openid, accesstoken, mobileno,
                uname, hurl, usex, smvcode, lat, lng, mlat, mlng);

        // Loads the image at hurl into the round header view.
        ImageLoader.loadHeadImage(context, hurl, mImgNickName);
    }

    // 昵称输入框变化监听
    @OnTextChanged(R.id.edit_nickname)
    void onNicknameTextChanged(CharSequence text, int start, int before, int count) {
        // Any non-empty text enables the button; unlike the register screen, no exact length is
        // required.
        if (!TextUtils.isEmpty(text)) {
            enableButton(mBtnImproveInfoNext);
        } else {
            disableButton(mBtnImproveInfoNext);
        }
    }

    // 手机号输入框变化监听
    @OnTextChanged(R.id.edit_phone)
    void onPhoneTextChanged(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text)) {
            enableButton(mBtnPhoneNext);
        } else {
            disableButton(mBtnPhoneNext);
        }
    }

    // 验证码输入框变化监听
    @OnTextChanged(R.id.edit_verify_code)
    void onVerifyCodeTextChanged(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text)) {
            enableButton(mBtnVerifyCodeNext);
        } else {
            disableButton(mBtnVerifyCodeNext);
        }
    }

    @OnClick(R.id.btn_imporve_info_next)
    void onImproveInfoNextClicked(View view) {
        String nickname = mEditNickname.getText().toString();
        // The edited name replaces the third-party one before verification, so later steps send it
        // even if it differs from the original.
        loginRequest.uname = nickname;

        presenter.verifyNickName(nickname);
    }

    @OnClick(R.id.btn_phone_next)
    void onPhoneClicked(View view) {
        String phone = mEditPhone.getText().toString();
        // The number is stored before validation; an invalid entry stays in loginRequest, but no
        // request is made.
        loginRequest.mobileno = phone;
        if (!PhoneUtils.isPhoneNumber(loginRequest.mobileno)) {
            showToast("手机号码不正确,请重新输入");
            return;
        }
        presenter.thirdLogin(loginRequest);
    }

    @OnClick(R.id.btn_verify_code_next)
    void onVerifyCodeClicked(View view) {
        String phone = mEditPhone.getText().toString();
        String code = mEditVerifyCode.getText().toString();
        // Both values are reread from their fields at submit time, so the current phone text is
        // what gets sent.
        loginRequest.mobileno = phone;
        loginRequest.smvcode = code;

        presenter.thirdLoginAndSave(loginRequest);

    }

    @OnClick(R.id.resend)
    void onResendClicked(View view) {
        String phone = mEditPhone.getText().toString();

        // Uses the same arguments as the automatic request in onBindComplete.
        presenter.requestSmsCode(phone, "0007", null);
    }
    @OnClick(R.id.back)
    void onBack(View view) {
        finish();
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the keyboard stays hidden when the user returns to this
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 设置软键盘输入模式隐藏
    }

    //---------------提供界面结果展示---------------
    @Override
    public void onNickNameVerified() {
        // Advances from the nickname panel to the phone panel and retitles the screen.
        dismissLoadingDialog();
        mLlImproveInfo.setVisibility(View.GONE);
        mLlPhone.setVisibility(View.VISIBLE);
        mTvTitle.setText("绑定手机");
    }

    @Override
    public void onLoginComplete() {
        dismissLoadingDialog();
        finish();
    }


    @Override
    public void showLoginError(String msg) {
        showToast(msg);
        dismissLoadingDialog();
        // Stops the countdown and re-enables resend so the user can ask for another code after a
        // failure.
        countDownTimer.cancel();
        mResend.setEnabled(true);
    }

    @Override
    public void showSmsHint(String msg) {
        dismissLoadingDialog();
        showToast(msg);
        mEditVerifyCode.requestFocus();
        // Starting the countdown and disabling resend marks a code as outstanding.
        countDownTimer.start();
        mResend.setEnabled(false);
    }

    @Override
    public void onBindComplete() {
        dismissLoadingDialog();
        // Shows the bound number on the code panel, swaps panels and asks for the first code
        // immediately.
        mVerifyCodePhone.setText(mEditPhone.getText().toString());
        mLlPhone.setVisibility(View.GONE);
        mLlVerifyCode.setVisibility(View.VISIBLE);

        String phone = mEditPhone.getText().toString();
        presenter.requestSmsCode(phone, "0007", null);
    }

    @Override
    public void showToast(String msg) {
        ThrottledToastUtil.showToast(this, msg);
    }

    /**
     * Shared enabled styling, while disableButton restores the outlined look; the register screen
     * repeats the same pairs inline.
     */
    private void enableButton(TextView button) {
        button.setTextColor(getResources().getColor(R.color.white));
        button.setEnabled(true);
        button.setBackgroundResource(R.drawable.bg_yellow_radius_half);
    }

    private void disableButton(TextView button) {
        button.setEnabled(false);
        button.setTextColor(getResources().getColor(R.color.colorPrimary));
        button.setBackgroundResource(R.drawable.bg_yellow_radius_strok);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if initListeners never ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
