/*
 * Looks up the three count TextViews in the inflated view and assigns them to the fragment's
 * fields. unbind clears those fields again and may be called only once.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyUploadTabFirstPoliceFragment_ViewBinding implements Unbinder {
  private MyUploadTabFirstPoliceFragment target;

  @UiThread
  public MyUploadTabFirstPoliceFragment_ViewBinding(MyUploadTabFirstPoliceFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, so layout mistakes fail at
    // bind time.
    target.mTvDscc = Utils.findRequiredViewAsType(source, R.id.dsc_c, "field 'mTvDscc'", TextView.class);
    target.mTvDslc = Utils.findRequiredViewAsType(source, R.id.dsl_c, "field 'mTvDslc'", TextView.class);
    target.mTvYslc = Utils.findRequiredViewAsType(source, R.id.ysl_c, "field 'mTvYslc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUploadTabFirstPoliceFragment target = this.target;
    // Because the target is set to null, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDscc = null;
    target.mTvDslc = null;
    target.mTvYslc = null;
  }
}
