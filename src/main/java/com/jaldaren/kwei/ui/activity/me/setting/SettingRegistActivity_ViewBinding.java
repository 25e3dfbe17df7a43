/*
 * Connects SettingRegistActivity to its layout. It fills mEtPhone, mEtCode, mLlTips, mTvTips and
 * mBtnResend, sends text changes in the phone and code inputs to onTextChanged, and routes clicks
 * on resend, sina, weixin and btn_ok to their handlers. It also loads the
 * auth_success_but_need_register string into its field. unbind detaches each listener and clears
 * each field, and it can run once.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class SettingRegistActivity_ViewBinding implements Unbinder {
  private SettingRegistActivity activityTarget;

  /**
   * Each input view is stored with its watcher, because removal in unbind needs the same watcher
   * instance that was added.
   */
  private View phoneView;
  private TextWatcher phoneWatcher;
  private View codeView;
  private TextWatcher codeWatcher;
  private View resendView;
  private View sinaView;
  private View weixinView;
  private View okButton;

  @UiThread
  public SettingRegistActivity_ViewBinding(SettingRegistActivity activityTarget) {
    // The root defaults to the decor view, so the content view must already be set.
    this(activityTarget, activityTarget.getWindow().getDecorView());
  }

  @UiThread
  public SettingRegistActivity_ViewBinding(final SettingRegistActivity activityTarget,
      View rootView) {
    this.activityTarget = activityTarget;

    View phone;
    // findRequiredView throws if the id is missing, naming the field and method in the message;
    // castView then checks the EditText type.
    phone = Utils.findRequiredView(rootView, R.id.phone, "field 'mEtPhone' and method 'onTextChanged'");
    activityTarget.mEtPhone = Utils.castView(phone, R.id.phone, "field 'mEtPhone'", EditText.class);
    phoneView = phone;
    // The watcher drops the change arguments, since the activity's onTextChanged takes none; the
    // before and after callbacks do nothing.
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        activityTarget.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) phone).addTextChangedListener(phoneWatcher);
    View code;
    code = Utils.findRequiredView(rootView, R.id.verify_code, "field 'mEtCode' and method 'onTextChanged'");
    activityTarget.mEtCode = Utils.castView(code, R.id.verify_code, "field 'mEtCode'", EditText.class);
    codeView = code;
    codeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        activityTarget.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) code).addTextChangedListener(codeWatcher);
    activityTarget.mLlTips = Utils.findRequiredView(rootView, R.id.ll_tips, "field 'mLlTips'");
    activityTarget.mTvTips = Utils.findRequiredViewAsType(rootView, R.id.tips, "field 'mTvTips'", TextView.class);
    // One view serves as both the mBtnResend field and the click target for onSendButtonClick, so
    // the countdown and enabled state the activity sets on the field apply to the clickable view.
    resendView = Utils.findRequiredView(rootView, R.id.resend, "field 'mBtnResend' and method 'onSendButtonClick'");
    activityTarget.mBtnResend = Utils.castView(resendView, R.id.resend, "field 'mBtnResend'", TextView.class);
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled.
    resendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activityTarget.onSendButtonClick(view);
      }
    });
    sinaView = Utils.findRequiredView(rootView, R.id.sina, "method 'onAuthButtonClick'");
    sinaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activityTarget.onAuthButtonClick(view);
      }
    });
    // sina and weixin share one handler, which tells them apart by view id.
    weixinView = Utils.findRequiredView(rootView, R.id.weixin, "method 'onAuthButtonClick'");
    weixinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activityTarget.onAuthButtonClick(view);
      }
    });
    okButton = Utils.findRequiredView(rootView, R.id.btn_ok, "method 'onRespRegistererButtonClick'");
    // Debouncing here keeps a double tap from sending registerTel twice.
    okButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activityTarget.onRespRegistererButtonClick(view);
      }
    });

    Context context = rootView.getContext();
    Resources res = context.getResources();
    // Fills the @BindString field once, from the root view's resources.
    activityTarget.mAuthSuccessButNeedRegister = res.getString(R.string.auth_success_but_need_register);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRegistActivity activityTarget = this.activityTarget;
    // activityTarget is nulled right after this check, so a second call throws.
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");
    this.activityTarget = null;

    activityTarget.mEtPhone = null;
    activityTarget.mEtCode = null;
    activityTarget.mLlTips = null;
    activityTarget.mTvTips = null;
    activityTarget.mBtnResend = null;

    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    ((TextView) codeView).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    codeView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
