/*
 * Binds UploadRedoTaskFailedActivity's tip text field and wires the main and check buttons to
 * onMainPage and onCheck through debounced listeners. unbind() clears the field and both listeners
 * and can run only once.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class UploadRedoTaskFailedActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run, which is what makes a second unbind() throw.
   */
  private UploadRedoTaskFailedActivity target;

  private View viewMain;

  private View viewCheck;

  @UiThread
  public UploadRedoTaskFailedActivity_ViewBinding(UploadRedoTaskFailedActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadRedoTaskFailedActivity_ViewBinding(final UploadRedoTaskFailedActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if R.id.tips is missing from the layout or is not a TextView.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main, "method 'onMainPage'");
    viewMain = view;
    // Debounced, so a double tap cannot run exitApp() or start MyTaskTabActivity twice from one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMainPage(clickedView);
      }
    });
    // The check button passes the clicked view through to onCheck, which ignores it and always
    // opens the task tab screen.
    view = Utils.findRequiredView(source, R.id.check, "method 'onCheck'");
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCheck(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadRedoTaskFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that a repeated call reaches the guard above and throws.
    this.target = null;

    target.mTvTips = null;

    // Detaching the listeners drops the references the captured target would otherwise keep alive
    // from these views.
    viewMain.setOnClickListener(null);
    viewMain = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
  }
}
