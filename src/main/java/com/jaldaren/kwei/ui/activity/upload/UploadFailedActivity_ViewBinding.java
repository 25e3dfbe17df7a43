/*
 * Binds UploadFailedActivity to its layout. It stores the tips text view in mTvTips and routes
 * debounced clicks on the main and check views to onMainPage and onCheck. All three ids are
 * required, so a missing one fails at construction. unbind clears the field and the listeners, and
 * it throws if called a second time.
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

public class UploadFailedActivity_ViewBinding implements Unbinder {
  private UploadFailedActivity target;

  private View viewMain;

  private View viewCheck;

  @UiThread
  public UploadFailedActivity_ViewBinding(UploadFailedActivity target) {
    // Looks up the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadFailedActivity_ViewBinding(final UploadFailedActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main, "method 'onMainPage'");
    viewMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check, "method 'onCheck'");
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mTvTips = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewMain.setOnClickListener(null);
    viewMain = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
  }
}
