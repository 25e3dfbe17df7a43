/*
 * Binds ThirdLoginProcessActivity's layout to its fields and sends UI events to its handler
 * methods, using ButterKnife's helpers. The constructor looks up each view under source, stores it
 * in the activity, and attaches text watchers or debounced click listeners that call back into the
 * activity. Each view that gets a listener is also kept in this object's own fields, so unbind can
 * detach exactly those listeners later. unbind clears the activity's fields and the listeners, and
 * can be called only once per binding.
 */
package com.jaldaren.kwei.ui.activity.login;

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

import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.obnotix.yp.R;

public class ThirdLoginProcessActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding and nulled by unbind; a null here is how a second unbind call
   * is detected.
   */
  private ThirdLoginProcessActivity target;

  /**
   * Each ...View field keeps the view that received a watcher or click listener, and each
   * ...Watcher field keeps that watcher, because unbind must remove the same objects that were
   * added.
   */
  private View editNicknameView;

  private TextWatcher editNicknameWatcher;

  private View btnImproveInfoNextView;

  private View btnPhoneNextView;

  private View editPhoneView;

  private TextWatcher editPhoneWatcher;

  private View btnVerifyCodeNextView;

  private View editVerifyCodeView;

  private TextWatcher editVerifyCodeWatcher;

  private View resendView;

  private View backView;

  @UiThread
  public ThirdLoginProcessActivity_ViewBinding(ThirdLoginProcessActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole window. The
    // content view must already be set when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdLoginProcessActivity_ViewBinding(final ThirdLoginProcessActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup here is required: an id missing from source makes binding fail with an
    // exception instead of leaving a null field. The quoted text names the field and method for
    // that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mDisclaimerContent = Utils.findRequiredViewAsType(source, R.id.disclaimer_content, "field 'mDisclaimerContent'", TextView.class);
    target.mLlImproveInfo = Utils.findRequiredViewAsType(source, R.id.ll_improve_info, "field 'mLlImproveInfo'", LinearLayout.class);
    // The view is found once, cast for the activity field, then reused for the watcher, so the
    // field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.edit_nickname, "field 'mEditNickname' and method 'onNicknameTextChanged'");
    target.mEditNickname = Utils.castView(view, R.id.edit_nickname, "field 'mEditNickname'", EditText.class);
    editNicknameView = view;
    // Only onTextChanged forwards to the activity. The before and after callbacks are empty, so
    // the activity hears about each edit once, with the changed range as start, before and count.
    editNicknameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNicknameTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
    };
    ((TextView) view).addTextChangedListener(editNicknameWatcher);
    view = Utils.findRequiredView(source, R.id.btn_imporve_info_next, "field 'mBtnImproveInfoNext' and method 'onImproveInfoNextClicked'");
    target.mBtnImproveInfoNext = Utils.castView(view, R.id.btn_imporve_info_next, "field 'mBtnImproveInfoNext'", TextView.class);
    btnImproveInfoNextView = view;
    // The debouncing listener drops repeat taps that arrive while a click is still pending, so a
    // double tap on the next button calls onImproveInfoNextClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImproveInfoNextClicked(v);
      }
    });
    target.mImgNickName = Utils.findRequiredViewAsType(source, R.id.img_nickname, "field 'mImgNickName'", CircleImageView.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_phone_next, "field 'mBtnPhoneNext' and method 'onPhoneClicked'");
    target.mBtnPhoneNext = Utils.castView(view, R.id.btn_phone_next, "field 'mBtnPhoneNext'", TextView.class);
    btnPhoneNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone' and method 'onPhoneTextChanged'");
    target.mEditPhone = Utils.castView(view, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    editPhoneView = view;
    editPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
    };
    ((TextView) view).addTextChangedListener(editPhoneWatcher);
    target.mLlVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLlVerifyCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_verify_code_next, "field 'mBtnVerifyCodeNext' and method 'onVerifyCodeClicked'");
    target.mBtnVerifyCodeNext = Utils.castView(view, R.id.btn_verify_code_next, "field 'mBtnVerifyCodeNext'", TextView.class);
    btnVerifyCodeNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyCodeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_verify_code, "field 'mEditVerifyCode' and method 'onVerifyCodeTextChanged'");
    target.mEditVerifyCode = Utils.castView(view, R.id.edit_verify_code, "field 'mEditVerifyCode'", EditText.class);
    editVerifyCodeView = view;
    editVerifyCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onVerifyCodeTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
    };
    ((TextView) view).addTextChangedListener(editVerifyCodeWatcher);
    target.mVerifyCodePhone = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_phone, "field 'mVerifyCodePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resend, "field 'mResend' and method 'onResendClicked'");
    target.mResend = Utils.castView(view, R.id.resend, "field 'mResend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendClicked(v);
      }
    });
    // The back view only gets a click handler; no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before anything is cleared, so a
    // second call throws IllegalStateException instead of touching views that are already
    // released.
    ThirdLoginProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first. Listener removal below uses this binder's own view
    // references, which stay set until each is nulled in turn.
    target.mTvTitle = null;
    target.mDisclaimerContent = null;
    target.mLlImproveInfo = null;
    target.mEditNickname = null;
    target.mBtnImproveInfoNext = null;
    target.mImgNickName = null;
    target.mLlPhone = null;
    target.mBtnPhoneNext = null;
    target.mEditPhone = null;
    target.mLlVerifyCode = null;
    target.mBtnVerifyCodeNext = null;
    target.mEditVerifyCode = null;
    target.mVerifyCodePhone = null;
    target.mResend = null;

    ((TextView) editNicknameView).removeTextChangedListener(editNicknameWatcher);
    // The watcher reference is dropped only after removeTextChangedListener has been given that
    // same watcher.
    editNicknameWatcher = null;
    editNicknameView = null;
    // Passing null replaces any click listener on the view, including one the activity may have
    // set itself.
    btnImproveInfoNextView.setOnClickListener(null);
    btnImproveInfoNextView = null;
    btnPhoneNextView.setOnClickListener(null);
    btnPhoneNextView = null;
    ((TextView) editPhoneView).removeTextChangedListener(editPhoneWatcher);
    editPhoneWatcher = null;
    editPhoneView = null;
    btnVerifyCodeNextView.setOnClickListener(null);
    btnVerifyCodeNextView = null;
    ((TextView) editVerifyCodeView).removeTextChangedListener(editVerifyCodeWatcher);
    editVerifyCodeWatcher = null;
    editVerifyCodeView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
