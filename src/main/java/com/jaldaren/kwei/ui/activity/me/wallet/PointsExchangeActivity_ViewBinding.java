/*
 * Connects a PointsExchangeActivity to its views. It fills etNumber and tvResult and sends clicks
 * on both to onViewClicked through debouncing listeners. unbind then clears those fields and
 * listeners, and it can run only once per binding.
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

public class PointsExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private PointsExchangeActivity target;

  /**
   * The clickable view is kept so unbind can remove its listener.
   */
  private View viewEtNumber;

  private View viewTvResult;

  @UiThread
  public PointsExchangeActivity_ViewBinding(PointsExchangeActivity target) {
    // By default views are looked up under the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsExchangeActivity_ViewBinding(final PointsExchangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.et_number, "field 'etNumber' and method 'onViewClicked'");
    target.etNumber = Utils.castView(view, R.id.et_number, "field 'etNumber'", EditText.class);
    viewEtNumber = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result, "field 'tvResult' and method 'onViewClicked'");
    target.tvResult = Utils.castView(view, R.id.tv_result, "field 'tvResult'", TextView.class);
    viewTvResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsExchangeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.tvResult = null;

    viewEtNumber.setOnClickListener(null);
    viewEtNumber = null;
    viewTvResult.setOnClickListener(null);
    viewTvResult = null;
  }
}
