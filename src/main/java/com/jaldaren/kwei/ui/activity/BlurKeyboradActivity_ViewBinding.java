/*
 * Connects BlurKeyboradActivity's imgbg and blurKeyboradView fields to views in the layout and
 * sends debounced clicks on imgbg to imgOnclicked. unbind undoes all of this, once.
 */
package com.jaldaren.kwei.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.ui.view.BlurKeyboradView;
import com.obnotix.yp.R;

public class BlurKeyboradActivity_ViewBinding implements Unbinder {
  private BlurKeyboradActivity target;

  private View imgbgView;

  @UiThread
  public BlurKeyboradActivity_ViewBinding(BlurKeyboradActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlurKeyboradActivity_ViewBinding(final BlurKeyboradActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgbg, "field 'imgbg' and method 'imgOnclicked'");
    target.imgbg = Utils.castView(view, R.id.imgbg, "field 'imgbg'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    imgbgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.imgOnclicked(clicked);
      }
    });
    target.blurKeyboradView = Utils.findRequiredViewAsType(source, R.id.blurkey, "field 'blurKeyboradView'", BlurKeyboradView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlurKeyboradActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbg = null;
    target.blurKeyboradView = null;

    imgbgView.setOnClickListener(null);
    imgbgView = null;
  }
}
