/*
 * Looks up the map view and the task card container by id in the fragment's root view and stores
 * them in the fragment's fields. unbind nulls both fields and the held target, which is why the
 * fragment checks mMapView for null in its callbacks.
 */
package com.jaldaren.kwei.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.obnotix.yp.R;

public class TaskTypeMapFragment_ViewBinding implements Unbinder {
  private TaskTypeMapFragment target;

  @UiThread
  public TaskTypeMapFragment_ViewBinding(TaskTypeMapFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks these ids or holds other view types.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    target.includeTaskTypeItem = Utils.findRequiredViewAsType(source, R.id.includeTaskTypeItem, "field 'includeTaskTypeItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskTypeMapFragment target = this.target;
    // A second unbind throws, because the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.includeTaskTypeItem = null;
  }
}
