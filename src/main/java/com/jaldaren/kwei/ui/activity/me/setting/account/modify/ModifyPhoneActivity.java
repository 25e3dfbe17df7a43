/*
 * Runs the phone change as a two-step exchange with the presenter. Both the next button and the
 * resend link call onPhoneNextClicked, which requests an SMS code for the number in mEditPhone.
 * When the code is sent, the screen reveals step two, echoes the number, and starts a 60-second
 * countdown on the resend link. The ok button submits code and number through modifyMobile, and
 * showRedoSuccess closes the screen. Each button is enabled only when its field's length equals a
 * particular AppConfig constant, and the timer is cancelled in onDestroy.
 */
package com.jaldaren.kwei.ui.activity.me.setting.account.modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.data.patrol.UploadRedoView;
import com.jaldaren.kwei.presenter.UserModifyPresenter;
import com.jaldaren.kwei.ui.config.AppConfig;
import com.jaldaren.kwei.ui.view.countdown.CountdownStyleGrey93;
import com.jaldaren.kwei.ui.view.countdown.CountdownTextTimer;
import com.obnotix.yp.R;

/**
 * Changes the phone number in two steps. In ll_one_step the user enters the number and requests an
 * SMS code. In ll_two_step the user enters the code and submits. showSmsCodeSent is the callback
 * that switches to step two.
 */
public class ModifyPhoneActivity extends BaseActivity implements AdapterView.OnItemClickListener, UploadRedoView {

    @BindView(R.id.edit_phone)
    EditText mEditPhone;

    @BindView(R.id.btn_phone_next)
    TextView mBtnPhoneNext;

    @BindView(R.id.verify_code)
    EditText mEditVerifyCode;

    @BindView(R.id.ok)
    TextView mBtnVerifyCodeOk;

    @BindView(R.id.resend)
    TextView mResend;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.ll_one_step)
    LinearLayout mLlOneStep;

    @BindView(R.id.ll_two_step)
    LinearLayout mLlTwoStep;

    private UserModifyPresenter accountPresenter;
    /**
     * Created in initListeners. showSmsCodeSent and showSmsCodeError use it without a null check,
     * so it must exist before the presenter answers.
     */
    private CountdownTextTimer verifyCodeTimer;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_setting_modify_phone);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        accountPresenter = new UserModifyPresenter(this);
    }

    @Override
    protected void initListeners() {

        setLeftTitleBar("更换手机", null,
                getDrawableById(R.drawable.icon_common_title_bar_back_black));
        mBtnPhoneNext.setEnabled(false);
        mBtnVerifyCodeOk.setEnabled(false);

        // 60 s countdown on the resend button, ticking every second
        verifyCodeTimer = new CountdownTextTimer(60000L,
                1000L, mResend);
        verifyCodeTimer.setStyle(new CountdownStyleGrey93());
    }

    /**
     * The resend link shares this handler. The untrimmed number still held in mEditPhone is sent
     * again, even though step one is hidden by then.
     */
    @OnClick({R.id.btn_phone_next, R.id.resend})
    void onPhoneNextClicked() {
        String phone = mEditPhone.getText().toString();
        accountPresenter.sendSmsCode(phone);
    }

    @OnTextChanged(value = R.id.edit_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onInputPhoneTextChanged(CharSequence text, int start, int before, int count) {
        // The length must exactly equal AppConfig.maxPageSize; one character more or fewer
        // disables next.
        if (!TextUtils.isEmpty(text) && text.length() == AppConfig.maxPageSize) {
            enableButton(mBtnPhoneNext);
        } else {
            disableButton(mBtnPhoneNext);
        }
    }

    @OnClick(R.id.ok)
    void onBtnOkClicked() {
        String phone = mEditPhone.getText().toString();
        String verifyCode = mEditVerifyCode.getText().toString();
        // The presenter takes the code first and the number second.
        accountPresenter.modifyMobile(verifyCode, phone);
    }

    @OnTextChanged(value = R.id.verify_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onVerifyCodeTextChanged(CharSequence text, int start, int before, int count) {
        // The same exact-length rule applies, this time against AppConfig.defaultPageSize.
        if (!TextUtils.isEmpty(text) && text.length() == AppConfig.defaultPageSize) {
            enableButton(mBtnVerifyCodeOk);
        } else {
            disableButton(mBtnVerifyCodeOk);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the case where initListeners never created the timer.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void showError(String string) {
        // Shows the message first, then closes any loading dialog still open.
        ThrottledToastUtil.showToast(this, string);
        dismissLoadingDialog();
    }

    @Override
    public void showFailure(String string) {

    }

    @Override
    public void showNotice(String string) {

    }

    @Override
    public void showRedoSuccess(String string) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, string);
        finish();
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> photoUploadOutEntity) {

    }

    @Override
    public void showDistrict(String string) {

    }

    @Override
    public void showSmsCodeSent(String string) {
        mLlOneStep.setVisibility(View.GONE);
        mLlTwoStep.setVisibility(View.VISIBLE);
        mTvPhone.setText(mEditPhone.getText().toString());
        // Starts the countdown on the resend link, from 60 s in 1 s ticks.
        verifyCodeTimer.start();
        ThrottledToastUtil.showLongToast(context, string);
        dismissLoadingDialog();
    }

    @Override
    public void showSmsCodeError(String string) {
        // Stops the countdown but leaves the layout as it is, so the user remains on whichever
        // step is showing.
        verifyCodeTimer.cancel();
        ThrottledToastUtil.showLongToast(context, string);
        dismissLoadingDialog();
    }

    /**
     * Enabled style: white text on the filled background. disableButton below restores the
     * outlined style.
     */
    private void enableButton(TextView view) {
        view.setTextColor(getResources().getColor(R.color.white));
        view.setEnabled(true);
        view.setBackgroundResource(R.drawable.bg_yellow_radius_half);
    }

    private void disableButton(TextView view) {
        view.setEnabled(false);
        view.setTextColor(getResources().getColor(R.color.colorPrimary));
        view.setBackgroundResource(R.drawable.bg_yellow_radius_strok);
    }


}
