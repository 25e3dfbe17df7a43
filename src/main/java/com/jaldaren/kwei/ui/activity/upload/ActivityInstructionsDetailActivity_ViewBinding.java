/*
 * Sets the activity's single WebView field from the webview id, searching the window's decor view
 * when only the activity is given. It clears the field on unbind.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class ActivityInstructionsDetailActivity_ViewBinding implements Unbinder {
  private ActivityInstructionsDetailActivity target;

  @UiThread
  public ActivityInstructionsDetailActivity_ViewBinding(ActivityInstructionsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityInstructionsDetailActivity_ViewBinding(ActivityInstructionsDetailActivity target,
      View source) {
    this.target = target;

    target.mWvNews = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvNews'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityInstructionsDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException rather
    // than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvNews = null;
  }
}
