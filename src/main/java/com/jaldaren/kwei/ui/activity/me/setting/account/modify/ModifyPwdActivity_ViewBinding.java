/*
 * Connects the password-change screen's layout to its activity. The constructor looks up five
 * views by id and stores them in the activity's fields. It routes text edits in the old, new and
 * confirm fields, and taps on the forget link and OK button, to the activity's handlers. Each view
 * and listener is also kept here so unbind() can detach exactly what was attached. unbind() may
 * run only once; a second call throws.
 */
package com.jaldaren.kwei.ui.activity.me.setting.account.modify;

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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Receives the views and callbacks. It is set to null by unbind(), which is how a repeated
   * unbind is detected.
   */
  private ModifyPwdActivity target;

  private View viewConfirm;

  private View viewOldPwd;

  private View viewNewPwd;

  /**
   * Watcher instances are kept so the same objects can later be passed to
   * removeTextChangedListener; a freshly created watcher would not match and would leave the
   * original attached.
   */
  private TextWatcher viewOldPwdTextWatcher;

  private TextWatcher viewNewPwdTextWatcher;

  private TextWatcher viewConfirmTextWatcher;

  private View viewForget;

  private View viewOk;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found; the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, the lookup throws an exception whose message includes this description,
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.oldPwd, "field 'mEtOld' and method 'onOldPwdTextChanged'");
    target.mEtOld = Utils.castView(view, R.id.oldPwd, "field 'mEtOld'", EditText.class);
    viewOldPwd = view;
    // Only onTextChanged is forwarded. The activity gets each edit's text, start offset, replaced
    // length and inserted length; the before and after callbacks do nothing.
    viewOldPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onOldPwdTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewOldPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.newPwd, "field 'mEtNew' and method 'onNewPwdTextChanged'");
    target.mEtNew = Utils.castView(view, R.id.newPwd, "field 'mEtNew'", EditText.class);
    viewNewPwd = view;
    viewNewPwdTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewNewPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mEtConfirm' and method 'onConfirmTextChanged'");
    target.mEtConfirm = Utils.castView(view, R.id.confirm, "field 'mEtConfirm'", EditText.class);
    viewConfirm = view;
    viewConfirmTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onConfirmTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewConfirmTextWatcher);
    view = Utils.findRequiredView(source, R.id.forget, "field 'mForget' and method 'onForget'");
    target.mForget = Utils.castView(view, R.id.forget, "field 'mForget'", TextView.class);
    viewForget = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // results in a single onForget call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForget();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'mBtnOk' and method 'onSure'");
    target.mBtnOk = Utils.castView(view, R.id.ok, "field 'mBtnOk'", TextView.class);
    viewOk = view;
    // Same debouncing applies to the OK button, so a double tap calls onSure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once it is no longer bound.
    target.mEtOld = null;
    target.mEtNew = null;
    target.mEtConfirm = null;
    target.mForget = null;
    target.mBtnOk = null;

    ((TextView) viewOldPwd).removeTextChangedListener(viewOldPwdTextWatcher);
    viewOldPwdTextWatcher = null;
    viewOldPwd = null;
    ((TextView) viewNewPwd).removeTextChangedListener(viewNewPwdTextWatcher);
    viewNewPwdTextWatcher = null;
    viewNewPwd = null;
    ((TextView) viewConfirm).removeTextChangedListener(viewConfirmTextWatcher);
    viewConfirmTextWatcher = null;
    viewConfirm = null;

    // Removing the click listeners releases the anonymous listeners, which hold the activity as
    // their captured target.
    viewForget.setOnClickListener(null);
    viewForget = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
