/*
 * Binds FindPwdByMobileStep1Activity's views and handlers through ButterKnife's Unbinder contract.
 * The constructor finds each required view, stores it in the activity, and attaches listeners.
 * Resend and next go to onSendClick and onOkClick. Four separate text watchers on the phone, SMS
 * code, password and image code fields all call the same onTextChanged. unbind clears the
 * activity's fields and removes each listener from the exact view and watcher it was added to, so
 * it may run only once.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class FindPwdByMobileStep1Activity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; null means the bindings were already released, and a second call
   * throws.
   */
  private FindPwdByMobileStep1Activity target;

  private View viewResend;

  private View viewPhone;

  /**
   * Each field gets its own watcher instance, because removal needs the same object that was
   * added.
   */
  private TextWatcher viewPhoneTextWatcher;

  private View viewVerifyCode;

  private TextWatcher viewVerifyCodeTextWatcher;

  private View viewPwd;

  private TextWatcher viewPwdTextWatcher;

  private View viewImageCode;

  private TextWatcher viewImageCodeTextWatcher;

  private View viewBtnNext;

  @UiThread
  public FindPwdByMobileStep1Activity_ViewBinding(FindPwdByMobileStep1Activity target) {
    // Uses the window decor view as the lookup root so every id in the content layout is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdByMobileStep1Activity_ViewBinding(final FindPwdByMobileStep1Activity target,
      View source) {
    this.target = target;

    View view;
    // The captcha image view is bound by type only and has no listener, so unbind just nulls the
    // field.
    target.mValidateView = Utils.findRequiredViewAsType(source, R.id.validateView, "field 'mValidateView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.resend, "field 'mBtnResend' and method 'onSendClick'");
    target.mBtnResend = Utils.castView(view, R.id.resend, "field 'mBtnResend'", Button.class);
    viewResend = view;
    // The debouncing listener ignores repeated taps that arrive before the current click is
    // handled, so only one SMS request goes out per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'mEtPhone' and method 'onTextChanged'");
    target.mEtPhone = Utils.castView(view, R.id.phone, "field 'mEtPhone'", EditText.class);
    viewPhone = view;
    // Only the onTextChanged callback forwards, so every keystroke or programmatic setText in the
    // phone field calls target.onTextChanged.
    viewPhoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.verify_code, "field 'mEtCode' and method 'onTextChanged'");
    target.mEtCode = Utils.castView(view, R.id.verify_code, "field 'mEtCode'", EditText.class);
    viewVerifyCode = view;
    // Same forwarding as the phone watcher; the activity cannot tell which field changed, which is
    // enough because it only hides the tip.
    viewVerifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewVerifyCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.pwd, "field 'mEtPwd' and method 'onTextChanged'");
    target.mEtPwd = Utils.castView(view, R.id.pwd, "field 'mEtPwd'", EditText.class);
    viewPwd = view;
    viewPwdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPwdTextWatcher);
    // findRequiredView throws with this description if the image-code id is missing, before
    // castView checks that it is an EditText.
    view = Utils.findRequiredView(source, R.id.image_code, "field 'mEtImageCode' and method 'onTextChanged'");
    target.mEtImageCode = Utils.castView(view, R.id.image_code, "field 'mEtImageCode'", EditText.class);
    viewImageCode = view;
    viewImageCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewImageCodeTextWatcher);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTvTips'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.pwd_role, "field 'mTvRole'", TextView.class);
    // The next button has no activity field; the view is kept only so unbind can clear its click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onOkClick'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdByMobileStep1Activity target = this.target;
    // Guards against double unbind, which would otherwise fail later on nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValidateView = null;
    target.mBtnResend = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mEtImageCode = null;
    target.mTvTips = null;
    target.mTvRole = null;

    // Listeners are detached after the field clearing, using the view references the binding kept
    // rather than the now-nulled activity fields.
    viewResend.setOnClickListener(null);
    viewResend = null;
    ((TextView) viewPhone).removeTextChangedListener(viewPhoneTextWatcher);
    viewPhoneTextWatcher = null;
    viewPhone = null;
    ((TextView) viewVerifyCode).removeTextChangedListener(viewVerifyCodeTextWatcher);
    viewVerifyCodeTextWatcher = null;
    viewVerifyCode = null;
    ((TextView) viewPwd).removeTextChangedListener(viewPwdTextWatcher);
    viewPwdTextWatcher = null;
    viewPwd = null;
    ((TextView) viewImageCode).removeTextChangedListener(viewImageCodeTextWatcher);
    viewImageCodeTextWatcher = null;
    viewImageCode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
