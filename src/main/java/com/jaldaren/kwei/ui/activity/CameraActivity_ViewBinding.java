/*
 * Connects CameraActivity's annotated fields and click handlers to the views in its layout, and
 * undoes the connection in unbind. Each view is looked up by id under source, cast to its field's
 * type and stored on the activity. Each view with a handler gets a DebouncingOnClickListener that
 * forwards to the matching CameraActivity method and is also kept in a private field for unbind.
 * Several ids share a handler: take and task_camera both call onTake, task_use and okBtn both call
 * onUse, and the current-flash icon and the title-bar right icon both call showToggleFlashMode.
 */
package com.jaldaren.kwei.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.ui.view.camera.CameraContainer;
import com.obnotix.yp.R;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private CameraActivity target;

  /**
   * These twelve fields hold every view given a click listener, so unbind can remove each one;
   * okBtn, cancleBtn, discover_mask and task_delete have no activity field and are referenced only
   * here.
   */
  private View viewFlashAuto;

  private View viewFlashOn;

  private View viewFlashOff;

  private View viewCurrentFlashMode;

  private View viewTitleBarRight;

  private View viewTake;

  private View viewTaskUse;

  private View viewTaskCamera;

  private View viewOk;

  private View viewCancel;

  private View viewDiscoverMask;

  private View viewTaskDelete;

  /**
   * Binds against the window's decor view, so every id in the activity's content can be found.
   */
  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming this field and method, when the id is missing
    // from the layout, so the field is never left silently null.
    view = Utils.findRequiredView(source, R.id.rBtnCameraFlashAuto, "field 'rBtnCameraFlashAuto' and method 'toggleFlashMode'");
    target.rBtnCameraFlashAuto = Utils.castView(view, R.id.rBtnCameraFlashAuto, "field 'rBtnCameraFlashAuto'", RadioButton.class);
    viewFlashAuto = view;
    // These listeners share one debounce: a click is dropped while an earlier one is still waiting
    // for its re-enable post on the main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three radio buttons pass the clicked view, and toggleFlashMode switches on its id.
        target.toggleFlashMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtnCameraFlashOn, "field 'rBtnCameraFlashOn' and method 'toggleFlashMode'");
    target.rBtnCameraFlashOn = Utils.castView(view, R.id.rBtnCameraFlashOn, "field 'rBtnCameraFlashOn'", RadioButton.class);
    viewFlashOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFlashMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rBtnCameraFlashOff, "field 'rBtnCameraFlashOff' and method 'toggleFlashMode'");
    target.rBtnCameraFlashOff = Utils.castView(view, R.id.rBtnCameraFlashOff, "field 'rBtnCameraFlashOff'", RadioButton.class);
    viewFlashOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFlashMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCurrentCameraFlashMode, "field 'ivCurrentCameraFlashMode' and method 'showToggleFlashMode'");
    target.ivCurrentCameraFlashMode = Utils.castView(view, R.id.ivCurrentCameraFlashMode, "field 'ivCurrentCameraFlashMode'", ImageView.class);
    viewCurrentFlashMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showToggleFlashMode();
      }
    });
    // Views without a click handler are bound by a direct typed lookup.
    target.bg_white = Utils.findRequiredViewAsType(source, R.id.bg_white, "field 'bg_white'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.camera_title = Utils.findRequiredViewAsType(source, R.id.camera_title, "field 'camera_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight' and method 'showToggleFlashMode'");
    target.ivTitleBarRight = Utils.castView(view, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    viewTitleBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showToggleFlashMode();
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", CameraContainer.class);
    // Shares onTake with task_camera below, so tapping either view starts a capture.
    view = Utils.findRequiredView(source, R.id.take, "field 'mBtnTake' and method 'onTake'");
    target.mBtnTake = Utils.castView(view, R.id.take, "field 'mBtnTake'", ImageView.class);
    viewTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTake();
      }
    });
    target.mLlCameraResult = Utils.findRequiredViewAsType(source, R.id.llCameraResult, "field 'mLlCameraResult'", LinearLayout.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhoto'", ImageView.class);
    // task_use and task_camera are stored without a cast because their activity fields are
    // declared as View.
    view = Utils.findRequiredView(source, R.id.task_use, "field 'mMaskUse' and method 'onUse'");
    target.mMaskUse = view;
    viewTaskUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUse();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_camera, "field 'mMaskCamera' and method 'onTake'");
    target.mMaskCamera = view;
    viewTaskCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTake();
      }
    });
    target.mCameraTop = Utils.findRequiredView(source, R.id.camera_top, "field 'mCameraTop'");
    // okBtn, cancleBtn, discover_mask and task_delete are looked up only to attach their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'onUse'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUse();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancleBtn, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_mask, "method 'onBottomMaskClick'");
    viewDiscoverMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomMaskClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_delete, "method 'onTaskDelete'");
    viewTaskDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaskDelete();
      }
    });
  }

  /**
   * Throws if called a second time. Otherwise it clears target first, then nulls every bound
   * activity field and removes each stored listener, which drops the listeners' references to the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rBtnCameraFlashAuto = null;
    target.rBtnCameraFlashOn = null;
    target.rBtnCameraFlashOff = null;
    target.ivCurrentCameraFlashMode = null;
    target.bg_white = null;
    target.title = null;
    target.camera_title = null;
    target.ivTitleBarRight = null;
    target.mContainer = null;
    target.mBtnTake = null;
    target.mLlCameraResult = null;
    target.mPhoto = null;
    target.mMaskUse = null;
    target.mMaskCamera = null;
    target.mCameraTop = null;

    viewFlashAuto.setOnClickListener(null);
    viewFlashAuto = null;
    viewFlashOn.setOnClickListener(null);
    viewFlashOn = null;
    viewFlashOff.setOnClickListener(null);
    viewFlashOff = null;
    viewCurrentFlashMode.setOnClickListener(null);
    viewCurrentFlashMode = null;
    viewTitleBarRight.setOnClickListener(null);
    viewTitleBarRight = null;
    viewTake.setOnClickListener(null);
    viewTake = null;
    viewTaskUse.setOnClickListener(null);
    viewTaskUse = null;
    viewTaskCamera.setOnClickListener(null);
    viewTaskCamera = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDiscoverMask.setOnClickListener(null);
    viewDiscoverMask = null;
    viewTaskDelete.setOnClickListener(null);
    viewTaskDelete = null;
  }
}
