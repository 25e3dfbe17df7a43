/*
 * Binds the form of an UploadRentalHouseTaskActivity: a grid, four text inputs, an anonymity
 * checkbox, a location label, four text views that act as pickers, and the location and upload
 * buttons. Each picker has both a text view and a separate icon view, and both call the same
 * activity method. Either one therefore opens the street, identity, tenant-number or visit-time
 * chooser. The constructor needs the layout already set. unbind clears the fields and all eleven
 * click listeners, and it may run only once.
 */
package com.jaldaren.kwei.ui.activity.upload.policetask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class UploadRentalHouseTaskActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is what makes a second unbind call throw.
   */
  private UploadRentalHouseTaskActivity target;

  /**
   * The four picker text views are also activity fields. They are kept here as well so unbind can
   * detach their listeners without reading the activity's fields.
   */
  private View streetNameView;

  private View yourIdentityView;

  private View tenantNumberView;

  private View visitTimeView;

  /**
   * These are the icon counterparts of the pickers. The activity has no fields for them, so these
   * references are the only way unbind can reach them.
   */
  private View ivStreetNameView;

  private View ivYourIdentityView;

  private View ivTenantNumberView;

  private View ivVisitTimeView;

  private View llUploadView;

  private View btnLocationView;

  private View uploadBtnView;

  @UiThread
  public UploadRentalHouseTaskActivity_ViewBinding(UploadRentalHouseTaskActivity target) {
    // The search root is the decor view, so this must run after the activity's layout is set.
    // Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadRentalHouseTaskActivity_ViewBinding(final UploadRentalHouseTaskActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type. The quoted
    // description appears in that exception.
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'mGrid'", GridView.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mAddressDetail'", EditText.class);
    target.mTenantName = Utils.findRequiredViewAsType(source, R.id.tenant_name, "field 'mTenantName'", EditText.class);
    target.mTenantPhone = Utils.findRequiredViewAsType(source, R.id.tenant_phone, "field 'mTenantPhone'", EditText.class);
    target.mOtherDetail = Utils.findRequiredViewAsType(source, R.id.other_detail, "field 'mOtherDetail'", EditText.class);
    target.mIsAnonymous = Utils.findRequiredViewAsType(source, R.id.checkbox_is_anonymous, "field 'mIsAnonymous'", CheckBox.class);
    // One view serves as both a field and a click target. findRequiredView fetches it without a
    // type, castView checks it is a TextView before assigning it, and the same view then gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.street_name, "field 'tvStreetName' and method 'chooseStreet'");
    target.tvStreetName = Utils.castView(view, R.id.street_name, "field 'tvStreetName'", TextView.class);
    streetNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed along. chooseStreet receives this text view here, but receives
        // the icon when the call comes from the iv_street_name listener below.
        target.chooseStreet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.your_identity, "field 'tvYourIdentity' and method 'chooseIdentity'");
    target.tvYourIdentity = Utils.castView(view, R.id.your_identity, "field 'tvYourIdentity'", TextView.class);
    yourIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseIdentity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_number, "field 'tvTenantNumber' and method 'choosenumber'");
    target.tvTenantNumber = Utils.castView(view, R.id.tenant_number, "field 'tvTenantNumber'", TextView.class);
    tenantNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosenumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_time, "field 'tvVisitTime' and method 'chooseVisitTime'");
    target.tvVisitTime = Utils.castView(view, R.id.visit_time, "field 'tvVisitTime'", TextView.class);
    visitTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseVisitTime(v);
      }
    });
    // tv_location is bound only as a field. Taps reach onMapClick through btn_location instead.
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // Icon views are bound without a field, only as a second way to open the chooser that the
    // matching text view opens.
    view = Utils.findRequiredView(source, R.id.iv_street_name, "method 'chooseStreet'");
    ivStreetNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseStreet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_your_identity, "method 'chooseIdentity'");
    ivYourIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseIdentity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tenant_number, "method 'choosenumber'");
    ivTenantNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosenumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_visit_time, "method 'chooseVisitTime'");
    ivVisitTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseVisitTime(v);
      }
    });
    // Tapping the llUpload container calls hideKeyboard, passing the container as the view.
    view = Utils.findRequiredView(source, R.id.llUpload, "method 'hideKeyboard'");
    llUploadView = view;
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
        // onMapClick takes no argument, so the tapped button is not passed on.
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
    // The activity is read into a local before this.target is cleared, so the method can still
    // null its fields. A repeated call sees null and throws.
    UploadRentalHouseTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected with their layout even if the activity object
    // lives longer.
    target.mGrid = null;
    target.mAddressDetail = null;
    target.mTenantName = null;
    target.mTenantPhone = null;
    target.mOtherDetail = null;
    target.mIsAnonymous = null;
    target.tvStreetName = null;
    target.tvYourIdentity = null;
    target.tvTenantNumber = null;
    target.tvVisitTime = null;
    target.tv_location = null;

    // Each listener captures the activity, so every one is removed, including those on the icon
    // views, before the stored references are dropped.
    streetNameView.setOnClickListener(null);
    streetNameView = null;
    yourIdentityView.setOnClickListener(null);
    yourIdentityView = null;
    tenantNumberView.setOnClickListener(null);
    tenantNumberView = null;
    visitTimeView.setOnClickListener(null);
    visitTimeView = null;
    ivStreetNameView.setOnClickListener(null);
    ivStreetNameView = null;
    ivYourIdentityView.setOnClickListener(null);
    ivYourIdentityView = null;
    ivTenantNumberView.setOnClickListener(null);
    ivTenantNumberView = null;
    ivVisitTimeView.setOnClickListener(null);
    ivVisitTimeView = null;
    llUploadView.setOnClickListener(null);
    llUploadView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
  }
}
