/*
 * Connects a TakeSuccessActivity to its layout. It fills mTvName and mTvCash and routes the title
 * bar back icon to onClickBack and the OK button to onClickDone, both through debouncing
 * listeners. unbind clears the fields and listeners and may run only once.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class TakeSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which nulls it to mark the bindings cleared.
   */
  private TakeSuccessActivity target;

  /**
   * Kept so unbind can detach the back icon's click listener.
   */
  private View viewTitleBarLeft;

  private View viewBtnOk;

  @UiThread
  public TakeSuccessActivity_ViewBinding(TakeSuccessActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeSuccessActivity_ViewBinding(final TakeSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the description if the id is missing or the view is not a TextView.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvCash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'mTvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClickBack'");
    viewTitleBarLeft = view;
    // Debouncing keeps a fast double tap from calling onClickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickDone'");
    viewBtnOk = view;
    // Debouncing keeps a double tap from starting MyWalletActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeSuccessActivity target = this.target;
    // A repeat unbind throws instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvCash = null;

    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
