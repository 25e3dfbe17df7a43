/*
 * Connects MyWalletActivity's annotated fields and click handlers to views in its layout, and
 * undoes this in unbind. The constructor finds each required view by id, stores the text views in
 * the activity's fields and attaches debouncing listeners that forward to onViewClicked or onTake.
 * It also keeps its own references to the clicked views so that unbind can detach their listeners.
 * unbind works only once: it nulls the activity fields and listeners, and a second call throws.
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

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View tvMoneyView;
  private View tvPointsView;
  private View btnOkView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // With no root given, views are looked up from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout has
    // to contain every bound id.
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    tvMoneyView = view;
    // The debouncing listener drops a rapid second tap before it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_points, "field 'tvPoints' and method 'onViewClicked'");
    target.tvPoints = Utils.castView(view, R.id.tv_points, "field 'tvPoints'", TextView.class);
    tvPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'mTvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onTake'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTake();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvPoints = null;
    target.mTvCash = null;

    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvPointsView.setOnClickListener(null);
    tvPointsView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
