/*
 * Connects a TakeCashActivity to its layout. It fills mBankName and mEtCash and routes clicks on
 * the choose view to onChoose and on the OK button to onTake, both through debouncing listeners.
 * unbind clears the fields and listeners and may be called only once.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class TakeCashActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null to detect repeat calls.
   */
  private TakeCashActivity target;

  /**
   * Kept so unbind can detach the choose click listener.
   */
  private View viewChoose;

  private View viewBtnOk;

  @UiThread
  public TakeCashActivity_ViewBinding(TakeCashActivity target) {
    // Uses the decor view as the search root, so the layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeCashActivity_ViewBinding(final TakeCashActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it in one step, failing with the description if the id is missing
    // or the type does not match.
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mBankName'", TextView.class);
    target.mEtCash = Utils.findRequiredViewAsType(source, R.id.cont, "field 'mEtCash'", EditText.class);
    view = Utils.findRequiredView(source, R.id.choose, "method 'onChoose'");
    viewChoose = view;
    // Debouncing drops rapid repeat taps before onChoose runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onTake'");
    viewBtnOk = view;
    // Debouncing also keeps a double tap from calling onTake twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTake();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeCashActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankName = null;
    target.mEtCash = null;

    viewChoose.setOnClickListener(null);
    viewChoose = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
