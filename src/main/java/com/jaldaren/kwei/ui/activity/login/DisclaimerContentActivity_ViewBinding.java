/*
 * Binds the disclaimer activity's web view, title and right-side text from a root view, and routes
 * debounced clicks on the left title bar area to closeDisclaimer. The one-argument constructor
 * searches the window's decor view. unbind runs once, clearing the activity reference, its three
 * fields and the listener; a second call throws.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class DisclaimerContentActivity_ViewBinding implements Unbinder {
  private DisclaimerContentActivity target;

  private View backView;

  @UiThread
  public DisclaimerContentActivity_ViewBinding(DisclaimerContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisclaimerContentActivity_ViewBinding(final DisclaimerContentActivity target,
      View source) {
    this.target = target;

    View view;
    target.disclaimerWv = Utils.findRequiredViewAsType(source, R.id.disclaimer_wv, "field 'disclaimerWv'", WebView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'rightTv'", TextView.class);
    // The left title area is bound only for its click. backView is its sole reference and is used
    // by unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_title_bar_left, "method 'closeDisclaimer'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDisclaimer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisclaimerContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes the check above reject a second unbind.
    this.target = null;

    target.disclaimerWv = null;
    target.tvMainTitle = null;
    target.rightTv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
