/*
 * Binds an UploadPhotoActivity's views into its fields and attaches debounced click listeners that
 * forward to its handler methods, and undoes both in unbind(). The constructor looks up each view
 * under the given source, which is the window's decor view when only the activity is passed. It
 * assigns the activity's fields and keeps each clickable view in a private field of its own, so
 * that unbind() can detach that view's listener later. unbind() may run only once: it clears
 * target first, so a second call throws IllegalStateException.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class UploadPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind() uses it both as the activity to clear and
   * as the flag that bindings still exist.
   */
  private UploadPhotoActivity target;

  /**
   * This holds the same view as the activity's mIvTag field. It is kept here only so unbind() can
   * remove the listener after the activity's field has been nulled.
   */
  private View viewIvType;

  private View viewStep5;

  private View viewStep6;

  private View viewStep7;

  private View viewStep8;

  private View viewLlUpload;

  private View viewBtnLocation;

  private View viewIvHelp;

  private View viewBtnUpload;

  private View viewTaskDelete;

  @UiThread
  public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target) {
    // Uses the decor view as the search root, so every id is looked up across the whole window;
    // the activity's content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPhotoActivity_ViewBinding(final UploadPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the description string, if the id is absent under
    // source or the view is not a TextView, so a layout change fails here rather than later as a
    // null field.
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mTvLocation'", TextView.class);
    target.mEtLocDes = Utils.findRequiredViewAsType(source, R.id.location_des, "field 'mEtLocDes'", EditText.class);
    target.mEtPhotDes = Utils.findRequiredViewAsType(source, R.id.photo_des, "field 'mEtPhotDes'", EditText.class);
    // iv_type is both a field and a click target, so it is found once as a plain View and then
    // cast, letting a single lookup serve both uses.
    view = Utils.findRequiredView(source, R.id.iv_type, "field 'mIvTag' and method 'onTypeClick'");
    target.mIvTag = Utils.castView(view, R.id.iv_type, "field 'mIvTag'", ImageView.class);
    viewIvType = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the re-enable
    // posted after the first click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTypeClick();
      }
    });
    target.mTvRewardInfo = Utils.findRequiredViewAsType(source, R.id.tv_reward_info, "field 'mTvRewardInfo'", TextView.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'mGrid'", GridView.class);
    // Steps 5 to 8 are bound as plain Views and all forward to the single onStep(View); the
    // handler can only tell them apart by the clicked view passed in.
    view = Utils.findRequiredView(source, R.id.step5, "field 'mStep5' and method 'onStep'");
    target.mStep5 = view;
    viewStep5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStep(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.step6, "field 'mStep6' and method 'onStep'");
    target.mStep6 = view;
    viewStep6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStep(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.step7, "field 'mStep7' and method 'onStep'");
    target.mStep7 = view;
    viewStep7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStep(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.step8, "field 'mStep8' and method 'onStep'");
    target.mStep8 = view;
    viewStep8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStep(clickedView);
      }
    });
    // No activity field is bound for llUpload; the view is kept only so its listener can be
    // removed in unbind().
    view = Utils.findRequiredView(source, R.id.llUpload, "method 'hideKeyboard'");
    viewLlUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.hideKeyboard(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'help'");
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onMapClick'");
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClickUpload'");
    viewBtnUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_delete, "method 'onTaskDelete'");
    viewTaskDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTaskDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before any clearing, so that a repeated call
    // reaches the guard and throws instead of clearing twice.
    UploadPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any handler or callback that still
    // reads them will get a NullPointerException.
    target.mTvLocation = null;
    target.mEtLocDes = null;
    target.mEtPhotDes = null;
    target.mIvTag = null;
    target.mTvRewardInfo = null;
    target.mGrid = null;
    target.mStep5 = null;
    target.mStep6 = null;
    target.mStep7 = null;
    target.mStep8 = null;

    // Removing each listener matters because the anonymous listeners capture target; while they
    // stay attached, the views keep a reference to the activity.
    viewIvType.setOnClickListener(null);
    viewIvType = null;
    viewStep5.setOnClickListener(null);
    viewStep5 = null;
    viewStep6.setOnClickListener(null);
    viewStep6 = null;
    viewStep7.setOnClickListener(null);
    viewStep7 = null;
    viewStep8.setOnClickListener(null);
    viewStep8 = null;
    viewLlUpload.setOnClickListener(null);
    viewLlUpload = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewBtnUpload.setOnClickListener(null);
    viewBtnUpload = null;
    viewTaskDelete.setOnClickListener(null);
    viewTaskDelete = null;
  }
}
