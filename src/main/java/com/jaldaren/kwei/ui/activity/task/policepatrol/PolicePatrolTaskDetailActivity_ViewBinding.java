/*
 * Connects the activity's annotated fields and click handlers to its layout. The constructor looks
 * up each view by id and assigns it to the matching activity field. It also puts debounced click
 * listeners on the take button and the map view, which forward to onSnatch and onMapClick. unbind
 * reverses this by nulling every bound field and removing both listeners, and it may run only once
 * per binding.
 */
package com.jaldaren.kwei.ui.activity.task.policepatrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class PolicePatrolTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private PolicePatrolTaskDetailActivity target;

  /**
   * These two views are kept only so unbind can detach the listeners it set on them.
   */
  private View takeButtonView;
  private View mapsView;

  /**
   * Searches the whole window from its decor view, so the activity's content view must already be
   * set.
   */
  @UiThread
  public PolicePatrolTaskDetailActivity_ViewBinding(PolicePatrolTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source or the view has another type,
   * quoting the field or method text in the message. A layout change must therefore keep all of
   * these ids.
   */
  @UiThread
  public PolicePatrolTaskDetailActivity_ViewBinding(final PolicePatrolTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'mTvReward'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.range, "field 'mTvRange'", TextView.class);
    target.mTvCom = Utils.findRequiredViewAsType(source, R.id.community, "field 'mTvCom'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mTvDistance'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ScrollView.class);
    // The take button is both a field and a click target, so it is found once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_take, "field 'mBtnTake' and method 'onSnatch'");
    target.mBtnTake = Utils.castView(view, R.id.btn_take, "field 'mBtnTake'", Button.class);
    takeButtonView = view;
    // DebouncingOnClickListener filters out a repeat tap that lands right after the first, so a
    // fast double tap reaches onSnatch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSnatch();
      }
    });
    target.patrolTaskRequire = Utils.findRequiredViewAsType(source, R.id.patrol_task_require, "field 'patrolTaskRequire'", TextView.class);
    target.layoutPatrolPoints = Utils.findRequiredViewAsType(source, R.id.layout_patrol_points, "field 'layoutPatrolPoints'", LinearLayout.class);
    target.patrolPoints = Utils.findRequiredViewAsType(source, R.id.patrol_points, "field 'patrolPoints'", TextView.class);
    target.layoutReportQuantity = Utils.findRequiredViewAsType(source, R.id.layout_report_quantity, "field 'layoutReportQuantity'", LinearLayout.class);
    target.reportQuantity = Utils.findRequiredViewAsType(source, R.id.report_quantity, "field 'reportQuantity'", TextView.class);
    target.layoutPatrolDuration = Utils.findRequiredViewAsType(source, R.id.layout_patrol_duration, "field 'layoutPatrolDuration'", LinearLayout.class);
    target.patrolDuration = Utils.findRequiredViewAsType(source, R.id.patrol_duration, "field 'patrolDuration'", TextView.class);
    target.layoutPatrolDistance = Utils.findRequiredViewAsType(source, R.id.layout_patrol_distance, "field 'layoutPatrolDistance'", LinearLayout.class);
    target.patrolDistance = Utils.findRequiredViewAsType(source, R.id.patrol_distance, "field 'patrolDistance'", TextView.class);
    // The map view is not stored in the activity; only its click is bound, and the clicked view is
    // passed on to onMapClick.
    view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
    mapsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick(p0);
      }
    });
  }

  /**
   * The target is cleared first, so a second call fails with IllegalStateException instead of
   * running again. Afterwards every bound field of the activity is null, so no handler may touch
   * them.
   */
  @Override
  @CallSuper
  public void unbind() {
    PolicePatrolTaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReward = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvRange = null;
    target.mTvCom = null;
    target.mTvDistance = null;
    target.mScrollView = null;
    target.mBtnTake = null;
    target.patrolTaskRequire = null;
    target.layoutPatrolPoints = null;
    target.patrolPoints = null;
    target.layoutReportQuantity = null;
    target.reportQuantity = null;
    target.layoutPatrolDuration = null;
    target.patrolDuration = null;
    target.layoutPatrolDistance = null;
    target.patrolDistance = null;

    // Removing the listeners drops the references from these views back to the activity that the
    // click handlers hold.
    takeButtonView.setOnClickListener(null);
    takeButtonView = null;
    mapsView.setOnClickListener(null);
    mapsView = null;
  }
}
