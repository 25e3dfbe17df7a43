/*
 * Looks up the upload screen's views for an activity through ButterKnife's Utils and stores them
 * in the activity's fields. It also attaches debounced click handlers that forward to the
 * activity's hideKeyboard, onMapClick and upload methods. The three clicked views are kept in this
 * object's own fields so that unbind can detach their listeners later. unbind clears the target
 * first, so bindings can be released only once, and only after a constructor has run.
 */
package com.jaldaren.kwei.ui.activity.upload.policetask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class UploadSuspiciousPersonTaskActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the "still bound" marker: unbind sets it to null and refuses to run again once it is
   * null.
   */
  private UploadSuspiciousPersonTaskActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the activity has no field for
   * it.
   */
  private View llUploadView;

  private View btnLocationView;

  private View uploadBtnView;

  @UiThread
  public UploadSuspiciousPersonTaskActivity_ViewBinding(UploadSuspiciousPersonTaskActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole activity
    // content; the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadSuspiciousPersonTaskActivity_ViewBinding(final UploadSuspiciousPersonTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'mGrid'", GridView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.mIsAnonymous = Utils.findRequiredViewAsType(source, R.id.checkbox_is_anonymous, "field 'mIsAnonymous'", CheckBox.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonPic = Utils.findRequiredViewAsType(source, R.id.check_pic, "field 'radioButtonPic'", RadioButton.class);
    target.radioButtonVideo = Utils.findRequiredViewAsType(source, R.id.check_video, "field 'radioButtonVideo'", RadioButton.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llUpload, "method 'hideKeyboard'");
    llUploadView = view;
    // The debouncing listener suppresses rapid repeat clicks, which keeps a double tap from
    // triggering the same handler twice, most importantly upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideKeyboard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onMapClick'");
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_btn, "method 'upload'");
    uploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadSuspiciousPersonTaskActivity target = this.target;
    // Clearing target before touching the fields means a second unbind call fails fast instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrid = null;
    target.etDetail = null;
    target.mIsAnonymous = null;
    target.radioGroup = null;
    target.radioButtonPic = null;
    target.radioButtonVideo = null;
    target.tvLocation = null;

    // Listeners are removed because each one holds the activity; leaving them attached would keep
    // the activity reachable from its views after unbinding.
    llUploadView.setOnClickListener(null);
    llUploadView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
  }
}
