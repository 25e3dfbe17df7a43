/*
 * Each lookup uses Butterknife's findRequiredView, which throws an IllegalStateException naming
 * the field or method when an id is absent, so the login layout must already be set when the
 * constructor runs. Phone and password edits reach the activity through TextWatchers that forward
 * only onTextChanged. Six clickable views route through debouncing click listeners. unbind may run
 * only once: it clears target first, so a second call throws.
 */
package com.jaldaren.kwei.ui.activity.login;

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

/**
 * Connects LoginActivity's annotated fields, text watchers, click handlers and strings to the
 * inflated layout. It keeps each view so that unbind() can detach every listener.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View phoneView;
    private TextWatcher phoneWatcher;
    private View pwdView;
    private TextWatcher pwdWatcher;
    private View findPwdView;
    private View registerView;
    private View okView;
    private View sinaView;
    private View weixinView;
    private View backView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string is what appears in the exception message if the id is missing.
        view = Utils.findRequiredView(source, R.id.phone, "field 'mEtPhone' and method 'onPhoneTextChanged'");
        target.mEtPhone = Utils.castView(view, R.id.phone, "field 'mEtPhone'", EditText.class);
        // The view and the watcher are both kept because removeTextChangedListener in unbind needs
        // the same instances that were added here.
        phoneView = view;
        phoneWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPhoneTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(phoneWatcher);
        view = Utils.findRequiredView(source, R.id.pwd, "field 'mEtPwd' and method 'onPwdTextChanged'");
        target.mEtPwd = Utils.castView(view, R.id.pwd, "field 'mEtPwd'", EditText.class);
        pwdView = view;
        pwdWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPwdTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(pwdWatcher);
        view = Utils.findRequiredView(source, R.id.find_pwd, "field 'mFindPwd' and method 'onFindPwd'");
        target.mFindPwd = Utils.castView(view, R.id.find_pwd, "field 'mFindPwd'", TextView.class);
        findPwdView = view;
        // Butterknife's debouncing listener ignores a click that arrives before the previous one's
        // handling has finished. A quick double tap therefore calls onFindPwd once and opens one
        // FindPwdActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFindPwd(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "field 'mRegister' and method 'onRegistButtonClick'");
        target.mRegister = Utils.castView(view, R.id.register, "field 'mRegister'", TextView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegistButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onLoginButtonClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginButtonClick(p0);
            }
        });
        // sina and weixin have no field; both call onAuthButtonClick, which tells them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.sina, "method 'onAuthButtonClick'");
        sinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAuthButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weixin, "method 'onAuthButtonClick'");
        weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAuthButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClickFinish'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinish();
            }
        });

        // Strings are copied into the fields once here, and unbind leaves them set.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mLogoutNotifyString = res.getString(R.string.logout_notify);
        target.mCannotLoginString = res.getString(R.string.cannot_login);
        target.mNeedReLoginError0001SSOString = res.getString(R.string.need_re_login_error_0001_sso);
        target.mNeedReLoginError0002AccLockedString = res.getString(R.string.need_re_login_error_0002_acc_locked);
        target.mNeedReLoginErrorOthersString = res.getString(R.string.need_re_login_error_others);
        target.mNeedReLoginError9xxx = res.getString(R.string.need_re_login_error_9xxx);
        target.mAuthSuccessButNeedRegister = res.getString(R.string.auth_success_but_need_register);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any handler touching these fields would hit null, so each listener is
        // detached below to keep callbacks from running past unbind.
        target.mEtPhone = null;
        target.mEtPwd = null;
        target.mFindPwd = null;
        target.mRegister = null;
        target.mBtnOk = null;

        ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
        phoneWatcher = null;
        phoneView = null;
        ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
        pwdWatcher = null;
        pwdView = null;
        findPwdView.setOnClickListener(null);
        findPwdView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        okView.setOnClickListener(null);
        okView = null;
        sinaView.setOnClickListener(null);
        sinaView = null;
        weixinView.setOnClickListener(null);
        weixinView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
