/*
 * Binds MyWalletListActivity's pull frame, list and empty view by id, and nulls them in unbind,
 * which throws if called a second time. The activity sets the list's click and paging listeners
 * itself, so nothing here needs detaching.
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

public class MyWalletListActivity_ViewBinding implements Unbinder {
  private MyWalletListActivity target;

  @UiThread
  public MyWalletListActivity_ViewBinding(MyWalletListActivity target) {
    // With no root given, lookups search the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletListActivity_ViewBinding(MyWalletListActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name when the id is missing or the view has
    // another type.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;
  }
}
