/*
 * Connects MyUploadTabSecondEventFragment to its layout. The constructor fills the three required
 * view fields from the source view and routes debounced clicks on the take view to onTake. unbind
 * clears those fields and the click listener.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyUploadTabSecondEventFragment_ViewBinding implements Unbinder {
  private MyUploadTabSecondEventFragment target;

  private View takeView;

  @UiThread
  public MyUploadTabSecondEventFragment_ViewBinding(final MyUploadTabSecondEventFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    view = Utils.findRequiredView(source, R.id.take, "method 'onTake'");
    // The take view is kept so unbind can detach its click listener.
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTake();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUploadTabSecondEventFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;

    takeView.setOnClickListener(null);
    takeView = null;
  }
}
