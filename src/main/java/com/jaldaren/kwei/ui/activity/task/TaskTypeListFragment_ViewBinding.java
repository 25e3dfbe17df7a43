/*
 * Binds the fragment's refresh frame, list and empty view from the inflated layout and sends
 * debounced clicks on the empty view to onClickEmpty. unbind clears those fields and the listener,
 * and a second call throws.
 */
package com.jaldaren.kwei.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TaskTypeListFragment_ViewBinding implements Unbinder {
  private TaskTypeListFragment target;

  private View emptyView;

  @UiThread
  public TaskTypeListFragment_ViewBinding(final TaskTypeListFragment target, View source) {
    this.target = target;

    View view;
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
    // One lookup serves both the mEmpty field and the click handler, and it is kept in emptyView
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty' and method 'onClickEmpty'");
    target.mEmpty = view;
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmpty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskTypeListFragment target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;

    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
