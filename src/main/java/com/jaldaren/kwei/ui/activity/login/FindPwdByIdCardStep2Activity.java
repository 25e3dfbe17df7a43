/*
 * Runs the second step of finding a password by ID card: it shows the phone number, name and head
 * image passed in by step 1. From there the user asks for an SMS code and submits it with a new
 * password. Sending a code starts a countdown on the resend button and disables it, and an SMS
 * error cancels the countdown and enables the button again. A successful reset shows a toast and
 * exits the app.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.LoginOutEntity;
import com.jaldaren.kwei.presenter.FindPasswordPresenter;
import com.jaldaren.kwei.ui.view.countdown.CountdownTextTimer;
import com.obnotix.yp.R;

public class FindPwdByIdCardStep2Activity extends BaseActivity implements FindPasswordPresenter.FindPasswordView {
    private String headUrl;
    private String mobileNo;
    private FindPasswordPresenter presenter;
    /**
     * Created in `initListeners` with the resend button, started when an SMS is sent, and
     * cancelled on SMS error or in `onDestroy`.
     */
    private CountdownTextTimer resendTimer;
    private String sfzName;
    @BindView(R.id.code)
    EditText mEtCode;
    @BindView(R.id.pwd)
    EditText mEtPwd;
    @BindView(R.id.resend)
    Button mBtnResend;
    @BindView(R.id.hurl)
    CircleImageView mHurl;
    @BindView(R.id.sfzname)
    TextView mTvName;
    @BindView(R.id.phone)
    TextView mTvPhone;
    @BindView(R.id.pwd_role)
    TextView mTvRole;
    @BindView(R.id.tips)
    TextView mTvTips;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_find_pwd_by_id_card_step_2);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        this.presenter = new FindPasswordPresenter(this);
        this.mobileNo = getIntent().getStringExtra("extra_mobileno");
        this.sfzName = getIntent().getStringExtra("extra_sfzname");
        // The three extras are read with the keys that step 1 puts into its intent; a missing
        // extra comes back as null.
        this.headUrl = getIntent().getStringExtra("extra_hurl");
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("找回密码", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        // Built with a 60000 ms total and a 1000 ms interval, which gives 60 one-second ticks
        // bound to the resend button.
        this.resendTimer = new CountdownTextTimer(60000L, 1000L, this.mBtnResend);
        ImageLoader.loadHeadImage(this.context, this.headUrl, this.mHurl);
        this.mTvName.setText(this.sfzName);
        // `substring(7)` keeps everything after the first seven characters, so an 11-character
        // number yields its last 4. It throws if the number is shorter than 7 characters or
        // missing.
        this.mTvPhone.setText(String.format("您上次使用尾号%s手机号", this.mobileNo.substring(7)));
        // The password-rules hint starts hidden and is then shown only while the password field
        // has focus.
        this.mTvRole.setVisibility(View.GONE);
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void initData() {
        this.mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the rules again, so they appear only during typing in the
                // password field.
                FindPwdByIdCardStep2Activity.this.mTvRole.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnTextChanged(R.id.code)
    void onTextChanged() {
        // Typing in the code field hides an earlier error, while keeping its layout space.
        this.mTvTips.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.resend)
    void onSendClick(View v) {
        // Sends an SMS request to the mobile number received from step 1, passing `"0003"` and a
        // null third argument unchanged.
        this.presenter.sendSmsCode(this.mobileNo, "0003", null);
    }

    @OnClick(R.id.btn_ok)
    void onReset(View v) {
        String code = this.mEtCode.getText().toString();
        String pwd = this.mEtPwd.getText().toString();
        this.presenter.findPwdByIdCardStep2(this.mobileNo, pwd, code);
    }

    @Override
    public void showSmsSent(String waitTime) {
        // The countdown starts and the button is disabled together, so no second request can be
        // made during the countdown.
        this.resendTimer.start();
        this.mBtnResend.setEnabled(false);
        // This calls the base class's `showError` directly, skipping this class's override, so the
        // wait message does not go into `mTvTips`.
        super.showError(waitTime);
    }

    @Override
    public void showSmsError(String msg) {
        // Cancelling the timer and enabling the button again lets the user retry at once after a
        // failed send.
        this.resendTimer.cancel();
        this.mBtnResend.setEnabled(true);
        this.mTvTips.setVisibility(View.VISIBLE);
        this.mTvTips.setText(msg);
        dismissLoadingDialog();
    }

    @Override
    public void showPasswordReset(String msg) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(this.context, R.string.find_pwd_success);
        // The loading dialog is dismissed before the success toast is shown and the app exits.
        exitApp();
    }

    @Override
    public void showError(String msg) {
        this.mTvTips.setVisibility(View.VISIBLE);
        this.mTvTips.setText(msg);
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `resendTimer` is created only in `initListeners`, so it may still be null here;
        // cancelling stops ticks from reaching a destroyed activity's button.
        if (this.resendTimer != null) {
            this.resendTimer.cancel();
        }
    }

    /**
     * This screen does not use these view callbacks, so they are left empty.
     */
    @Override
    public void showCaptcha(String id, String image) {
    }

    @Override
    public void showResetSuccess(OutputDataObjectEntity<LoginOutEntity> loginResp) {
    }

    @Override
    public void onLoginSuccess(OutputDataObjectEntity<LoginOutEntity> data) {
    }

    @Override
    public void showLoginError(String msg, String style) {
    }

    @Override
    public void showVerifyResult(String result) {
    }
}
