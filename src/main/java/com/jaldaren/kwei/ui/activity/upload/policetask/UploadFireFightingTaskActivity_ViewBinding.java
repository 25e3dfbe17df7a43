/*
 * Butter Knife binding for UploadFireFightingTaskActivity. The constructor resolves ten required
 * views into the activity's fields and attaches debouncing click listeners to five views,
 * forwarding to upload, chooseStreet (from both the street text and its icon), hideKeyboard and
 * onMapClick. Click-only views are kept in private fields so unbind() can detach their listeners
 * after nulling the activity's fields. A layout missing any of these ids makes construction throw.
 */
package com.jaldaren.kwei.ui.activity.upload.policetask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class UploadFireFightingTaskActivity_ViewBinding implements Unbinder {
  private UploadFireFightingTaskActivity target;

  /**
   * Retained only so unbind can remove the upload click listener; the activity's own reference is
   * uploadBtn.
   */
  private View viewUploadBtn;

  private View viewStreetName;

  private View viewStreetNameIcon;

  private View viewUploadLayout;

  private View viewLocationBtn;

  @UiThread
  public UploadFireFightingTaskActivity_ViewBinding(UploadFireFightingTaskActivity target) {
    // Defaults the lookup root to the window's decor view, which requires the activity's content
    // view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadFireFightingTaskActivity_ViewBinding(final UploadFireFightingTaskActivity target,
      View source) {
    this.target = target;

    View view;
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'mGrid'", GridView.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mAddressDetail'", EditText.class);
    target.mEventDetail = Utils.findRequiredViewAsType(source, R.id.event_detail, "field 'mEventDetail'", EditText.class);
    target.mIsAnonymous = Utils.findRequiredViewAsType(source, R.id.checkbox_is_anonymous, "field 'mIsAnonymous'", CheckBox.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonPic = Utils.findRequiredViewAsType(source, R.id.check_pic, "field 'radioButtonPic'", RadioButton.class);
    target.radioButtonVideo = Utils.findRequiredViewAsType(source, R.id.check_video, "field 'radioButtonVideo'", RadioButton.class);
    // One lookup serves both the uploadBtn field and the upload() click handler; castView
    // additionally checks the view is a Button.
    view = Utils.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'upload'");
    target.uploadBtn = Utils.castView(view, R.id.upload_btn, "field 'uploadBtn'", Button.class);
    viewUploadBtn = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap does not trigger
    // upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload();
      }
    });
    // tvStreetName is both a display field and a click target that calls chooseStreet with the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.street_name, "field 'tvStreetName' and method 'chooseStreet'");
    target.tvStreetName = Utils.castView(view, R.id.street_name, "field 'tvStreetName'", TextView.class);
    viewStreetName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseStreet(v);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // The street icon has no field of its own but shares the chooseStreet handler, so tapping
    // either the text or the icon behaves the same.
    view = Utils.findRequiredView(source, R.id.iv_street_name, "method 'chooseStreet'");
    viewStreetNameIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseStreet(v);
      }
    });
    // Taps on the surrounding upload layout call hideKeyboard, letting the user dismiss the soft
    // keyboard by touching outside the inputs.
    view = Utils.findRequiredView(source, R.id.llUpload, "method 'hideKeyboard'");
    viewUploadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideKeyboard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onMapClick'");
    viewLocationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFireFightingTaskActivity target = this.target;
    // Bindings are single-use; target is cleared first so any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrid = null;
    target.mAddressDetail = null;
    target.mEventDetail = null;
    target.mIsAnonymous = null;
    target.radioGroup = null;
    target.radioButtonPic = null;
    target.radioButtonVideo = null;
    target.uploadBtn = null;
    target.tvStreetName = null;
    target.tvLocation = null;

    // Listeners are removed before the references are dropped so these views no longer call into
    // the unbound activity.
    viewUploadBtn.setOnClickListener(null);
    viewUploadBtn = null;
    viewStreetName.setOnClickListener(null);
    viewStreetName = null;
    viewStreetNameIcon.setOnClickListener(null);
    viewStreetNameIcon = null;
    viewUploadLayout.setOnClickListener(null);
    viewUploadLayout = null;
    viewLocationBtn.setOnClickListener(null);
    viewLocationBtn = null;
  }
}
