/*
 * Connects RegisterActivity to its layout. The constructor looks up each required view under the
 * given root and assigns it to the matching activity field. It also attaches debounced click
 * listeners that call the activity's handlers, and loads one string resource. unbind reverses this
 * by clearing the fields and detaching the listeners, and it may run only once per binding.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private RegisterActivity target;

  /**
   * Views that carry listeners are kept so unbind can detach them.
   */
  private View nextView;

  private View resendView;

  private View registerView;

  private View backView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, so layout
    // mismatches surface at bind time rather than later.
    target.mDisclaimerContent = Utils.findRequiredViewAsType(source, R.id.disclaimer_content, "field 'mDisclaimerContent'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onSendButtonClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    nextView = view;
    // The debouncing listener collapses rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendButtonClick(v);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mOneStepLinear = Utils.findRequiredView(source, R.id.ll_one_step, "field 'mOneStepLinear'");
    target.mTwoStepLinear = Utils.findRequiredView(source, R.id.ll_two_step, "field 'mTwoStepLinear'");
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // Resend shares onSendButtonClick with Next, so both pass through the same agreement check.
    view = Utils.findRequiredView(source, R.id.resend, "field 'mBtnResend' and method 'onSendButtonClick'");
    target.mBtnResend = Utils.castView(view, R.id.resend, "field 'mBtnResend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mBtnRegister' and method 'onClickRegister'");
    target.mBtnRegister = Utils.castView(view, R.id.tv_register, "field 'mBtnRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister(v);
      }
    });
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // Back has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickFinish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish(v);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved from the source view's context, not from the activity directly.
    target.mAuthSuccessButNeedRegister = res.getString(R.string.auth_success_but_need_register);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisclaimerContent = null;
    target.mEtPhone = null;
    target.mBtnNext = null;
    target.mEtVerifyCode = null;
    target.mOneStepLinear = null;
    target.mTwoStepLinear = null;
    target.mTvPhone = null;
    target.mBtnResend = null;
    target.mBtnRegister = null;
    target.ivSelect = null;

    // Detaching the listeners drops their references to the target activity.
    nextView.setOnClickListener(null);
    nextView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
