/*
 * Binds the list activity's views from a root view into the activity's fields and wires five
 * debounced click listeners that forward to the activity's handler methods. All lookups and wiring
 * happen in the constructor, so the layout must already be set when it runs. unbind reverses this
 * once: it clears the activity reference, nulls every bound field and removes each listener, and a
 * second call throws.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.LoadMoreGridView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OneActivityListActivity_ViewBinding implements Unbinder {
  private OneActivityListActivity target;

  /**
   * This and the four view fields below hold each clicked view so unbind can remove its listener.
   * The filter view has no field on the activity, so its field here is the only handle to it.
   */
  private View emptyView;

  private View uploadView;

  private View finishView;

  private View instructionsView;

  private View filterView;

  @UiThread
  public OneActivityListActivity_ViewBinding(OneActivityListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneActivityListActivity_ViewBinding(final OneActivityListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not of the given class, and the
    // quoted description names the field in that error.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty' and method 'onClickEmpty'");
    target.mEmpty = view;
    emptyView = view;
    // The debouncing listener filters rapid repeat clicks before calling the handler, so a quick
    // double tap does not run onClickEmpty twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmpty();
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", LoadMoreGridView.class);
    target.mLlActivityFloatBoard = Utils.findRequiredView(source, R.id.llActivityFloatBoard, "field 'mLlActivityFloatBoard'");
    view = Utils.findRequiredView(source, R.id.tvActivityFloatUpload, "field 'tvActivityFloatUpload' and method 'gotoUploadPager'");
    target.tvActivityFloatUpload = view;
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoUploadPager();
      }
    });
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.llTitleLeftRight = Utils.findRequiredViewAsType(source, R.id.llTitleLeftRight, "field 'llTitleLeftRight'", RelativeLayout.class);
    // The view is fetched untyped first because the same object must be kept in finishView for its
    // listener, then cast to RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.titleLeftOnly, "field 'titleLeftOnly' and method 'finishThis'");
    target.titleLeftOnly = Utils.castView(view, R.id.titleLeftOnly, "field 'titleLeftOnly'", RelativeLayout.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishThis();
      }
    });
    view = Utils.findRequiredView(source, R.id.titleRightOnly, "field 'titleRightOnly' and method 'showActivityInstructionsDialog'");
    target.titleRightOnly = Utils.castView(view, R.id.titleRightOnly, "field 'titleRightOnly'", RelativeLayout.class);
    instructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showActivityInstructionsDialog();
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvActivityFloatFilter, "method 'gotoFilterPage'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoFilterPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneActivityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else means a second unbind fails at the check above
    // instead of touching released views.
    this.target = null;

    target.mPtrFrame = null;
    target.mEmpty = null;
    target.mGridView = null;
    target.mLlActivityFloatBoard = null;
    target.tvActivityFloatUpload = null;
    target.vDivider = null;
    target.vStatusBar = null;
    target.llTitleLeftRight = null;
    target.titleLeftOnly = null;
    target.titleRightOnly = null;
    target.llTitle = null;

    // Detaching listeners drops the anonymous classes, which capture the activity through the
    // final target parameter.
    emptyView.setOnClickListener(null);
    emptyView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    instructionsView.setOnClickListener(null);
    instructionsView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
