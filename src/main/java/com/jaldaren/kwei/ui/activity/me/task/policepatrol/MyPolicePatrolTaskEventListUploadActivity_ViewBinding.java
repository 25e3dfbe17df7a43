/*
 * Binds MyPolicePatrolTaskEventListUploadActivity's map view, countdown, tips text, operation
 * layout and add-event button to its fields. It also wires the add-event and task-rate clicks to
 * onClickAddEvent and onTaskRate. unbind clears the fields and listeners, and a second call
 * throws.
 */
package com.jaldaren.kwei.ui.activity.me.task.policepatrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.mapapi.map.TextureMapView;
import com.obnotix.yp.R;

public class MyPolicePatrolTaskEventListUploadActivity_ViewBinding implements
        Unbinder {
  private MyPolicePatrolTaskEventListUploadActivity target;

  private View viewAddEvent;

  private View viewTaskRate;

  @UiThread
  public MyPolicePatrolTaskEventListUploadActivity_ViewBinding(MyPolicePatrolTaskEventListUploadActivity target) {
    // Without an explicit root, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPolicePatrolTaskEventListUploadActivity_ViewBinding(final MyPolicePatrolTaskEventListUploadActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownView'", CountdownView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.gsptips, "field 'mTvTips'", TextView.class);
    // mLayOper is bound as a plain View with no type check, unlike the fields bound above it.
    target.mLayOper = Utils.findRequiredView(source, R.id.oper, "field 'mLayOper'");
    view = Utils.findRequiredView(source, R.id.add_event, "field 'mBtnCheck' and method 'onClickAddEvent'");
    target.mBtnCheck = Utils.castView(view, R.id.add_event, "field 'mBtnCheck'", Button.class);
    viewAddEvent = view;
    // Taps are debounced, so a quick double tap on add-event reaches onClickAddEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_rate, "method 'onTaskRate'");
    viewTaskRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaskRate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPolicePatrolTaskEventListUploadActivity target = this.target;
    // The target is nulled first, so any later unbind call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mCountdownView = null;
    target.mTvTips = null;
    target.mLayOper = null;
    target.mBtnCheck = null;

    // Removing the listeners drops the anonymous references to the activity that the views held.
    viewAddEvent.setOnClickListener(null);
    viewAddEvent = null;
    viewTaskRate.setOnClickListener(null);
    viewTaskRate = null;
  }
}
