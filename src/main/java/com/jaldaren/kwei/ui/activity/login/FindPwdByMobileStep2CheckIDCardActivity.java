/*
 * Second recovery step for celebrity accounts, opened by step one with the phone number, real
 * name, ID string and avatar URL as intent extras. Setup shows the name, the received ID string
 * and the avatar, and the user types the rest of the ID number. The OK button sends the received
 * string with the typed text appended, plus the phone, to FindPasswordPresenter. Only
 * showVerifyResult and showError act here; the other FindPasswordView callbacks are empty.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.text.TextUtils;
import android.view.View;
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
import com.jaldaren.kwei.presenter.FindPasswordPresenter.FindPasswordView;
import com.obnotix.yp.R;

/**
 * @description 名人进行身份证校验页
 */
public class FindPwdByMobileStep2CheckIDCardActivity extends BaseActivity
    implements FindPasswordView {

  @BindView(R.id.idcard) EditText mEtCard;
  @BindView(R.id.tips) TextView mTvTips;
  @BindView(R.id.sfzname) TextView mTvName;
  @BindView(R.id.hurl) CircleImageView mHurl;
  @BindView(R.id.idcard_pre) TextView mTvCardPre;

  private FindPasswordPresenter presenter;

  /**
   * Shown in mTvCardPre and also used as the leading part of the ID sent in onReset.
   */
  private String idCard;
  private String realName;
  private String mobileNo;
  private String avatarUrl;

  @Override protected void initParams() {
    setContentView(R.layout.ac_find_pwd_by_mobile_step_2);
    setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
  }

  @Override protected void initViews() {
    presenter = new FindPasswordPresenter(this);
    // These keys match the extras put by FindPwdByMobileStep1Activity.onLoginSuccess; a missing
    // extra leaves the field null.
    mobileNo = getIntent().getStringExtra("extra_mobileno");
    realName = getIntent().getStringExtra("extra_sfzname");
    idCard = getIntent().getStringExtra("extra_sfzid");
    avatarUrl = getIntent().getStringExtra("extra_hurl");
  }

  @Override protected void initListeners() {
    setLeftTitleBar("找回密码", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
    mTvName.setText(realName);
    mTvCardPre.setText(idCard);
    // An empty or missing avatar URL falls back to the default head picture instead of calling the
    // image loader.
    if (TextUtils.isEmpty(avatarUrl)) {
      mHurl.setImageResource(R.drawable.headpic_center);
    } else {
      ImageLoader.loadHeadImage(context, avatarUrl, mHurl);
    }
  }

  @Override protected void initData() {

  }

  @Override protected void initOthers() {

  }

  @OnClick(R.id.btn_ok) void onReset() {
    String idCardIfNot = mEtCard.getText().toString();
    // The received string is prefixed to the typed text: with "110101" received and "1234" typed,
    // the presenter gets "1101011234".
    presenter.findPwdByMobileStep2(idCard + idCardIfNot, mobileNo);
  }

  @OnTextChanged(R.id.idcard) void onTextChanged() {
    // Any edit hides the tip left by showError.
    mTvTips.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showCaptcha(String captchaId, String captchaImage) {

  }

  @Override
  public void showSmsSent(String msg) {

  }

  @Override
  public void showPasswordReset(String msg) {

  }

  @Override
  public void showVerifyResult(String msg) {
    // A verified ID card completes the reset: the loading dialog closes, a success toast shows,
    // then exitApp runs.
    dismissLoadingDialog();
    ThrottledToastUtil.showLongToast(context, R.string.find_pwd_success);
    exitApp();
  }

  @Override
  public void showResetSuccess(OutputDataObjectEntity<LoginOutEntity> result) {

  }

  @Override
  public void showLoginError(String code, String message) {
  }

  @Override
  public void showError(String msg) {
    // The tip stays visible until the user next edits the ID field.
    mTvTips.setVisibility(View.VISIBLE);
    mTvTips.setText(msg);
    dismissLoadingDialog();
  }

  @Override
  public void showSmsError(String msg) {

  }

  @Override
  public void onLoginSuccess(OutputDataObjectEntity<LoginOutEntity> result) {

  }
}
