/*
 * Binds UploadSuccessActivity's reward text field and attaches debounced listeners to six buttons.
 * Three share buttons all go to onClickShare, and dismiss, login and regist go to their own
 * handlers. unbind() clears the field and each listener once and throws if called again.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class UploadSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: unbind() nulls it first and refuses to run when it is already null.
   */
  private UploadSuccessActivity target;

  /**
   * Each clickable view is held only so that unbind() can remove its listener, since none of these
   * buttons is an activity field.
   */
  private View viewSina;

  private View viewComment;

  private View viewWechat;

  private View viewDismiss;

  private View viewLogin;

  private View viewRegist;

  @UiThread
  public UploadSuccessActivity_ViewBinding(UploadSuccessActivity target) {
    // The decor view is the lookup root, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadSuccessActivity_ViewBinding(final UploadSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.reward is absent or not a TextView, so the layout must provide it even in the
    // event-share mode, where it is hidden.
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'mTvReward'", TextView.class);
    // sina, comment and wechat share one handler. The clicked view is passed through because
    // onClickShare switches on its id to pick the share target.
    view = Utils.findRequiredView(source, R.id.sina, "method 'onClickShare'");
    viewSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickShare(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'onClickShare'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickShare(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onClickShare'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickShare(clickedView);
      }
    });
    // dismiss, login and regist call handlers that take no view, so the clicked view is dropped
    // here.
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onDismiss'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onLogin'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.regist, "method 'onRegist'");
    viewRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadSuccessActivity target = this.target;
    // Nulling target before the clearing steps makes a second unbind() fail at this guard rather
    // than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReward = null;

    // Removing the listeners releases the activity, which each anonymous listener captured as
    // target.
    viewSina.setOnClickListener(null);
    viewSina = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
  }
}
