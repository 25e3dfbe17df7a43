/*
 * Binds MyPolicePatrolTaskDetailActivity's views to its fields by resource id and wires two click
 * handlers. R.id.ok both fills mBtnCheck and calls onClickExecute, and R.id.maps calls onMapClick
 * with the tapped view. unbind reverses all of this and may run only once.
 */
package com.jaldaren.kwei.ui.activity.me.task.policepatrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obnotix.yp.R;

public class MyPolicePatrolTaskDetailActivity_ViewBinding implements Unbinder {
  private MyPolicePatrolTaskDetailActivity target;

  private View viewOk;

  private View viewMaps;

  @UiThread
  public MyPolicePatrolTaskDetailActivity_ViewBinding(MyPolicePatrolTaskDetailActivity target) {
    // The single-argument form looks up views from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPolicePatrolTaskDetailActivity_ViewBinding(final MyPolicePatrolTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different class, so layout and field types must stay in step.
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.range, "field 'mTvRange'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mTvPosition'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mTvDistance'", TextView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownView'", CountdownView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mBtnCheck' and method 'onClickExecute'");
    target.mBtnCheck = Utils.castView(view, R.id.ok, "field 'mBtnCheck'", Button.class);
    viewOk = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one quick double tap calls
    // onClickExecute once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExecute();
      }
    });
    view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
    viewMaps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPolicePatrolTaskDetailActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRange = null;
    target.mTvPosition = null;
    target.mTvDistance = null;
    target.mCountdownView = null;
    target.taskTitle = null;
    target.mScrollView = null;
    target.mListView = null;
    target.llBottom = null;
    target.mBtnCheck = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewMaps.setOnClickListener(null);
    viewMaps = null;
  }
}
