/*
 * Connects a FindPwdByIdCardStep2Activity's layout to its fields and handlers through
 * ButterKnife's Unbinder contract. The constructor looks up each required view under the source
 * root, stores it in the activity, and attaches click and text listeners that call back into the
 * activity. unbind undoes this: it nulls the activity's view fields and detaches every listener.
 * The binding keeps the target and the listened-to views between the two calls, so unbind is valid
 * only once, after construction.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.obnotix.yp.R;

public class FindPwdByIdCardStep2Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value marks the binding as
   * already released.
   */
  private FindPwdByIdCardStep2Activity target;

  /**
   * Kept only so unbind can remove the click listener from this exact view.
   */
  private View viewResend;

  private View viewCode;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * object that was added.
   */
  private TextWatcher viewCodeTextWatcher;

  private View viewBtnOk;

  @UiThread
  public FindPwdByIdCardStep2Activity_ViewBinding(FindPwdByIdCardStep2Activity target) {
    // The window's decor view is used as the root, so any id in the activity's content tree can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdByIdCardStep2Activity_ViewBinding(final FindPwdByIdCardStep2Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.resend, "field 'mBtnResend' and method 'onSendClick'");
    target.mBtnResend = Utils.castView(view, R.id.resend, "field 'mBtnResend'", Button.class);
    viewResend = view;
    // The debouncing listener ignores extra taps that arrive before the current click has been
    // handled, so onSendClick is not fired twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTvTips'", TextView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code, "field 'mEtCode' and method 'onTextChanged'");
    target.mEtCode = Utils.castView(view, R.id.code, "field 'mEtCode'", EditText.class);
    viewCode = view;
    // Only onTextChanged forwards the event, so target.onTextChanged runs on every change to the
    // code field, including programmatic setText.
    viewCodeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewCodeTextWatcher);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.sfzname, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mTvPhone'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.pwd_role, "field 'mTvRole'", TextView.class);
    target.mHurl = Utils.findRequiredViewAsType(source, R.id.hurl, "field 'mHurl'", CircleImageView.class);
    // The OK button has no field in the activity; the view is kept only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onReset'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReset(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdByIdCardStep2Activity target = this.target;
    // A second unbind fails fast here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnResend = null;
    target.mTvTips = null;
    target.mEtPwd = null;
    target.mEtCode = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvRole = null;
    target.mHurl = null;

    // After detaching, the views no longer hold listeners that reference the released activity.
    viewResend.setOnClickListener(null);
    viewResend = null;
    ((TextView) viewCode).removeTextChangedListener(viewCodeTextWatcher);
    viewCodeTextWatcher = null;
    viewCode = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
