/*
 * Walks the user through password recovery in up to four panels: phone number, SMS code, identity
 * check and new password. Each click handler reads the form fields and calls the presenter. The
 * presenter answers through the PasswordView callbacks, which hide the current panel and show the
 * next one. Text watchers keep each panel's next button disabled until its input looks complete.
 * The phone and code fields stay filled and are sent again on every later step, so they must not
 * be cleared between panels.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.PhoneUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.presenter.PasswordPresenter;
import com.jaldaren.kwei.ui.config.AppConfig;
import com.jaldaren.kwei.ui.view.countdown.CountdownStyleGreyFf;
import com.jaldaren.kwei.ui.view.countdown.CountdownTextTimer;
import com.obnotix.yp.R;

public class FindPwdActivity extends BaseActivity implements PasswordPresenter.PasswordView {

    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.ll_verify_code)
    LinearLayout mLlVerifyCode;
    @BindView(R.id.ll_verify_identity)
    LinearLayout mLlVerifyIdentity;
    @BindView(R.id.ll_reset_pwd)
    LinearLayout mLlResetPwd;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_verify_code)
    EditText mEditVerifyCode;
    @BindView(R.id.edit_verify_identity)
    EditText mEditVerifyIdentity;
    @BindView(R.id.edit_new_pwd)
    EditText mEditNewPwd;
    @BindView(R.id.edit_new_pwd_again)
    EditText mEditNewPwdAgain;
    @BindView(R.id.btn_phone_next)
    TextView mBtnPhoneNext;
    @BindView(R.id.btn_verify_code_next)
    TextView mBtnVerifyCodeNext;
    @BindView(R.id.btn_verify_id_card_next)
    TextView mBtnVerifyIdCardNext;
    @BindView(R.id.btn_reset_pwd)
    TextView mBtnResetPwd;
    @BindView(R.id.resend)
    TextView mResend;
    @BindView(R.id.verify_code_phone)
    TextView mVerifyCodePhone;
    @BindView(R.id.tv_sfz_name)
    TextView mTvSfzName;
    @BindView(R.id.tv_sfz_id)
    TextView mTvSfzId;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Created in initListeners and driving the resend label. It is started on SMS success and
     * cancelled on SMS failure and in onDestroy.
     */
    private CountdownTextTimer countDownTimer;
    PasswordPresenter presenter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_find_pwd);

        initStatusBar();
        adjustStatusBarHeight();
    }

    @Override
    protected void initViews() {
        presenter = new PasswordPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        mLlPhone.setVisibility(View.VISIBLE);
        // All four next buttons start disabled; the text watchers enable them once their fields
        // qualify.
        mBtnPhoneNext.setEnabled(false);
        mBtnVerifyCodeNext.setEnabled(false);
        mBtnVerifyIdCardNext.setEnabled(false);
        mBtnResetPwd.setEnabled(false);

        //短信倒计时
        countDownTimer = new CountdownTextTimer(60000L, 1000L, mResend);
        // The timer was just built for 60000 ms in 1000 ms steps, which is 60 ticks, on the resend
        // label; its look comes from the grey style set here.
        countDownTimer.setStyle(new CountdownStyleGreyFf());
    }

    @Override
    protected void initOthers() {
    }

    //手机号输入监听
    @OnTextChanged(value = R.id.edit_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only when the text length equals AppConfig.maxPageSize exactly, so
        // one character short or over disables it. The number's format is checked again by
        // PhoneUtils on click.
        if (!TextUtils.isEmpty(s) && s.length() == AppConfig.maxPageSize) {
            enableButton(mBtnPhoneNext);
        } else {
            disableButton(mBtnPhoneNext);
        }
    }

    //验证码输入监听
    @OnTextChanged(value = R.id.edit_verify_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onVerifyCodeTextChanged(CharSequence s, int start, int before, int count) {
        // Same exact-length rule, measured against AppConfig.defaultPageSize.
        if (!TextUtils.isEmpty(s) && s.length() == AppConfig.defaultPageSize) {
            enableButton(mBtnVerifyCodeNext);
        } else {
            disableButton(mBtnVerifyCodeNext);
        }
    }

    //证件号码输入监听
    @OnTextChanged(value = R.id.edit_verify_identity, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onVerifyIdentityTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text qualifies here.
        if (!TextUtils.isEmpty(s)) {
            enableButton(mBtnVerifyIdCardNext);
        } else {
            disableButton(mBtnVerifyIdCardNext);
        }
    }

    //新密码输入监听
    @OnTextChanged(value = R.id.edit_new_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onNewPwdTextChanged(CharSequence s, int start, int before, int count) {
        String newPwdAgain = mEditNewPwdAgain.getText().toString();
        // Each password watcher also reads the other field, so the button is enabled only while
        // both are non-empty, whichever changed last. Whether the two match is not checked here,
        // but both go to the presenter.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(newPwdAgain)) {
            enableButton(mBtnResetPwd);
        } else {
            disableButton(mBtnResetPwd);
        }

    }

    //新密码再次输入监听
    @OnTextChanged(value = R.id.edit_new_pwd_again, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onNewPwdAgainTextChanged(CharSequence s, int start, int before, int count) {
        String newPwd = mEditNewPwd.getText().toString();

        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(newPwd)) {
            enableButton(mBtnResetPwd);
        } else {
            disableButton(mBtnResetPwd);
        }
    }

    //发送验证码
    @OnClick(R.id.btn_phone_next)
    void onPhoneClicked(View v) {
        String phone = mEditPhone.getText().toString();
        // An invalid number stops here with a toast, so the presenter is never asked to send an
        // SMS for it.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ThrottledToastUtil.showToast(FindPwdActivity.this, "手机号码不正确,请重新输入");
            return;
        }
        presenter.sendSms(phone, "0002", null);
    }

    //发送验证码成功
    @Override
    public void showSmsNotice(String text) {
        //提示短信已发送
        dismissLoadingDialog();
        // Starts the resend countdown and moves focus and the view from the phone panel to the
        // code panel, showing the number the code was sent to.
        countDownTimer.start();
        mResend.setEnabled(false);
        mEditVerifyCode.requestFocus();
        ThrottledToastUtil.showToast(FindPwdActivity.this, text);
        mVerifyCodePhone.setText(mEditPhone.getText().toString());
        mLlPhone.setVisibility(View.GONE);
        mLlVerifyCode.setVisibility(View.VISIBLE);

    }

    //发送验证码失败
    @Override
    public void showInputError(String msg) {
        // On failure the countdown is stopped and resend is re-enabled, so the user can retry from
        // the same panel.
        countDownTimer.cancel();
        mResend.setEnabled(true);
        ThrottledToastUtil.showToast(FindPwdActivity.this, msg);
        dismissLoadingDialog();
    }

    //验证码未找到用户
    @Override
    public void showUserNotFound(String msg) {
        ThrottledToastUtil.showToast(FindPwdActivity.this, msg);
    }

    //显示用户信息
    @Override
    public void showUserInfo(String userName, String idNumber, boolean isCheckBack) {
        dismissLoadingDialog();
        mLlPhone.setVisibility(View.GONE);
        mLlVerifyCode.setVisibility(View.GONE);
        mLlVerifyIdentity.setVisibility(View.VISIBLE);
        mTvTitle.setText("验证用户身份");
        mTvSfzName.setText(userName);
        mTvSfzId.setText(idNumber);
        // When isCheckBack is false, the identity panel is skipped and the reset panel is shown at
        // once through onResetSuccess.
        if (!isCheckBack) {
            onResetSuccess();
        }
    }

    //验证通过,显示重置密码界面
    @Override
    public void onResetSuccess() {
        dismissLoadingDialog();
        mLlPhone.setVisibility(View.GONE);
        mLlVerifyCode.setVisibility(View.GONE);
        mLlVerifyIdentity.setVisibility(View.GONE);
        mLlResetPwd.setVisibility(View.VISIBLE);
        mTvTitle.setText("重置密码");
    }

    //密码重置成功
    @Override
    public void onVerifySuccess() {
        dismissLoadingDialog();
        ThrottledToastUtil.showToast(FindPwdActivity.this, "密码重置成功");
        finish();
    }

    //提交验证码
    @OnClick(R.id.btn_verify_code_next)
    void onVerifyCodeClicked(View v) {
        String phone = mEditPhone.getText().toString();
        String verifyCode = mEditVerifyCode.getText().toString();

        presenter.checkFindPwdByPhone(phone, verifyCode);
    }

    //提交身份验证
    @OnClick(R.id.btn_verify_id_card_next)
    void onVerifyIdCardClicked(View v) {
        String phone = mEditPhone.getText().toString();
        String verifyCode = mEditVerifyCode.getText().toString();
        String verifyId = mEditVerifyIdentity.getText().toString();
        String idNumber = mTvSfzId.getText().toString();
        // The identity value sent is the ID text shown by showUserInfo with the typed input
        // appended; for example, a shown "1234" and a typed "56" give "123456".
        presenter.resetPassword(phone, verifyCode, idNumber + verifyId);
    }

    //重置密码
    @OnClick(R.id.btn_reset_pwd)
    void onResetPwdClicked(View v) {
        String phone = mEditPhone.getText().toString();
        String verifyCode = mEditVerifyCode.getText().toString();
        String newPwd = mEditNewPwd.getText().toString();
        String newPwdAgain = mEditNewPwdAgain.getText().toString();

        // Both password entries go to the presenter unchanged; the activity does no match check.
        presenter.verifyFindPwd(phone, verifyCode, newPwd, newPwdAgain);
    }

    //关闭当前界面
    @OnClick(R.id.titleLeftOnly)
    void onBack(View v) {
        finish();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    //设置按钮可用
    private void enableButton(TextView button) {
        // enableButton and disableButton always change the enabled state, text color and
        // background together, so a button's look matches whether it can be clicked.
        button.setTextColor(getResources().getColor(R.color.white));
        button.setEnabled(true);
        button.setBackgroundResource(R.drawable.bg_yellow_radius_half);
    }

    //设置按钮不可用
    private void disableButton(TextView button) {
        button.setEnabled(false);
        button.setTextColor(getResources().getColor(R.color.colorPrimary));
        button.setBackgroundResource(R.drawable.bg_yellow_radius_strok);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
