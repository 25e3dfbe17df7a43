/*
 * Butter Knife binding for AllPoliceEventListActivity: the constructor finds the pull-to-refresh
 * frame, list and empty view in the given root and writes them into the activity's fields, and
 * routes clicks on the upload button to onUploadClick. unbind undoes both.
 */
package com.jaldaren.kwei.ui.activity.discover.police;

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
 * butterknife生成
 */

public class AllPoliceEventListActivity_ViewBinding implements Unbinder {
  private AllPoliceEventListActivity target;

  private View uploadView;

  @UiThread
  public AllPoliceEventListActivity_ViewBinding(AllPoliceEventListActivity target) {
    // With no root given, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllPoliceEventListActivity_ViewBinding(final AllPoliceEventListActivity target, View source) {
    this.target = target;

    View view;
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    view = Utils.findRequiredView(source, R.id.tvActivityFloatUpload, "method 'onUploadClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUploadClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPoliceEventListActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;

    // Removing the listener, which holds the activity, stops the button from reaching it.
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
