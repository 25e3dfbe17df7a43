/*
 * Binds the two count badge TextViews into the fragment through Butter Knife, and clears them on
 * unbind.
 */
package com.jaldaren.kwei.ui.activity.me.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyTaskTabFirstFragment_ViewBinding implements Unbinder {
  private MyTaskTabFirstFragment target;

  @UiThread
  public MyTaskTabFirstFragment_ViewBinding(MyTaskTabFirstFragment target, View source) {
    this.target = target;

    // This throws if the id is missing or the view is not a TextView.
    target.mTvUnfish = Utils.findRequiredViewAsType(source, R.id.unfinised_c, "field 'mTvUnfish'", TextView.class);
    target.mTvReview = Utils.findRequiredViewAsType(source, R.id.review_c, "field 'mTvReview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskTabFirstFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUnfish = null;
    target.mTvReview = null;
  }
}
