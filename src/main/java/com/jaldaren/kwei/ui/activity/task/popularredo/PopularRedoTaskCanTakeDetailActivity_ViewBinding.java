/*
 * Binds the detail activity's annotated fields and click handlers to the views of its layout, and
 * undoes that on unbind. The constructor looks up each id under the source view, casts the view to
 * the field's type and assigns it. It also wraps onTake and onMapClick in debouncing listeners.
 * unbind nulls the same fields and removes those listeners, and it may run only once after
 * construction.
 */
package com.jaldaren.kwei.ui.activity.task.popularredo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obnotix.yp.R;

/**
 * Keeps the target and the two clickable views so that unbind can clear them later.
 */
public class PopularRedoTaskCanTakeDetailActivity_ViewBinding implements Unbinder {
  private PopularRedoTaskCanTakeDetailActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View viewMaps;

  private View viewBtnTake;

  /**
   * Binds against the activity's decor view, so every id is searched in the whole window.
   */
  @UiThread
  public PopularRedoTaskCanTakeDetailActivity_ViewBinding(
      PopularRedoTaskCanTakeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopularRedoTaskCanTakeDetailActivity_ViewBinding(
      final PopularRedoTaskCanTakeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the message
    // names the field.
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'mTvReward'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mTvDistance'", TextView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownView'", CountdownView.class);
    target.mBtnSnatched = Utils.findRequiredViewAsType(source, R.id.snatched, "field 'mBtnSnatched'", Button.class);
    // btn_take is both a field and a click target, so it is found once and reused for the cast and
    // for the listener.
    view = Utils.findRequiredView(source, R.id.btn_take, "field 'mBtnTake' and method 'onTake'");
    target.mBtnTake = Utils.castView(view, R.id.btn_take, "field 'mBtnTake'", Button.class);
    viewBtnTake = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap calls onTake only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTake();
      }
    });
    // mLayOper is a plain View, so no cast is needed.
    target.mLayOper = Utils.findRequiredView(source, R.id.oper, "field 'mLayOper'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.range, "field 'mTvRange'", TextView.class);
    target.mTvPosi = Utils.findRequiredViewAsType(source, R.id.position, "field 'mTvPosi'", TextView.class);
    target.photoLinearLayout = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'photoLinearLayout'", LinearLayout.class);
    target.descriptionLinearLayout = Utils.findRequiredViewAsType(source, R.id.description_ll, "field 'descriptionLinearLayout'", LinearLayout.class);
    target.positionLinearLayout = Utils.findRequiredViewAsType(source, R.id.position_ll, "field 'positionLinearLayout'", LinearLayout.class);
    target.photoDemand = Utils.findRequiredViewAsType(source, R.id.photo_demand, "field 'photoDemand'", TextView.class);
    target.descriptionDemand = Utils.findRequiredViewAsType(source, R.id.description_demand, "field 'descriptionDemand'", TextView.class);
    target.positionDemand = Utils.findRequiredViewAsType(source, R.id.position_demand, "field 'positionDemand'", TextView.class);
    target.tvTaskUploadQuantity = Utils.findRequiredViewAsType(source, R.id.tvTaskUploadQuantity, "field 'tvTaskUploadQuantity'", TextView.class);
    target.tvTaskDuration = Utils.findRequiredViewAsType(source, R.id.tvTaskDuration, "field 'tvTaskDuration'", TextView.class);
    // maps has no field and is kept only for its listener.
    view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
    viewMaps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularRedoTaskCanTakeDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mTvReward = null;
    target.mTvDistance = null;
    target.mCountdownView = null;
    target.mBtnSnatched = null;
    target.mBtnTake = null;
    target.mLayOper = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvFrom = null;
    target.mTvRange = null;
    target.mTvPosi = null;
    target.photoLinearLayout = null;
    target.descriptionLinearLayout = null;
    target.positionLinearLayout = null;
    target.photoDemand = null;
    target.descriptionDemand = null;
    target.positionDemand = null;
    target.tvTaskUploadQuantity = null;
    target.tvTaskDuration = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // target.
    viewBtnTake.setOnClickListener(null);
    viewBtnTake = null;
    viewMaps.setOnClickListener(null);
    viewMaps = null;
  }
}
