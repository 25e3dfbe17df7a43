/*
 * Connects an ActivityShareDialog to its layout. The constructor finds the required title TextView
 * and dismiss view under the given root, stores the title in the dialog's field and routes
 * debounced clicks on dismiss to onDismiss. unbind undoes both.
 */
package com.jaldaren.kwei.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class ActivityShareDialog_ViewBinding implements Unbinder {
  private ActivityShareDialog target;

  private View dismissView;

  @UiThread
  public ActivityShareDialog_ViewBinding(ActivityShareDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityShareDialog_ViewBinding(final ActivityShareDialog target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_activity_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onDismiss'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismiss();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivityShareDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
