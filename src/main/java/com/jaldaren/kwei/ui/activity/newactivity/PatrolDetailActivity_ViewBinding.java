/*
 * Binds PatrolDetailActivity's annotated fields to views in the activity's layout and routes three
 * views' clicks to its onViewClicked. The constructor looks up each required view under a root
 * view, casts it into the matching activity field and, for the back button, the look link and the
 * reward icon, keeps the raw view and installs a debouncing click listener. unbind reverses this:
 * it nulls every field, detaches the three listeners and refuses to run twice.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.obnotix.yp.R;

public class PatrolDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which marks the bindings as cleared.
   */
  private PatrolDetailActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View titleBarLeftView;

  private View lookView;

  private View rewardView;

  @UiThread
  public PatrolDetailActivity_ViewBinding(PatrolDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolDetailActivity_ViewBinding(final PatrolDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the field in the given description, if the id is absent from the
    // layout or the view is of another type.
    target.tvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'tvTitleBarLeft'", TextView.class);
    target.ivTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'", ImageView.class);
    // Found as a plain View first because the same view also needs a click listener and is stored
    // for unbind. castView then checks its type.
    view = Utils.findRequiredView(source, R.id.rl_title_bar_left, "field 'rlTitleBarLeft' and method 'onViewClicked'");
    target.rlTitleBarLeft = Utils.castView(view, R.id.rl_title_bar_left, "field 'rlTitleBarLeft'", RelativeLayout.class);
    titleBarLeftView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the click to the
    // activity's switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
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
    target.tvAnjian = Utils.findRequiredViewAsType(source, R.id.tv_anjian, "field 'tvAnjian'", TextView.class);
    // The map view is bound like the others, so the activity's map calls depend on this binding
    // having run.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTaskReward = Utils.findRequiredViewAsType(source, R.id.tv_task_reward, "field 'tvTaskReward'", TextView.class);
    // The look link is bound and wired the same way as the back button.
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    // The reward icon is wired the same way, so its click reaches the reward dialog branch.
    view = Utils.findRequiredView(source, R.id.iv_reward, "field 'ivReward' and method 'onViewClicked'");
    target.ivReward = Utils.castView(view, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.lyTask = Utils.findRequiredViewAsType(source, R.id.ly_task, "field 'lyTask'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to views after unbinding.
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
    target.tvAnjian = null;
    target.mMapView = null;
    target.tvContent = null;
    target.recyclerView = null;
    target.tvTask = null;
    target.tvReceiveTime = null;
    target.tvEndTime = null;
    target.tvStatus = null;
    target.tvNum = null;
    target.tvTaskReward = null;
    target.tvLook = null;
    target.ivReward = null;
    target.lyTask = null;

    // Removing the listeners stops the views from referencing the binding and, through it, the
    // activity.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    lookView.setOnClickListener(null);
    lookView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
  }
}
