/*
 * Connects a StartPatrolActivity to its layout's views with ButterKnife: title bar parts, a Baidu
 * TextureMapView, two buttons and the text views around them. Only the end and upload buttons get
 * click listeners, both forwarding to the activity's onViewClicked. unbind clears the activity's
 * fields first and then detaches those two listeners.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.jaldaren.kwei.ui.view.BoraxRoundButton;
import com.jaldaren.kwei.ui.view.BoraxRoundTextView;
import com.obnotix.yp.R;

public class StartPatrolActivity_ViewBinding implements Unbinder {
  private StartPatrolActivity target;

  /**
   * Only the two buttons that get listeners are kept, so unbind can detach them later.
   */
  private View viewBtnEnd;

  private View viewBtnUpload;

  /**
   * Looks up views under the window's decor view, so setContentView must have run before this
   * binding is created.
   */
  @UiThread
  public StartPatrolActivity_ViewBinding(StartPatrolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, the map view under the bmapView id included. A missing id or a view
   * of the wrong type throws IllegalStateException naming the field.
   */
  @UiThread
  public StartPatrolActivity_ViewBinding(final StartPatrolActivity target, View source) {
    this.target = target;

    View view;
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
    view = Utils.findRequiredView(source, R.id.btn_end, "field 'btnEnd' and method 'onViewClicked'");
    target.btnEnd = Utils.castView(view, R.id.btn_end, "field 'btnEnd'", BoraxRoundButton.class);
    viewBtnEnd = view;
    // Both buttons route to the same onViewClicked, which must tell end from upload by view id.
    // The debouncing listener lets only one of a rapid pair of taps through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", BoraxRoundButton.class);
    viewBtnUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lyReceive = Utils.findRequiredViewAsType(source, R.id.ly_receive, "field 'lyReceive'", LinearLayout.class);
    target.tvMapText = Utils.findRequiredViewAsType(source, R.id.tv_map_text, "field 'tvMapText'", BoraxRoundTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  /**
   * Throws if called twice, since target is nulled before anything else. The activity's fields are
   * cleared so it no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    StartPatrolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.btnEnd = null;
    target.btnUpload = null;
    target.lyReceive = null;
    target.tvMapText = null;
    target.tvContent = null;

    // Listeners are detached last through the kept references, because the activity's button
    // fields are already null at this point.
    viewBtnEnd.setOnClickListener(null);
    viewBtnEnd = null;
    viewBtnUpload.setOnClickListener(null);
    viewBtnUpload = null;
  }
}
