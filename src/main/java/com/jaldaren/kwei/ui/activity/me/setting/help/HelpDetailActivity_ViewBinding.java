/*
 * Binds the view with id webview to the detail activity's field, searching from the decor view,
 * and nulls it in unbind(). A missing view, or one that is not a WebView, makes the lookup throw.
 * A second unbind() throws because target is already null.
 */
package com.jaldaren.kwei.ui.activity.me.setting.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class HelpDetailActivity_ViewBinding implements Unbinder {
  private HelpDetailActivity target;

  @UiThread
  public HelpDetailActivity_ViewBinding(HelpDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpDetailActivity_ViewBinding(HelpDetailActivity target, View source) {
    this.target = target;

    target.mWvHelp = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvHelp'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvHelp = null;
  }
}
