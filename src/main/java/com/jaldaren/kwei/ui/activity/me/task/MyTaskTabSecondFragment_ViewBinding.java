/*
 * Wires the fragment's views when the binding is built and clears them in unbind, which may run
 * only once. The constructor fills mPtrFrame, mListView and mEmpty from the source view, and sets
 * a debounced listener on the take view that calls onTake. It keeps that view so that unbind can
 * remove the listener.
 */
package com.jaldaren.kwei.ui.activity.me.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds the fragment's refresh frame, list and empty view (from its @BindView ids) and the
 * "take a task" click, and undoes both in unbind.
 */
public class MyTaskTabSecondFragment_ViewBinding implements Unbinder {
  private MyTaskTabSecondFragment target;

  private View takeView;

  @UiThread
  public MyTaskTabSecondFragment_ViewBinding(final MyTaskTabSecondFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field or method it serves, so a missing or wrongly typed view is
    // reported against that name.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptrFrame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", DropDownListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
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
    MyTaskTabSecondFragment target = this.target;
    // A second unbind throws, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;

    // Removing the listener keeps a later click from calling onTake once the fragment's view
    // fields are null.
    takeView.setOnClickListener(null);
    takeView = null;
  }
}
