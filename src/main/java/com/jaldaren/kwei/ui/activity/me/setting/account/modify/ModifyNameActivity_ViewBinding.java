/*
 * ButterKnife binding for ModifyNameActivity. It finds the name and ok views inside the source
 * view, assigns them to the activity's fields, and forwards text changes to onPwdTextChanged and
 * clicks to onBtnClick. unbind clears those fields and removes both listeners, and it may be
 * called only once.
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

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  private View okView;

  private View nameView;

  private TextWatcher nameTextWatcher;

  @UiThread
  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    // With no source view given, the window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.name, "field 'mEtName' and method 'onPwdTextChanged'");
    target.mEtName = Utils.castView(view, R.id.name, "field 'mEtName'", EditText.class);
    nameView = view;
    // Only onTextChanged forwards, which matches the TEXT_CHANGED callback declared on the target.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        target.onPwdTextChanged(text, i, i1, i2);
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onBtnClick'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", TextView.class);
    okView = view;
    // The debouncing listener drops rapid repeated clicks, so one burst calls onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNameActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.mEtName = null;
    target.mOk = null;

    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
