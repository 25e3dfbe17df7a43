/*
 * Connects the fragment's three view fields and the take button to the inflated layout. The
 * button's click is routed to onTake through a debouncing listener. unbind clears the fields and
 * detaches that listener. It throws IllegalStateException when called a second time, because
 * target is nulled on the first call.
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

public class MyFocusTabSecondEventFragment_ViewBinding implements Unbinder {
  private MyFocusTabSecondEventFragment target;

  private View takeView;

  @UiThread
  public MyFocusTabSecondEventFragment_ViewBinding(final MyFocusTabSecondEventFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    // The button is kept in takeView so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.take, "method 'onTake'");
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
    MyFocusTabSecondEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the check above.
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;

    takeView.setOnClickListener(null);
    takeView = null;
  }
}
