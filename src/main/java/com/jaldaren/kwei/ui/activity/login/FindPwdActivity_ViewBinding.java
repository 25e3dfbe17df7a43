/*
 * Connects the find-password screen's layout to the activity's fields and handler methods. The
 * constructor looks up each required view under `source`, casts it and stores it in the target's
 * field. Buttons get debouncing click listeners, and text fields get watchers that pass only
 * `onTextChanged` on. Each view that was given a listener is kept here with its watcher, so that
 * `unbind` can detach exactly those listeners. `unbind` may run only once: it nulls `target`
 * first, and a second call finds it null and throws.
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

import com.obnotix.yp.R;

/**
 * Holds the bound activity plus every listened-to view and watcher, because removing a listener
 * later needs the same view and listener instance that was added.
 */
public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first `unbind`, and `unbind` uses a null value here to
   * detect that bindings were already cleared.
   */
  private FindPwdActivity target;
  /**
   * Kept only so that `unbind` can clear the click listener set on this button; the activity's own
   * field for the button is nulled separately.
   */
  private View phoneNextView;
  private View editPhoneView;
  /**
   * The exact watcher instance added to the phone field: `removeTextChangedListener` matches by
   * instance, so a newly built watcher would leave this one attached.
   */
  private TextWatcher editPhoneWatcher;
  private View verifyCodeNextView;
  private View editVerifyCodeView;
  private TextWatcher editVerifyCodeWatcher;
  private View resendView;
  private View editVerifyIdentityView;
  private TextWatcher editVerifyIdentityWatcher;
  private View verifyIdCardNextView;
  private View editNewPwdView;
  private TextWatcher editNewPwdWatcher;
  private View editNewPwdAgainView;
  private TextWatcher editNewPwdAgainWatcher;
  private View resetPwdView;
  private View backView;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Searches the whole window by using the decor view as the root, so any id anywhere in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;
    // `findRequiredViewAsType` fails with an exception naming the description string when the id
    // is absent or the view is not of the given class, rather than leaving the field null.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    // Found as a plain `View` first because the same view needs both a typed field and a listener;
    // the description names both so a missing id is reported against both uses.
    View view = Utils.findRequiredView(source, R.id.btn_phone_next, "field 'mBtnPhoneNext' and method 'onPhoneClicked'");
    target.mBtnPhoneNext = Utils.castView(view, R.id.btn_phone_next, "field 'mBtnPhoneNext'", TextView.class);
    this.phoneNextView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been let through, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        target.onPhoneClicked(view2);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone' and method 'onPhoneTextChanged'");
    target.mEditPhone = Utils.castView(view2, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    this.editPhoneView = view2;
    // Only `onTextChanged` forwards to the activity, with its four arguments unchanged; the before
    // and after callbacks are deliberately empty.
    this.editPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view2).addTextChangedListener(this.editPhoneWatcher);
    target.mLlVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLlVerifyCode'", LinearLayout.class);
    View view3 = Utils.findRequiredView(source, R.id.btn_verify_code_next, "field 'mBtnVerifyCodeNext' and method 'onVerifyCodeClicked'");
    target.mBtnVerifyCodeNext = Utils.castView(view3, R.id.btn_verify_code_next, "field 'mBtnVerifyCodeNext'", TextView.class);
    this.verifyCodeNextView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view4) {
        target.onVerifyCodeClicked(view4);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.edit_verify_code, "field 'mEditVerifyCode' and method 'onVerifyCodeTextChanged'");
    target.mEditVerifyCode = Utils.castView(view4, R.id.edit_verify_code, "field 'mEditVerifyCode'", EditText.class);
    this.editVerifyCodeView = view4;
    this.editVerifyCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onVerifyCodeTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view4).addTextChangedListener(this.editVerifyCodeWatcher);
    target.mVerifyCodePhone = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_phone, "field 'mVerifyCodePhone'", TextView.class);
    // The resend link calls the same `onPhoneClicked` handler as the phone "next" button, and each
    // passes its own clicked view as the argument.
    View view5 = Utils.findRequiredView(source, R.id.resend, "field 'mResend' and method 'onPhoneClicked'");
    target.mResend = Utils.castView(view5, R.id.resend, "field 'mResend'", TextView.class);
    this.resendView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view6) {
        target.onPhoneClicked(view6);
      }
    });
    target.mLlVerifyIdentity = Utils.findRequiredViewAsType(source, R.id.ll_verify_identity, "field 'mLlVerifyIdentity'", LinearLayout.class);
    View view6 = Utils.findRequiredView(source, R.id.edit_verify_identity, "field 'mEditVerifyIdentity' and method 'onVerifyIdentityTextChanged'");
    target.mEditVerifyIdentity = Utils.castView(view6, R.id.edit_verify_identity, "field 'mEditVerifyIdentity'", EditText.class);
    this.editVerifyIdentityView = view6;
    this.editVerifyIdentityWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onVerifyIdentityTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view6).addTextChangedListener(this.editVerifyIdentityWatcher);
    View view7 = Utils.findRequiredView(source, R.id.btn_verify_idcard_next, "field 'mBtnVerifyIdCardNext' and method 'onVerifyIdCardClicked'");
    target.mBtnVerifyIdCardNext = Utils.castView(view7, R.id.btn_verify_idcard_next, "field 'mBtnVerifyIdCardNext'", TextView.class);
    this.verifyIdCardNextView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view8) {
        target.onVerifyIdCardClicked(view8);
      }
    });
    // These two text views get only a field and no listener, so `unbind` nulls their fields but
    // has no view of theirs to detach.
    target.mTvSfzId = Utils.findRequiredViewAsType(source, R.id.tv_sfz_id, "field 'mTvSfzId'", TextView.class);
    target.mTvSfzName = Utils.findRequiredViewAsType(source, R.id.tv_sfz_name, "field 'mTvSfzName'", TextView.class);
    target.mLlResetPwd = Utils.findRequiredViewAsType(source, R.id.ll_reset_pwd, "field 'mLlResetPwd'", LinearLayout.class);
    View view8 = Utils.findRequiredView(source, R.id.edit_new_pwd, "field 'mEditNewPwd' and method 'onNewPwdTextChanged'");
    target.mEditNewPwd = Utils.castView(view8, R.id.edit_new_pwd, "field 'mEditNewPwd'", EditText.class);
    this.editNewPwdView = view8;
    this.editNewPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNewPwdTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view8).addTextChangedListener(this.editNewPwdWatcher);
    View view9 = Utils.findRequiredView(source, R.id.edit_new_pwd_again, "field 'mEditNewPwdAgain' and method 'onNewPwdAgainTextChanged'");
    target.mEditNewPwdAgain = Utils.castView(view9, R.id.edit_new_pwd_again, "field 'mEditNewPwdAgain'", EditText.class);
    this.editNewPwdAgainView = view9;
    this.editNewPwdAgainWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNewPwdAgainTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view9).addTextChangedListener(this.editNewPwdAgainWatcher);
    View view10 = Utils.findRequiredView(source, R.id.btn_reset_pwd, "field 'mBtnResetPwd' and method 'onResetPwdClicked'");
    target.mBtnResetPwd = Utils.castView(view10, R.id.btn_reset_pwd, "field 'mBtnResetPwd'", TextView.class);
    this.resetPwdView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view11) {
        target.onResetPwdClicked(view11);
      }
    });
    // The back view is bound for its click handler only; the target gets no field for it, so it is
    // tracked solely through `backView`.
    View view11 = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    this.backView = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view12) {
        target.onBack(view12);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before `target` is cleared, so that the activity's fields can still be
    // nulled after the guard.
    FindPwdActivity findPwdActivity = this.target;
    if (findPwdActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so even if a later step throws, a repeated `unbind` hits the
    // guard instead of running again.
    this.target = null;
    // Nulling the activity's view fields drops its references to views that belong to the unbound
    // layout.
    findPwdActivity.mTvTitle = null;
    findPwdActivity.mLlPhone = null;
    findPwdActivity.mBtnPhoneNext = null;
    findPwdActivity.mEditPhone = null;
    findPwdActivity.mLlVerifyCode = null;
    findPwdActivity.mBtnVerifyCodeNext = null;
    findPwdActivity.mEditVerifyCode = null;
    findPwdActivity.mVerifyCodePhone = null;
    findPwdActivity.mResend = null;
    findPwdActivity.mLlVerifyIdentity = null;
    findPwdActivity.mEditVerifyIdentity = null;
    findPwdActivity.mBtnVerifyIdCardNext = null;
    findPwdActivity.mTvSfzId = null;
    findPwdActivity.mTvSfzName = null;
    findPwdActivity.mLlResetPwd = null;
    findPwdActivity.mEditNewPwd = null;
    findPwdActivity.mEditNewPwdAgain = null;
    findPwdActivity.mBtnResetPwd = null;
    // Detaching the listeners stops the views from calling back into an activity whose fields are
    // now null; each reference is then dropped as well.
    this.phoneNextView.setOnClickListener(null);
    this.phoneNextView = null;
    ((TextView) this.editPhoneView).removeTextChangedListener(this.editPhoneWatcher);
    this.editPhoneWatcher = null;
    this.editPhoneView = null;
    this.verifyCodeNextView.setOnClickListener(null);
    this.verifyCodeNextView = null;
    ((TextView) this.editVerifyCodeView).removeTextChangedListener(this.editVerifyCodeWatcher);
    this.editVerifyCodeWatcher = null;
    this.editVerifyCodeView = null;
    this.resendView.setOnClickListener(null);
    this.resendView = null;
    ((TextView) this.editVerifyIdentityView).removeTextChangedListener(this.editVerifyIdentityWatcher);
    this.editVerifyIdentityWatcher = null;
    this.editVerifyIdentityView = null;
    this.verifyIdCardNextView.setOnClickListener(null);
    this.verifyIdCardNextView = null;
    ((TextView) this.editNewPwdView).removeTextChangedListener(this.editNewPwdWatcher);
    this.editNewPwdWatcher = null;
    this.editNewPwdView = null;
    ((TextView) this.editNewPwdAgainView).removeTextChangedListener(this.editNewPwdAgainWatcher);
    this.editNewPwdAgainWatcher = null;
    this.editNewPwdAgainView = null;
    this.resetPwdView.setOnClickListener(null);
    this.resetPwdView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
