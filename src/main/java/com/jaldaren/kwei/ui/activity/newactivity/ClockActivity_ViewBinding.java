/*
 * Binds ClockActivity's title-bar views and its map view to its fields by resource id and clears
 * them again on unbind, following ButterKnife's Unbinder contract. The constructors look up each
 * required view and fail if it is missing or of the wrong type; unbind nulls every field and may
 * run only once.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.obnotix.yp.R;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set or
   * every lookup fails.
   */
  @UiThread
  public ClockActivity_ViewBinding(ClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockActivity_ViewBinding(ClockActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from the quoted text, when the id
    // is absent from the layout or the view is not of the requested class.
    target.tvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'tvTitleBarLeft'", TextView.class);
    target.ivTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'", ImageView.class);
    target.rlTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_left, "field 'rlTitleBarLeft'", RelativeLayout.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.rlTitleBarRight = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_right, "field 'rlTitleBarRight'", RelativeLayout.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.rlCommonTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_common_titlebar, "field 'rlCommonTitlebar'", RelativeLayout.class);
    target.ivCommonTitleBarDivider = Utils.findRequiredViewAsType(source, R.id.ivCommonTitleBarDivider, "field 'ivCommonTitleBarDivider'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity object from holding its view tree after unbinding.
    target.tvTitleBarLeft = null;
    target.ivTitleBarLeft = null;
    target.rlTitleBarLeft = null;
    target.tvTitleBarRight = null;
    target.ivTitleBarRight = null;
    target.rlTitleBarRight = null;
    target.tvMainTitle = null;
    target.rlCommonTitlebar = null;
    target.ivCommonTitleBarDivider = null;
    target.mMapView = null;
  }
}
