package com.jaldaren.kwei.ui.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.lib.volley.toolbox.NetworkImageView;
import com.obnotix.yp.R;

/**
 * Binds UploadTypeActivity's photo and background fields and attaches debounced listeners to ten
 * views: eight category buttons to onTypeClick, plus back and task delete. Each clickable view is
 * kept in its own field. unbind() clears both activity fields and every listener and throws if it
 * is called a second time.
 */
public class UploadTypeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the guard in unbind() relies on this to detect a repeated call.
   */
  private UploadTypeActivity target;

  /**
   * None of the clickable views is an activity field; each is stored here only so unbind() can
   * detach its listener.
   */
  private View viewTypeSdlj;

  private View viewTypeSsph;

  private View viewTypeSgrm;

  private View viewTypeTfsj;

  private View viewTypeLjwr;

  private View viewTypeHjph;

  private View viewTypeQtaj;

  private View viewTaskUse;

  private View viewBack;

  private View viewTaskDelete;

  @UiThread
  public UploadTypeActivity_ViewBinding(UploadTypeActivity target) {
    // Looks up views from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadTypeActivity_ViewBinding(final UploadTypeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.photo is missing or is not a NetworkImageView, since the activity later calls
    // setLocalImageBitmap on it.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mIvPhoto'", NetworkImageView.class);
    target.bg_white = Utils.findRequiredViewAsType(source, R.id.bg_white, "field 'bg_white'", ImageView.class);
    // All eight category ids, task_use included, forward the clicked view to onTypeClick. The
    // handler reads the event type from that view's tag, so each of these views needs a tag in the
    // layout.
    view = Utils.findRequiredView(source, R.id.type_sdlj, "method 'onTypeClick'");
    viewTypeSdlj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTypeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_ssph, "method 'onTypeClick'");
    viewTypeSsph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTypeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_sgrm, "method 'onTypeClick'");
    viewTypeSgrm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTypeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_tfsj, "method 'onTypeClick'");
    viewTypeTfsj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTypeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_ljwr, "method 'onTypeClick'");
    viewTypeLjwr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTypeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_hjph, "method 'onTypeClick'");
    viewTypeHjph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTypeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_qtaj, "method 'onTypeClick'");
    viewTypeQtaj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTypeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_use, "method 'onTypeClick'");
    viewTaskUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTypeClick(clickedView);
      }
    });
    // Back forwards the clicked view, which onBackClick ignores before finishing the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
    // task_delete calls onTaskDelete without arguments; the handler only opens the confirm dialog.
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
    UploadTypeActivity target = this.target;
    // The local copy lets the field be nulled first, so a repeated unbind() fails at this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.bg_white = null;

    // Detaching each listener stops the views from holding the activity through the captured
    // target.
    viewTypeSdlj.setOnClickListener(null);
    viewTypeSdlj = null;
    viewTypeSsph.setOnClickListener(null);
    viewTypeSsph = null;
    viewTypeSgrm.setOnClickListener(null);
    viewTypeSgrm = null;
    viewTypeTfsj.setOnClickListener(null);
    viewTypeTfsj = null;
    viewTypeLjwr.setOnClickListener(null);
    viewTypeLjwr = null;
    viewTypeHjph.setOnClickListener(null);
    viewTypeHjph = null;
    viewTypeQtaj.setOnClickListener(null);
    viewTypeQtaj = null;
    viewTaskUse.setOnClickListener(null);
    viewTaskUse = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTaskDelete.setOnClickListener(null);
    viewTaskDelete = null;
  }
}
