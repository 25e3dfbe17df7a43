/*
 * Connects SettingLoginActivity to its layout. It finds the phone, password and tips views and
 * fills the matching fields, sends text changes in both inputs to onPwdTextChanged, and routes
 * clicks on btn_ok, find_pwd, sina and weixin to their handlers. It also loads the
 * auth_success_but_need_register string. Views, watchers and listeners are kept in fields so
 * unbind can detach each one, and unbind may run once.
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

public class SettingLoginActivity_ViewBinding implements Unbinder {
  private SettingLoginActivity activityTarget;

  /**
   * Each view is kept together with its watcher because removeTextChangedListener needs the same
   * watcher instance that was added.
   */
  private View phoneView;
  private TextWatcher phoneWatcher;
  private View pwdView;
  private TextWatcher pwdWatcher;
  private View loginButton;
  private View findPwdView;
  private View sinaView;
  private View weixinView;

  @UiThread
  public SettingLoginActivity_ViewBinding(SettingLoginActivity activityTarget) {
    // The root defaults to the decor view, so the content view must be set before binding.
    this(activityTarget, activityTarget.getWindow().getDecorView());
  }

  @UiThread
  public SettingLoginActivity_ViewBinding(final SettingLoginActivity activityTarget,
      View rootView) {
    this.activityTarget = activityTarget;

    View phone;
    // findRequiredView throws if the id is absent, naming both the field and the method in the
    // message; castView then checks that the view is an EditText.
    phone = Utils.findRequiredView(rootView, R.id.phone, "field 'mEtPhone' and method 'onPwdTextChanged'");
    activityTarget.mEtPhone = Utils.castView(phone, R.id.phone, "field 'mEtPhone'", EditText.class);
    phoneView = phone;
    // Only onTextChanged is forwarded, and the before and after callbacks do nothing. The full
    // arguments pass through to onPwdTextChanged, which does not use them.
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        activityTarget.onPwdTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) phone).addTextChangedListener(phoneWatcher);
    View pwd;
    pwd = Utils.findRequiredView(rootView, R.id.pwd, "field 'mEtPwd' and method 'onPwdTextChanged'");
    activityTarget.mEtPwd = Utils.castView(pwd, R.id.pwd, "field 'mEtPwd'", EditText.class);
    pwdView = pwd;
    pwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        activityTarget.onPwdTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) pwd).addTextChangedListener(pwdWatcher);
    activityTarget.mTvTips = Utils.findRequiredViewAsType(rootView, R.id.tips, "field 'mTvTips'", TextView.class);
    loginButton = Utils.findRequiredView(rootView, R.id.btn_ok, "method 'onLoginButtonClick'");
    // The debouncing listener ignores repeat clicks that arrive before the main thread has handled
    // the first one, so a quick double tap sends one login request.
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activityTarget.onLoginButtonClick(view);
      }
    });
    findPwdView = Utils.findRequiredView(rootView, R.id.find_pwd, "method 'onFindPwd'");
    findPwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activityTarget.onFindPwd(view);
      }
    });
    sinaView = Utils.findRequiredView(rootView, R.id.sina, "method 'onAuthButtonClick'");
    sinaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activityTarget.onAuthButtonClick(view);
      }
    });
    weixinView = Utils.findRequiredView(rootView, R.id.weixin, "method 'onAuthButtonClick'");
    // sina and weixin share one handler, which tells them apart by view id.
    weixinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activityTarget.onAuthButtonClick(view);
      }
    });

    Context context = rootView.getContext();
    Resources res = context.getResources();
    // Fills the @BindString field from the root view's resources once, at bind time.
    activityTarget.mAuthSuccessButNeedRegister = res.getString(R.string.auth_success_but_need_register);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLoginActivity activityTarget = this.activityTarget;
    // A second unbind throws, because activityTarget is nulled right after this check.
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");
    this.activityTarget = null;

    activityTarget.mEtPhone = null;
    activityTarget.mEtPwd = null;
    activityTarget.mTvTips = null;

    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
    pwdWatcher = null;
    pwdView = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    findPwdView.setOnClickListener(null);
    findPwdView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
  }
}
