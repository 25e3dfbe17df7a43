/*
 * Binds the activity's map view and two labels by id, and releases them on unbind.
 */
package com.jaldaren.kwei.ui.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.obnotix.yp.R;

public class PoliceEventLocationActivity_ViewBinding implements Unbinder {
  private PoliceEventLocationActivity target;

  @UiThread
  public PoliceEventLocationActivity_ViewBinding(PoliceEventLocationActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoliceEventLocationActivity_ViewBinding(PoliceEventLocationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view's type differs; the text goes into that
    // error message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    target.mTvPoi = Utils.findRequiredViewAsType(source, R.id.poi, "", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliceEventLocationActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target before releasing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTvPoi = null;
    target.mAddress = null;
  }
}
