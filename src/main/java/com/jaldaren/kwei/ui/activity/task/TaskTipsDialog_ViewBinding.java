/*
 * Binds the dismiss button of TaskTipsDialog, found by id under the dialog's decor view, so a
 * click calls onDismiss. unbind removes that listener and the dialog reference, and it may run
 * only once.
 */
package com.jaldaren.kwei.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class TaskTipsDialog_ViewBinding implements Unbinder {
  private TaskTipsDialog target;

  private View dismissView;

  @UiThread
  public TaskTipsDialog_ViewBinding(TaskTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskTipsDialog_ViewBinding(final TaskTipsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the dialog layout has no dismiss view.
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onDismiss'");
    dismissView = view;
    // The debouncing listener ignores a repeated tap that comes before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskTipsDialog target = this.target;
    // Calling unbind twice throws, because target has already been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
