/*
 * Binds the home fragment's views from a root view supplied by the caller into the fragment's
 * fields, and makes a click on the title bar call backTop. There is no window to fall back on, so
 * the only constructor needs the source view. unbind may run once: it nulls the fragment reference
 * and fields, then detaches the listener.
 */
package com.jaldaren.kwei.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View titleBarView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_unread_msg = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg, "field 'tv_unread_msg'", TextView.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
    target.vToolBarBg = Utils.findRequiredView(source, R.id.vToolBarBg, "field 'vToolBarBg'");
    target.ivCommonTitleBarDivider = Utils.findRequiredView(source, R.id.ivCommonTitleBarDivider, "field 'ivCommonTitleBarDivider'");
    // The fragment's message icon and its container are bound from the generic right-side title
    // bar views of the layout.
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivMessage'", ImageView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_right, "field 'rlMessage'", RelativeLayout.class);
    // The title bar has no field on the fragment; titleBarView is kept only so unbind can remove
    // this listener.
    view = Utils.findRequiredView(source, R.id.rl_common_titlebar, "method 'backTop'");
    titleBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means unbind already ran, so this check turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.rv_list = null;
    target.tv_unread_msg = null;
    target.vStatusBar = null;
    target.tv_main_title = null;
    target.vToolBarBg = null;
    target.ivCommonTitleBarDivider = null;
    target.ivMessage = null;
    target.rlMessage = null;

    titleBarView.setOnClickListener(null);
    titleBarView = null;
  }
}
