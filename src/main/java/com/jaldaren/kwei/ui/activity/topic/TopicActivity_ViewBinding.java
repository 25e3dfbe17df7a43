/*
 * Binds the activity's refresh frame, list and empty view, and uses debounced listeners so a tap
 * on the empty view calls onClickEmpty and a tap on the back-to-top view calls backTop; unbind
 * undoes all of it.
 */
package com.jaldaren.kwei.ui.activity.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  private View backTopView;

  private View emptyView;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // With only the activity given, lookups start from its window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    View view;
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
    // The empty view is both a field of the activity and a click target, so it is also kept in
    // emptyView, which lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty' and method 'onClickEmpty'");
    target.mEmpty = view;
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmpty();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_top, "method 'backTop'");
    backTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // Unbind may run only once; the target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;

    emptyView.setOnClickListener(null);
    emptyView = null;
    backTopView.setOnClickListener(null);
    backTopView = null;
  }
}
