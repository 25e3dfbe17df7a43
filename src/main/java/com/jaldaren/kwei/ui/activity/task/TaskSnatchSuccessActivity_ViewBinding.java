/*
 * Binds TaskSnatchSuccessActivity's countdown view and right button by id and wires the right and
 * left buttons to onRight and onLeft. The views are looked up under the activity's decor view, or
 * under a given root view. unbind releases every reference and listener and may be called only
 * once.
 */
package com.jaldaren.kwei.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obnotix.yp.R;

public class TaskSnatchSuccessActivity_ViewBinding implements Unbinder {
  private TaskSnatchSuccessActivity target;

  private View rightView;

  private View leftView;

  @UiThread
  public TaskSnatchSuccessActivity_ViewBinding(TaskSnatchSuccessActivity target) {
    // With no root given, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskSnatchSuccessActivity_ViewBinding(final TaskSnatchSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a CountdownView.
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownView'", CountdownView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'mBtnCheck' and method 'onRight'");
    target.mBtnCheck = Utils.castView(view, R.id.right, "field 'mBtnCheck'", Button.class);
    rightView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so onRight cannot start two screens from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRight();
      }
    });
    // The left view only carries a click handler, so no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.left, "method 'onLeft'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSnatchSuccessActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountdownView = null;
    target.mBtnCheck = null;

    // Detaching the listeners stops them from holding the activity after unbinding.
    rightView.setOnClickListener(null);
    rightView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
