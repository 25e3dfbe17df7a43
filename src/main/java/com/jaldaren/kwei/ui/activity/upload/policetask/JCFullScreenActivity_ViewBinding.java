/*
 * Butter Knife binding for JCFullScreenActivity. The constructor finds the player and dismiss
 * views under the given root, assigns the player to the activity's field and routes dismiss clicks
 * through a debouncing listener to target.dismiss(). unbind() clears the field and the listener
 * and may run only once per binding.
 */
package com.jaldaren.kwei.ui.activity.upload.policetask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class JCFullScreenActivity_ViewBinding implements Unbinder {
  private JCFullScreenActivity target;

  private View viewDismiss;

  @UiThread
  public JCFullScreenActivity_ViewBinding(JCFullScreenActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JCFullScreenActivity_ViewBinding(final JCFullScreenActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayerStandard = Utils
        .findRequiredViewAsType(source, R.id.video_view_player, "field 'videoPlayerStandard'", JCVideoPlayerStandard.class);
    // findRequiredView throws if the layout lacks this id; the view is kept so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'dismiss'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JCFullScreenActivity target = this.target;
    // A second unbind fails fast because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayerStandard = null;

    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
