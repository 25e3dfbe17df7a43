/*
 * Binds UploadLocationActivity's map, POI text, address text and search box from the layout into
 * its fields, and fails at construction if any id is missing. It attaches no listeners, because
 * the activity handles its own clicks and map callbacks. unbind only nulls the four fields, and it
 * throws once the binding is already cleared.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.obnotix.yp.R;

public class UploadLocationActivity_ViewBinding implements Unbinder {
  private UploadLocationActivity target;

  @UiThread
  public UploadLocationActivity_ViewBinding(UploadLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadLocationActivity_ViewBinding(UploadLocationActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    target.mTvPoi = Utils.findRequiredViewAsType(source, R.id.poi, "field 'mTvPoi'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call hit the exception above.
    this.target = null;

    target.mMapView = null;
    target.mTvPoi = null;
    target.mAddress = null;
    target.mEtSearch = null;
  }
}
