/*
 * Finds the views of an UploadIllegalTaskActivity layout, stores them in the activity's fields,
 * and connects three clickable views to its hideKeyboard, onMapClick and upload methods. The
 * constructor must run once the layout is in place, because every lookup is required. unbind
 * undoes the work exactly once, clearing both the fields and the listeners.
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

public class UploadIllegalTaskActivity_ViewBinding implements Unbinder {
  private UploadIllegalTaskActivity target;

  /**
   * The activity has no fields for these click-only views, so these are the only references unbind
   * can use to detach their listeners.
   */
  private View llUploadView;

  private View btnLocationView;

  private View uploadBtnView;

  @UiThread
  public UploadIllegalTaskActivity_ViewBinding(UploadIllegalTaskActivity target) {
    // The search starts from the window's decor view. If this runs before the layout is set, the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadIllegalTaskActivity_ViewBinding(final UploadIllegalTaskActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'mGrid'", GridView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.mIsAnonymous = Utils.findRequiredViewAsType(source, R.id.checkbox_is_anonymous, "field 'mIsAnonymous'", CheckBox.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonPic = Utils.findRequiredViewAsType(source, R.id.check_pic, "field 'radioButtonPic'", RadioButton.class);
    target.radioButtonVideo = Utils.findRequiredViewAsType(source, R.id.check_video, "field 'radioButtonVideo'", RadioButton.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llUpload, "method 'hideKeyboard'");
    llUploadView = view;
    // The debouncing listener ignores a click that arrives before an earlier click has finished
    // being handled on the main thread. This stops a double tap within that window from calling
    // the handler twice.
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
    // Keeping a local copy lets the method clear this.target first and still reach the activity. A
    // second call then finds null and throws.
    UploadIllegalTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrid = null;
    target.etDetail = null;
    target.mIsAnonymous = null;
    target.radioGroup = null;
    target.radioButtonPic = null;
    target.radioButtonVideo = null;
    target.tvLocation = null;

    // Each anonymous listener holds the activity. Removing the listeners stops the views from
    // keeping the activity alive.
    llUploadView.setOnClickListener(null);
    llUploadView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
  }
}
