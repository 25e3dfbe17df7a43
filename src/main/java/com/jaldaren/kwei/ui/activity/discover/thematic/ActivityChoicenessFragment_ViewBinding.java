/*
 * Binds the fragment's four annotated view fields from the inflated layout, failing when a
 * required id is absent, and routes the empty view's click to onClickEmpty through a debouncing
 * listener. unbind clears those fields and the click listener, and throws if called a second time.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.LoadMoreGridView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityChoicenessFragment_ViewBinding implements Unbinder {
  private ActivityChoicenessFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's fields have been cleared.
   */
  private View emptyView;

  @UiThread
  public ActivityChoicenessFragment_ViewBinding(final ActivityChoicenessFragment target,
      View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty' and method 'onClickEmpty'");
    target.mEmpty = view;
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClickEmpty();
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", LoadMoreGridView.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivityChoicenessFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mEmpty = null;
    target.mGridView = null;
    target.vStatusBar = null;

    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
