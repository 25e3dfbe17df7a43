/*
 * Connects the activity's annotated fields to views found by id under a root view, and attaches
 * click listeners that forward to onSnatch, onMapClick and onRewardInfoClick. unbind reverses
 * this: it nulls every bound field, detaches the three listeners and clears the target. A second
 * unbind throws.
 */
package com.jaldaren.kwei.ui.activity.task.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class PatrolTaskDetailActivity_ViewBinding implements Unbinder {
  private PatrolTaskDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners attached here.
   */
  private View snatchView, mapView, rewardInfoView;

  @UiThread
  public PatrolTaskDetailActivity_ViewBinding(PatrolTaskDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolTaskDetailActivity_ViewBinding(final PatrolTaskDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different type.
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'mTvReward'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.range, "field 'mTvRange'", TextView.class);
    target.mTvCom = Utils.findRequiredViewAsType(source, R.id.community, "field 'mTvCom'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mTvDistance'", TextView.class);
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tvTaskDesc, "field 'tvTaskDesc'", TextView.class);
    target.tvTaskCommunityQuantity = Utils.findRequiredViewAsType(source, R.id.tvTaskCommunityQuantity, "field 'tvTaskCommunityQuantity'", TextView.class);
    target.tvTaskUploadQuantity = Utils.findRequiredViewAsType(source, R.id.tvTaskUploadQuantity, "field 'tvTaskUploadQuantity'", TextView.class);
    target.tvTaskDuration = Utils.findRequiredViewAsType(source, R.id.tvTaskDuration, "field 'tvTaskDuration'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ScrollView.class);
    View view;
    // The take button is both stored in mBtnTake and given a click handler, so a single lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.btn_take, "field 'mBtnTake' and method 'onSnatch'");
    target.mBtnTake = Utils.castView(view, R.id.btn_take, "field 'mBtnTake'", Button.class);
    snatchView = view;
    // The debouncing listener ignores a repeat click that arrives before the first one is handled,
    // so a double tap does not call onSnatch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSnatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMapClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rewardInfo, "method 'onRewardInfoClick'");
    rewardInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRewardInfoClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolTaskDetailActivity target = this.target;
    // A second call throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them in the activity
    // hits null.
    target.mTvReward = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvFrom = null;
    target.mTvRange = null;
    target.mTvCom = null;
    target.mTvDistance = null;
    target.tvTaskDesc = null;
    target.tvTaskCommunityQuantity = null;
    target.tvTaskUploadQuantity = null;
    target.tvTaskDuration = null;
    target.mScrollView = null;
    target.mBtnTake = null;

    // Detaching the listeners stops the views from calling back into the activity.
    snatchView.setOnClickListener(null);
    snatchView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    rewardInfoView.setOnClickListener(null);
    rewardInfoView = null;
  }
}
