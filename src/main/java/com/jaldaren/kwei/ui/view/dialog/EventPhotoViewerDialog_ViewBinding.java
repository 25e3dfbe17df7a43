/*
 * Connects an EventPhotoViewerDialog to its layout. The constructor fills the pager, index label
 * and frame fields from required views under the given root. It also routes debounced clicks on
 * dismiss, left and right to onDismiss, onLeft and onRight. unbind reverses this by nulling the
 * dialog's fields and removing the three click listeners, and it may run only once.
 */
package com.jaldaren.kwei.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class EventPhotoViewerDialog_ViewBinding implements Unbinder {
  private EventPhotoViewerDialog target;

  private View dismissView;

  private View leftView;

  private View rightView;

  @UiThread
  public EventPhotoViewerDialog_ViewBinding(EventPhotoViewerDialog target) {
    // Searches the dialog window's decor view, so this must run after the dialog's layout is set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventPhotoViewerDialog_ViewBinding(final EventPhotoViewerDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type, and the error
    // message names the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hvp_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'mTvIndex'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onDismiss'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismiss();
      }
    });
    // The local view is reused for each clickable id; the separate fields keep each view so unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.left, "method 'onLeft'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "method 'onRight'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRight();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EventPhotoViewerDialog target = this.target;
    // Throws on a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvIndex = null;
    target.frame = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
