/*
 * Connects UploadActivityPhotoActivity to its layout. The constructor looks up five views by id
 * and stores them in the activity's fields, then attaches click listeners to four more views that
 * forward to the activity's handlers. Every lookup is required, so a layout lacking any of these
 * ids fails during construction instead of leaving a null field. unbind reverses this work and may
 * run only once per binding.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UploadActivityPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as already released.
   */
  private UploadActivityPhotoActivity target;

  /**
   * The four click sources are kept only so unbind can detach their listeners.
   */
  private View viewTitleBarRight;

  private View viewUploadLayout;

  private View viewLocationButton;

  private View viewUploadButton;

  @UiThread
  public UploadActivityPhotoActivity_ViewBinding(UploadActivityPhotoActivity target) {
    // Uses the window's decor view as the search root, so ids resolve anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadActivityPhotoActivity_ViewBinding(final UploadActivityPhotoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mTvLocation'", TextView.class);
    target.mEtPhotDes = Utils.findRequiredViewAsType(source, R.id.photo_des, "field 'mEtPhotDes'", EditText.class);
    target.mFlowLytTags = Utils.findRequiredViewAsType(source, R.id.flowLytTags, "field 'mFlowLytTags'", TagFlowLayout.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'mGrid'", GridView.class);
    target.mLocationAdd = Utils.findRequiredViewAsType(source, R.id.location_des, "field 'mLocationAdd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "method 'onClickInstructions'");
    viewTitleBarRight = view;
    // A debounced listener drops a repeat tap that arrives before the listener has re-enabled
    // itself, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInstructions();
      }
    });
    view = Utils.findRequiredView(source, R.id.llUpload, "method 'hideKeyboard'");
    viewUploadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // hideKeyboard is the only handler here that receives the clicked view.
        target.hideKeyboard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onMapClick'");
    viewLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClickUpload'");
    viewUploadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before nulling the field, so the activity's fields can still be
    // cleared through it.
    UploadActivityPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocation = null;
    target.mEtPhotDes = null;
    target.mFlowLytTags = null;
    target.mGrid = null;
    target.mLocationAdd = null;

    // Removing each listener releases the anonymous class's captured reference to the activity.
    viewTitleBarRight.setOnClickListener(null);
    viewTitleBarRight = null;
    viewUploadLayout.setOnClickListener(null);
    viewUploadLayout = null;
    viewLocationButton.setOnClickListener(null);
    viewLocationButton = null;
    viewUploadButton.setOnClickListener(null);
    viewUploadButton = null;
  }
}
