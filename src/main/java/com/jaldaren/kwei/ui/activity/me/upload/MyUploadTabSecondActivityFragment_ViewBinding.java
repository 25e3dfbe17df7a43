/*
 * Connects the fragment's three view fields and its onTake handler to the inflated layout, and
 * undoes this on unbind. The constructor looks up each required view, throwing if one is missing.
 * unbind works once, clearing the fields and the take listener.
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

public class MyUploadTabSecondActivityFragment_ViewBinding implements Unbinder {
  private MyUploadTabSecondActivityFragment target;

  private View takeView;

  @UiThread
  public MyUploadTabSecondActivityFragment_ViewBinding(final MyUploadTabSecondActivityFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    view = Utils.findRequiredView(source, R.id.take, "method 'onTake'");
    takeView = view;
    // A debouncing listener drops rapid repeat taps before calling onTake.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTake();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUploadTabSecondActivityFragment target = this.target;
    if (target == null) {
      // A second unbind throws because target was already set to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;

    takeView.setOnClickListener(null);
    takeView = null;
  }
}
