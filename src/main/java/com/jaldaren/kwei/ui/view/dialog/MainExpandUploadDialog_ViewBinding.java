/*
 * Connects a MainExpandUploadDialog to its layout. The constructor finds nine required views under
 * the given root and stores them in the dialog's fields. Five of them, the three choice labels and
 * the back and dismiss icons, are also clickable and get debounced listeners that call the
 * matching dialog method. The clickable views are kept in this class's own fields, so that unbind
 * can remove their listeners after nulling all nine dialog fields; unbind may run only once.
 */
package com.jaldaren.kwei.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MainExpandUploadDialog_ViewBinding implements Unbinder {
  private MainExpandUploadDialog target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; backView pairs with ivBack
   * and dismissView pairs with ivDismiss.
   */
  private View backView;

  private View caseUploadView;

  private View policeChoicenessView;

  private View activityChoicenessView;

  private View dismissView;

  @UiThread
  public MainExpandUploadDialog_ViewBinding(MainExpandUploadDialog target) {
    // Uses the decor view of the dialog window as the search root, so the dialog's content view
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainExpandUploadDialog_ViewBinding(final MainExpandUploadDialog target, View source) {
    this.target = target;

    View view;
    // vBackground is stored as a plain View, with no type check.
    target.vBackground = Utils.findRequiredView(source, R.id.vBackground, "field 'vBackground'");
    target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rlOperation, "field 'rlOperation'", RelativeLayout.class);
    target.llActivities = Utils.findRequiredViewAsType(source, R.id.llActivities, "field 'llActivities'", LinearLayout.class);
    target.vpActivities = Utils.findRequiredViewAsType(source, R.id.vpActivities, "field 'vpActivities'", ViewPager.class);
    // A view that is both a field and a click target is looked up once, then cast with a type
    // check to fill the field; a wrong type fails with the field named in the message.
    view = Utils.findRequiredView(source, R.id.tvCaseUpload, "field 'tvCaseUpload' and method 'startToPopularEventUpload'");
    target.tvCaseUpload = Utils.castView(view, R.id.tvCaseUpload, "field 'tvCaseUpload'", TextView.class);
    caseUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only this handler receives the clicked view; the other four handlers take no arguments.
        target.startToPopularEventUpload(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPoliceChoiceness, "field 'tvPoliceChoiceness' and method 'startToPoliceEventUpload'");
    target.tvPoliceChoiceness = Utils.castView(view, R.id.tvPoliceChoiceness, "field 'tvPoliceChoiceness'", TextView.class);
    policeChoicenessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startToPoliceEventUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvActivityChoiceness, "field 'tvActivityChoiceness' and method 'reqActivityInfoForUpload'");
    target.tvActivityChoiceness = Utils.castView(view, R.id.tvActivityChoiceness, "field 'tvActivityChoiceness'", TextView.class);
    activityChoicenessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reqActivityInfoForUpload();
      }
    });
    // Back is wired to hideMoreActivitiesThenShowCaseAndActivity, not to dismissing; closing goes
    // through ivDismiss and dismissUploadDialog.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'hideMoreActivitiesThenShowCaseAndActivity'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideMoreActivitiesThenShowCaseAndActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDismiss, "field 'ivDismiss' and method 'dismissUploadDialog'");
    target.ivDismiss = Utils.castView(view, R.id.ivDismiss, "field 'ivDismiss'", ImageView.class);
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissUploadDialog();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MainExpandUploadDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBackground = null;
    target.rlOperation = null;
    target.llActivities = null;
    target.vpActivities = null;
    target.tvCaseUpload = null;
    target.tvPoliceChoiceness = null;
    target.tvActivityChoiceness = null;
    target.ivBack = null;
    target.ivDismiss = null;

    // Removing each listener drops its reference to the dialog before the clickable view itself is
    // released.
    caseUploadView.setOnClickListener(null);
    caseUploadView = null;
    policeChoicenessView.setOnClickListener(null);
    policeChoicenessView = null;
    activityChoicenessView.setOnClickListener(null);
    activityChoicenessView = null;
    backView.setOnClickListener(null);
    backView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
