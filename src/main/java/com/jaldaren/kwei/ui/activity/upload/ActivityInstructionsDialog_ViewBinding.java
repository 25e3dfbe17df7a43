/*
 * Fills the dialog's imageView field and sends clicks on the dismiss view to onDismiss; unbind
 * clears the field and that listener. The one-argument constructor searches the dialog window's
 * decor view, so the content must be set first, as onCreate does before ButterKnife.bind.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class ActivityInstructionsDialog_ViewBinding implements Unbinder {
  private ActivityInstructionsDialog target;

  /**
   * Kept only so unbind can remove the click listener; the dismiss view has no field on the
   * dialog.
   */
  private View dismissView;

  @UiThread
  public ActivityInstructionsDialog_ViewBinding(ActivityInstructionsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityInstructionsDialog_ViewBinding(final ActivityInstructionsDialog target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_instructions_pager, "field 'imageView'", ImageView.class);
    // If the dismiss id is missing from the layout, binding fails, with "method 'onDismiss'" in
    // the error description.
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onDismiss'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityInstructionsDialog target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
