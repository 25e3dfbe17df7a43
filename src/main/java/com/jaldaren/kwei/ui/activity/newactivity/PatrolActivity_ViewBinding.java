/*
 * Wires PatrolActivity's layout to its fields through ButterKnife's helpers: twenty-seven views
 * are looked up by id, and eight of them also get a click listener that forwards to the activity's
 * onViewClicked. Each clickable view is also kept in a private field of this class so unbind can
 * detach its listener after nulling the activity's fields. Constructing the binding performs all
 * lookups at once and throws if any required view is missing or mistyped, and unbind may run only
 * once.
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
import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.jaldaren.kwei.ui.view.BoraxRoundButton;
import com.obnotix.yp.R;

public class PatrolActivity_ViewBinding implements Unbinder {
  private PatrolActivity target;

  /**
   * Views that carry click listeners; they are the same objects as the matching target fields, but
   * are kept here because unbind nulls those fields before removing the listeners.
   */
  private View tvLookView;
  private View tvNavigationView;
  private View mapView;
  private View btnReceiveView;
  private View btnGiveUpView;
  private View btnStartView;
  private View lyReceiveView;
  private View ivRewardView;

  @UiThread
  public PatrolActivity_ViewBinding(PatrolActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolActivity_ViewBinding(final PatrolActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, cast into the target's field, saved in
    // this class and then given its listener.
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
    target.avtarUserImage = Utils.findRequiredViewAsType(source, R.id.avtar_user_image, "field 'avtarUserImage'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.userType = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'userType'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    // The description names both the field and onViewClicked, so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
    tvLookView = view;
    // DebouncingOnClickListener drops further clicks from any debounced view until a re-enable
    // step posted to the main thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onViewClicked, which receives the clicked view as the
        // only way to tell the sources apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "field 'tvNavigation' and method 'onViewClicked'");
    target.tvNavigation = Utils.castView(view, R.id.tv_navigation, "field 'tvNavigation'", TextView.class);
    tvNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The map view is bound both as a field and as a click source, so taps on the map itself also
    // reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.bmapView, "field 'mMapView' and method 'onViewClicked'");
    target.mMapView = Utils.castView(view, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvContent sits among the clickable views but is bound without a listener.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_receive, "field 'btnReceive' and method 'onViewClicked'");
    target.btnReceive = Utils.castView(view, R.id.btn_receive, "field 'btnReceive'", BoraxRoundButton.class);
    btnReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_give_up, "field 'btnGiveUp' and method 'onViewClicked'");
    target.btnGiveUp = Utils.castView(view, R.id.btn_give_up, "field 'btnGiveUp'", BoraxRoundButton.class);
    btnGiveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", BoraxRoundButton.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_receive, "field 'lyReceive' and method 'onViewClicked'");
    target.lyReceive = Utils.castView(view, R.id.ly_receive, "field 'lyReceive'", LinearLayout.class);
    lyReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reward, "field 'ivReward' and method 'onViewClicked'");
    target.ivReward = Utils.castView(view, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    ivRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolActivity target = this.target;
    // A second unbind throws because target was nulled on the first.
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
    target.avtarUserImage = null;
    target.tvUserName = null;
    target.userType = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvCommunity = null;
    target.tvRange = null;
    target.tvMoney = null;
    target.tvDistance = null;
    target.tvLook = null;
    target.tvNavigation = null;
    target.mMapView = null;
    target.tvContent = null;
    target.btnReceive = null;
    target.btnGiveUp = null;
    target.btnStart = null;
    target.lyReceive = null;
    target.ivReward = null;

    // Listeners are removed after the target fields are nulled, which works because the saved view
    // fields still hold the views; left attached, each listener would keep the captured activity
    // reachable from its view.
    tvLookView.setOnClickListener(null);
    tvLookView = null;
    tvNavigationView.setOnClickListener(null);
    tvNavigationView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    btnReceiveView.setOnClickListener(null);
    btnReceiveView = null;
    btnGiveUpView.setOnClickListener(null);
    btnGiveUpView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    lyReceiveView.setOnClickListener(null);
    lyReceiveView = null;
    ivRewardView.setOnClickListener(null);
    ivRewardView = null;
  }
}
