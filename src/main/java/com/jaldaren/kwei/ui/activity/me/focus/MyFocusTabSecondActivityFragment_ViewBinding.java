/*
 * Binds the fragment's views. The constructor looks up the three required views in the inflated
 * layout, assigns them to the fragment's fields, and wires the take button to onTake through a
 * debouncing click listener. unbind clears those fields and the listener, and it can run only once
 * per binding.
 */
package com.jaldaren.kwei.ui.activity.me.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyFocusTabSecondActivityFragment_ViewBinding implements Unbinder {
  private MyFocusTabSecondActivityFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View takeView;

  @UiThread
  public MyFocusTabSecondActivityFragment_ViewBinding(final MyFocusTabSecondActivityFragment target, final View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has another type; the quoted text names
    // the field in that failure.
    this.target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    this.target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
    this.target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    view = Utils.findRequiredView(source, R.id.take, "method 'onTake'");
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onTake();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final MyFocusTabSecondActivityFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;

    // Detaching the listener stops a late click from calling onTake on a fragment whose views are
    // cleared.
    takeView.setOnClickListener(null);
    takeView = null;
  }
}
