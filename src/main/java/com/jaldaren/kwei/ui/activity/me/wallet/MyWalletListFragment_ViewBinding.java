/*
 * Binds MyWalletListFragment's three required views from the root view passed in and clears them
 * in unbind. No click listeners are set here, so unbind only nulls fields; clearing target first
 * makes a second unbind throw.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyWalletListFragment_ViewBinding implements Unbinder {
  private MyWalletListFragment target;

  @UiThread
  public MyWalletListFragment_ViewBinding(MyWalletListFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;
  }
}
