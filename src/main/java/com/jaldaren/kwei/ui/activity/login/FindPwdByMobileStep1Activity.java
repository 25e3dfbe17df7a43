/*
 * First step of password recovery by phone: the user enters a phone number, image captcha, SMS
 * code and new password, and FindPasswordPresenter reports results back through the
 * FindPasswordView callbacks. A captcha is fetched during setup. showCaptcha keeps its id and
 * image, resend asks for an SMS, and showSmsSent starts a 60-second countdown. Submit sends every
 * field with the captcha id and the stored location strings. onLoginSuccess branches on the
 * celebrity flag, either to the ID-card check screen or to a toast and app exit. Errors appear in
 * mTvTips, and any edit to an input hides them again.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.location.BDLocation;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.LoginOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.presenter.FindPasswordPresenter;
import com.jaldaren.kwei.presenter.FindPasswordPresenter.FindPasswordView;
import com.jaldaren.kwei.presenter.LoginPresenter.UserTypeUtils;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.view.countdown.CountdownTextTimer;
import com.obnotix.yp.R;

/**
 * @description 找回密码页
 */
public class FindPwdByMobileStep1Activity extends BaseLocationActivity
    implements FindPasswordView {

  /**
   * Created in initViews with this activity as its callback view; initListeners already calls it,
   * so initViews must run first.
   */
  private FindPasswordPresenter presenter;

  @BindView(R.id.phone) EditText mEtPhone;
  @BindView(R.id.resend) Button mBtnResend;
  @BindView(R.id.verify_code) EditText mEtCode;
  @BindView(R.id.pwd) EditText mEtPwd;
  @BindView(R.id.tips) TextView mTvTips;
  @BindView(R.id.pwd_role) TextView mTvRole;
  @BindView(R.id.image_code) EditText mEtImageCode;
  @BindView(R.id.validateView) ImageView mValidateView;

  private CountdownTextTimer countDownTimer;

  /**
   * Null until the first showCaptcha; each new captcha replaces it, and onOkClick sends it with
   * the typed image code.
   */
  private String captchaId;

  @Override protected void initParams() {
    setContentView(R.layout.ac_find_pwd_by_mobile_step_1);
    setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
  }

  @Override protected void initViews() {
    presenter = new FindPasswordPresenter(this);
  }

  @Override protected void initListeners() {
    setLeftTitleBar("找回密码", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
    // A captcha is requested as soon as listeners are set up, and the update view asks for a fresh
    // one on each tap.
    presenter.requestCaptcha();
    findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.requestCaptcha();
      }
    });
    // 60000 ms total with 1000 ms ticks gives 60 one-second steps, driven on mBtnResend.
    countDownTimer = new CountdownTextTimer(60000L, 1000L, mBtnResend);

    // The password rule hint starts hidden; the focus listener in initData shows it only while the
    // password field has focus.
    mTvRole.setVisibility(View.GONE);
  }

  @Override protected void initData() {
    mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean hasFocus) {
        mTvRole.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
      }
    });
  }

  /**
   * Any edit in the four inputs hides the last error, so a stale message does not stay next to
   * corrected input.
   */
  @OnTextChanged({ R.id.phone, R.id.verify_code, R.id.pwd, R.id.image_code }) void onTextChanged() {
    mTvTips.setVisibility(View.INVISIBLE);
  }

  @Override protected void initOthers() {
    checkPermission = false;
    // Location is requested once by GPS and once by Baidu; Baidu results arrive in
    // onLocationReceived.
    locateOnceByGps();
    locateOnceByBaidu();
  }

  @OnClick(R.id.resend) void onSendClick(View view) {
    String phone = mEtPhone.getText().toString();
    String imageCode = mEtImageCode.getText().toString();
    // Phone and image code are passed exactly as typed, with no local checks; the presenter
    // reports problems through showSmsError or showError.
    presenter.sendSmsCode(phone, "0002", imageCode);
  }

  @OnClick(R.id.btn_next) void onOkClick(View view) {
    String phone = mEtPhone.getText().toString();
    String imageCode = mEtImageCode.getText().toString();
    String pwd = mEtPwd.getText().toString();
    String code = mEtCode.getText().toString();
    // address and district carry the strings stored by onLocationReceived and stay unchanged if no
    // usable fix has arrived.
    presenter.findPwdByMobileStep1(phone, captchaId, imageCode, pwd, code, address, district,
        "2", latitude, longitude);
  }

  @Override public void showCaptcha(String captchaId, String base64Image) {
    this.captchaId = captchaId;
    mValidateView.setImageBitmap(BitmapUtils.base64ToBitmap(base64Image));
  }

  @Override
  public void showSmsSent(String msg) {
    // Starting the countdown and disabling resend blocks a second SMS request until the timer runs
    // or showSmsError re-enables the button.
    countDownTimer.start();
    mBtnResend.setEnabled(false);
    ThrottledToastUtil.showLongToast(context, msg);
    dismissLoadingDialog();
  }

  @Override
  public void showSmsError(String msg) {
    // Cancelling here stops a running countdown, so the re-enabled button is not overwritten by
    // later ticks.
    countDownTimer.cancel();
    mBtnResend.setEnabled(true);
    mTvTips.setVisibility(View.VISIBLE);
    mTvTips.setText(msg);
    dismissLoadingDialog();
  }

  /**
   * 修改密码验证成功，名人进入下一页，非名人提示操作完成
   */
  @Override
  public void onLoginSuccess(OutputDataObjectEntity<LoginOutEntity> result) {
    // Reads the user info from the response; the celebrity flag decides which branch follows.
    UserInfoOutEntity data = result.data.userinfo;
    if (UserTypeUtils.isCelebrityUser(data.celebrity)) {
      // The extra keys must match those read in FindPwdByMobileStep2CheckIDCardActivity.initViews;
      // the phone is taken from the input field, not from the response.
      startIntent(new Intent(context, FindPwdByMobileStep2CheckIDCardActivity.class).putExtra("extra_mobileno", mEtPhone.getText().toString())
          .putExtra("extra_sfzname", data.sfzname)
          .putExtra("extra_sfzid", data.sfzid)
          .putExtra("extra_hurl", data.hurl));
      // Step one is finished, so back navigation from the ID-card step does not return here.
      finish();
    } else {
      ThrottledToastUtil.showLongToast(context, R.string.find_pwd_success);
      exitApp();
    }
    dismissLoadingDialog();
  }

  @Override
  public void showPasswordReset(String msg) {

  }

  @Override
  public void showVerifyResult(String msg) {
  }

  @Override
  public void showResetSuccess(OutputDataObjectEntity<LoginOutEntity> result) {

  }

  @Override public void showLoginError(String code, String message) {
    mTvTips.setVisibility(View.VISIBLE);
    mTvTips.setText(message);
    // A failed submit also fetches a new captcha, which replaces captchaId, so the next attempt
    // uses the new image.
    presenter.requestCaptcha();
    dismissLoadingDialog();
  }

  @Override
  public void showError(String msg) {
    mTvTips.setVisibility(View.VISIBLE);
    mTvTips.setText(msg);
    dismissLoadingDialog();
  }

  @Override
  public void onLocationReceived(BDLocation location) {
    // A null location leaves the previously stored strings unchanged.
    if (location != null) {
      double x = location.getLatitude();
      double y = location.getLongitude();
      String addressX = String.valueOf(x);
      String addressY = String.valueOf(y);
      //经纬度不能为null字符串，不能进行科学计数处理
      if (addressY.equals("null") || addressX.equals("null") ||
          addressY.contains("E") || addressX.contains("E")) {
        return;
      }
      address = addressX;
      district = addressY;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The timer is null if setup never reached initListeners; cancelling stops ticks from touching
    // the button after destroy.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }
}
