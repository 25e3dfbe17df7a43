/*
 * Binds the activity's views and clicks through Butter Knife. The constructor looks up each view
 * from a root, stores it in the activity's fields and attaches debounced click listeners that call
 * showTaskTypePopup and onClickBack. unbind reverses all of this once.
 */
package com.jaldaren.kwei.ui.activity.me.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyTaskTabActivity_ViewBinding implements Unbinder {
  private MyTaskTabActivity target;

  private View taskTypeView;
  private View backView;

  @UiThread
  public MyTaskTabActivity_ViewBinding(MyTaskTabActivity target) {
    // With no root given, the window's decor view is used, so any view in the activity layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskTabActivity_ViewBinding(final MyTaskTabActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing. The description string only names the field in
    // that error.
    target.ivDivider = Utils.findRequiredView(source, R.id.ivDivider, "field 'ivDivider'");
    View view;
    view = Utils.findRequiredView(source, R.id.tvCurrentTaskType, "field 'tvCurrentTaskType' and method 'showTaskTypePopup'");
    target.tvCurrentTaskType = Utils.castView(view, R.id.tvCurrentTaskType, "field 'tvCurrentTaskType'", TextView.class);
    // The view is kept so unbind can detach its listener.
    taskTypeView = view;
    // The debouncing listener ignores a click that arrives before it re-enables itself, so a
    // double tap opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTaskTypePopup();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskTabActivity target = this.target;
    // A second unbind call throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDivider = null;
    target.tvCurrentTaskType = null;

    // Clearing the listeners drops the views' references to the activity.
    taskTypeView.setOnClickListener(null);
    taskTypeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
