/*
 * Binds the PagerTab strip and the ViewPager of MyNewWalletActivity by id, and clears them in
 * unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldaren.kwei.video.widget.tab_view.PagerTab;
import com.obnotix.yp.R;

public class MyNewWalletActivity_ViewBinding implements Unbinder {
  private MyNewWalletActivity target;

  @UiThread
  public MyNewWalletActivity_ViewBinding(MyNewWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNewWalletActivity_ViewBinding(MyNewWalletActivity target, View source) {
    this.target = target;

    // Both lookups are required and typed, so a missing view or a view of another class fails here
    // with the field's name.
    target.ptCheck = Utils.findRequiredViewAsType(source, R.id.pt_check, "field 'ptCheck'", PagerTab.class);
    target.vpCheck = Utils.findRequiredViewAsType(source, R.id.vp_check, "field 'vpCheck'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewWalletActivity target = this.target;
    // A second unbind throws, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptCheck = null;
    target.vpCheck = null;
  }
}
