/*
 * Connects the route-plan activity's map, title, summary, list, route panel, up arrow and ll_down
 * panel to views under a root view. Clicks on up, down and arrived go to onUp, onDown and
 * onArrived through debouncing listeners. unbind nulls those fields, detaches the three listeners,
 * and throws if called a second time.
 */
package com.jaldaren.kwei.ui.activity.me.task.popularredo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.obnotix.yp.R;

public class MyPopularRedoTaskRoutePlanActivity_ViewBinding implements Unbinder {
  private MyPopularRedoTaskRoutePlanActivity target;

  /**
   * Kept so unbind can detach the listeners. The down and arrived views have no matching activity
   * field.
   */
  private View viewUp;

  private View viewDown;

  private View viewArrived;

  @UiThread
  public MyPopularRedoTaskRoutePlanActivity_ViewBinding(MyPopularRedoTaskRoutePlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if its id is missing. mMapView must resolve to a TextureMapView and mUp to
   * an ImageView, or binding fails.
   */
  @UiThread
  public MyPopularRedoTaskRoutePlanActivity_ViewBinding(
      final MyPopularRedoTaskRoutePlanActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'mSub'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mRoute = Utils.findRequiredView(source, R.id.route, "field 'mRoute'");
    // up is bound both as field mUp and as the onUp click target.
    view = Utils.findRequiredView(source, R.id.up, "field 'mUp' and method 'onUp'");
    target.mUp = Utils.castView(view, R.id.up, "field 'mUp'", ImageView.class);
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUp();
      }
    });
    target.mLlDown = Utils.findRequiredView(source, R.id.ll_down, "field 'mLlDown'");
    view = Utils.findRequiredView(source, R.id.down, "method 'onDown'");
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrived, "method 'onArrived'");
    viewArrived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onArrived();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method clear this.target first and still null the activity's fields
    // afterwards.
    MyPopularRedoTaskRoutePlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTitle = null;
    target.mSub = null;
    target.mListView = null;
    target.mRoute = null;
    target.mUp = null;
    target.mLlDown = null;

    viewUp.setOnClickListener(null);
    viewUp = null;
    viewDown.setOnClickListener(null);
    viewDown = null;
    viewArrived.setOnClickListener(null);
    viewArrived = null;
  }
}
