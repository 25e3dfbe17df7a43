/*
 * Binds the upload screen's inputs, labels and layout sections into fields of the target activity.
 * It also routes taps on the location button, the upload button and the llUpload container to the
 * activity's handlers. Lookups are required, so a missing id or the wrong view class stops
 * construction with an error. Unbind nulls every field, then detaches the three listeners through
 * the views kept here, and it throws if called twice.
 */
package com.jaldaren.kwei.ui.activity.me.task.popularredo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obnotix.yp.R;

public class MyPopularRedoTaskEventUploadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats null as already cleared.
   */
  private MyPopularRedoTaskEventUploadActivity target;

  /**
   * This field and the two below hold the only views that get listeners, so unbind can reach them
   * after the target's fields are cleared.
   */
  private View viewLocation;

  private View viewUpload;

  private View viewLlUpload;

  @UiThread
  public MyPopularRedoTaskEventUploadActivity_ViewBinding(
      MyPopularRedoTaskEventUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPopularRedoTaskEventUploadActivity_ViewBinding(
      final MyPopularRedoTaskEventUploadActivity target, View source) {
    this.target = target;

    View view;
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'mGrid'", GridView.class);
    target.mEtLocDes = Utils.findRequiredViewAsType(source, R.id.location_des, "field 'mEtLocDes'", EditText.class);
    target.mEtPhotDes = Utils.findRequiredViewAsType(source, R.id.photo_des, "field 'mEtPhotDes'", EditText.class);
    target.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvTag'", ImageView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    // The location button is stored as mBtnPosition. A tap calls onMapClick without the view.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'mBtnPosition' and method 'onMapClick'");
    target.mBtnPosition = Utils.castView(view, R.id.btn_location, "field 'mBtnPosition'", Button.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onMapClick();
      }
    });
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mTvLocation'", TextView.class);
    target.lineOne = Utils.findRequiredViewAsType(source, R.id.line_one, "field 'lineOne'", ImageView.class);
    target.lineTwo = Utils.findRequiredViewAsType(source, R.id.line_two, "field 'lineTwo'", ImageView.class);
    target.llRedoPhoto=Utils.findRequiredViewAsType(source,R.id.llRedoPhoto,"field 'llRedoPhoto'",LinearLayout.class);
    target.llRedoDesc=Utils.findRequiredViewAsType(source,R.id.llRedoDesc,"field 'llRedoDesc'",LinearLayout.class);
    target.llRedoAddress=Utils.findRequiredViewAsType(source,R.id.llRedoAddress,"field 'llRedoAddress'",LinearLayout.class);
    target.mCountdownView=Utils.findRequiredViewAsType(source,R.id.count_down,"field 'mCountdownView'",CountdownView.class);
    // The view with id btn_upload is stored as mBtnCheck, and a tap runs onUploadClick.
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnCheck' and method 'onUploadClick'");
    target.mBtnCheck = Utils.castView(view, R.id.btn_upload, "field 'mBtnCheck'", Button.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onUploadClick();
      }
    });
    // llUpload gets no field. Its only role is to pass the tapped view to hideKeyboard, and the
    // debounce applies to it as well.
    view = Utils.findRequiredView(source, R.id.llUpload, "method 'hideKeyboard'");
    viewLlUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.hideKeyboard(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPopularRedoTaskEventUploadActivity target = this.target;
    // Throws before any field is changed, so a repeated call leaves nothing half-cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrid = null;
    target.mEtLocDes = null;
    target.mEtPhotDes = null;
    target.mIvTag = null;
    target.mTvDescribe = null;
    target.mBtnPosition = null;
    target.mTvLocation = null;
    target.lineOne = null;
    target.lineTwo = null;
    target.llRedoPhoto=null;
    target.llRedoDesc=null;
    target.llRedoAddress=null;
    target.mCountdownView=null;
    target.mBtnCheck = null;

    // Each listener captures the target activity. Clearing them means the views no longer
    // reference it.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewLlUpload.setOnClickListener(null);
    viewLlUpload = null;
  }
}
