/*
 * ButterKnife binding for ModifyPhoneActivity. Every view is found inside the source view, which
 * is the decor view when the one-argument constructor is used. It fills all eight of the
 * activity's view fields, attaches text watchers to the phone and code fields, and attaches
 * debounced click listeners to next, ok and resend. Next and resend both call onPhoneNextClicked.
 * The views that carry listeners are kept in fields so that unbind can detach them. unbind nulls
 * the target's fields and removes every listener, and a second call throws IllegalStateException.
 */
package com.jaldaren.kwei.ui.activity.me.setting.account.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View phoneNextView;

  private View editPhoneView;

  private TextWatcher editPhoneTextWatcher;

  private View verifyCodeView;

  private TextWatcher verifyCodeTextWatcher;

  private View okView;

  private View resendView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Views with no listener are looked up and cast in a single call; the call throws if the id is
    // absent.
    target.mLlOneStep = Utils.findRequiredViewAsType(source, R.id.ll_one_step, "field 'mLlOneStep'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone' and method 'onInputPhoneTextChanged'");
    target.mEditPhone = Utils.castView(view, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    editPhoneView = view;
    // Only onTextChanged forwards; beforeTextChanged and afterTextChanged do nothing.
    editPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        target.onInputPhoneTextChanged(text, i, i1, i2);
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(editPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_phone_next, "field 'mBtnPhoneNext' and method 'onPhoneNextClicked'");
    target.mBtnPhoneNext = Utils.castView(view, R.id.btn_phone_next, "field 'mBtnPhoneNext'", TextView.class);
    phoneNextView = view;
    // Debouncing drops rapid repeat taps, so one burst sends a single SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneNextClicked();
      }
    });
    target.mLlTwoStep = Utils.findRequiredViewAsType(source, R.id.ll_two_step, "field 'mLlTwoStep'", LinearLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verify_code, "field 'mEditVerifyCode' and method 'onVerifyCodeTextChanged'");
    target.mEditVerifyCode = Utils.castView(view, R.id.verify_code, "field 'mEditVerifyCode'", EditText.class);
    verifyCodeView = view;
    // Forwards text changes in the code field to onVerifyCodeTextChanged, which decides whether ok
    // is enabled.
    verifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        target.onVerifyCodeTextChanged(text, i, i1, i2);
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mBtnVerifyCodeOk' and method 'onBtnOkClicked'");
    target.mBtnVerifyCodeOk = Utils.castView(view, R.id.ok, "field 'mBtnVerifyCodeOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.resend, "field 'mResend' and method 'onPhoneNextClicked'");
    target.mResend = Utils.castView(view, R.id.resend, "field 'mResend'", TextView.class);
    resendView = view;
    // The resend link gets its own listener that calls the same handler as next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before anything else, so a second unbind is caught by the check above.
    this.target = null;

    target.mLlOneStep = null;
    target.mEditPhone = null;
    target.mBtnPhoneNext = null;
    target.mLlTwoStep = null;
    target.mTvPhone = null;
    target.mEditVerifyCode = null;
    target.mBtnVerifyCodeOk = null;
    target.mResend = null;

    ((TextView) editPhoneView).removeTextChangedListener(editPhoneTextWatcher);
    editPhoneTextWatcher = null;
    editPhoneView = null;

    phoneNextView.setOnClickListener(null);
    phoneNextView = null;

    ((TextView) verifyCodeView).removeTextChangedListener(verifyCodeTextWatcher);
    verifyCodeTextWatcher = null;
    verifyCodeView = null;

    okView.setOnClickListener(null);
    okView = null;

    resendView.setOnClickListener(null);
    resendView = null;
  }
}
