/*
 * Binds TaskFragment's view fields, string fields and click handlers to a root view, and undoes
 * that in unbind. The constructor looks up each id in source, casts it and stores it in the
 * fragment; for clickable ids it attaches a debouncing listener that forwards to the matching
 * fragment method. Those clickable views are also kept in this object's own fields so unbind can
 * detach the listeners. unbind nulls the fragment reference first, so a second call throws.
 */
package com.jaldaren.kwei.ui.activity.task;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which also marks the bindings as cleared.
   */
  private TaskFragment target;

  /**
   * Views that carry click listeners are held here only so unbind can remove those listeners.
   */
  private View lyOneView;

  private View lyTwoView;

  private View lyThreeView;

  private View lyFourView;

  private View lyFiveView;

  private View tvCurrentTaskTypeView;

  private View myLocationView;

  private View refreshView;

  private View rightView;

  private View viewModeView;

  /**
   * Must run on the UI thread. findRequiredView throws an IllegalStateException whose message
   * includes the description text when an id is missing from source, so the layout must contain
   * every id used here.
   */
  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    View view;
    // The description names both the field and the method, because this view is stored in the
    // fragment and also wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ly_one, "field 'lyOne' and method 'onViewClicked'");
    target.lyOne = Utils.castView(view, R.id.ly_one, "field 'lyOne'", LinearLayout.class);
    lyOneView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id; the same listener
        // shape repeats for all five tab containers.
        target.onViewClicked(p0);
      }
    });
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.viewTwo = Utils.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    view = Utils.findRequiredView(source, R.id.ly_two, "field 'lyTwo' and method 'onViewClicked'");
    target.lyTwo = Utils.castView(view, R.id.ly_two, "field 'lyTwo'", LinearLayout.class);
    lyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.viewThree = Utils.findRequiredView(source, R.id.view_three, "field 'viewThree'");
    view = Utils.findRequiredView(source, R.id.ly_three, "field 'lyThree' and method 'onViewClicked'");
    target.lyThree = Utils.castView(view, R.id.ly_three, "field 'lyThree'", LinearLayout.class);
    lyThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.viewFour = Utils.findRequiredView(source, R.id.view_four, "field 'viewFour'");
    view = Utils.findRequiredView(source, R.id.ly_four, "field 'lyFour' and method 'onViewClicked'");
    target.lyFour = Utils.castView(view, R.id.ly_four, "field 'lyFour'", LinearLayout.class);
    lyFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.viewFive = Utils.findRequiredView(source, R.id.view_five, "field 'viewFive'");
    view = Utils.findRequiredView(source, R.id.ly_five, "field 'lyFive' and method 'onViewClicked'");
    target.lyFive = Utils.castView(view, R.id.ly_five, "field 'lyFive'", LinearLayout.class);
    lyFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDivider = Utils.findRequiredView(source, R.id.ivDivider, "field 'ivDivider'");
    // This click goes to showTaskTypePopup, which takes no arguments, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.tvCurrentTaskType, "field 'tvCurrentTaskType' and method 'showTaskTypePopup'");
    target.tvCurrentTaskType = Utils.castView(view, R.id.tvCurrentTaskType, "field 'tvCurrentTaskType'", TextView.class);
    tvCurrentTaskTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTaskTypePopup();
      }
    });
    view = Utils.findRequiredView(source, R.id.crdV_myCurrentLocation, "field 'crdV_myCurrentLocation' and method 'current'");
    target.crdV_myCurrentLocation = Utils.castView(view, R.id.crdV_myCurrentLocation, "field 'crdV_myCurrentLocation'", CardView.class);
    myLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.current();
      }
    });
    view = Utils.findRequiredView(source, R.id.crdV_refresh, "field 'crdV_refresh' and method 'refreshData'");
    target.crdV_refresh = Utils.castView(view, R.id.crdV_refresh, "field 'crdV_refresh'", CardView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshData();
      }
    });
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    // The right id has no fragment field, so rightView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.right, "method 'onRightClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    // Like right, tvViewMode is bound for its click only and gets no fragment field.
    view = Utils.findRequiredView(source, R.id.tvViewMode, "method 'toggleViewMode'");
    viewModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for toggleViewMode's parameter and throws
        // if it is another type.
        target.toggleViewMode(Utils.castParam(
          p0, "doClick", 0, "toggleViewMode", 0, TextView.class));
      }
    });

    // The two strings are read from the source view's context so they follow that context's
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.task_map = res.getString(R.string.task_map);
    target.task_list = res.getString(R.string.task_list);
  }

  /**
   * Subclasses that override unbind must call this version, or the fields and listeners stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // Reading target into a local and then nulling the field makes a second unbind fail here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOne = null;
    target.viewOne = null;
    target.lyOne = null;
    target.tvTwo = null;
    target.viewTwo = null;
    target.lyTwo = null;
    target.tvThree = null;
    target.viewThree = null;
    target.lyThree = null;
    target.tvFour = null;
    target.viewFour = null;
    target.lyFour = null;
    target.tvFive = null;
    target.viewFive = null;
    target.lyFive = null;
    target.ivDivider = null;
    target.tvCurrentTaskType = null;
    target.crdV_myCurrentLocation = null;
    target.crdV_refresh = null;
    target.vStatusBar = null;

    // Detaching the listeners stops these views from calling into the fragment after unbind, once
    // its fields are already null.
    lyOneView.setOnClickListener(null);
    lyOneView = null;
    lyTwoView.setOnClickListener(null);
    lyTwoView = null;
    lyThreeView.setOnClickListener(null);
    lyThreeView = null;
    lyFourView.setOnClickListener(null);
    lyFourView = null;
    lyFiveView.setOnClickListener(null);
    lyFiveView = null;
    tvCurrentTaskTypeView.setOnClickListener(null);
    tvCurrentTaskTypeView = null;
    myLocationView.setOnClickListener(null);
    myLocationView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    viewModeView.setOnClickListener(null);
    viewModeView = null;
  }
}
