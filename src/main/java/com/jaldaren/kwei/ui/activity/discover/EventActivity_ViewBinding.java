/*
 * Binds EventActivity's four view fields from a root view and attaches the filter and upload views
 * to the activity's click methods. The one-argument constructor uses the window's decor view as
 * the root, so the content view must already be set. unbind clears the fields and both listeners
 * once and throws if it is called again.
 */
package com.jaldaren.kwei.ui.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class EventActivity_ViewBinding implements Unbinder {
  private EventActivity target;

  private View filterView;
  private View uploadView;

  @UiThread
  public EventActivity_ViewBinding(EventActivity target) {
    // Searches from the decor view so that every view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventActivity_ViewBinding(final EventActivity target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", DropDownListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    View view;
    // One view supplies both the ivFilter field and the click target; it is kept in filterView so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tvActivityFloatFilter, "field 'ivFilter' and method 'onFilterClick'");
    target.ivFilter = Utils.castView(view, R.id.tvActivityFloatFilter, "field 'ivFilter'", TextView.class);
    filterView = view;
    // The debouncing listener drops extra taps that come right after one another, so a double tap
    // does not open the filter screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvActivityFloatUpload, "method 'onUploadClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUploadClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
    target.mEmpty = null;
    target.ivFilter = null;

    // Removing the listeners stops the anonymous listeners from holding the activity through these
    // views.
    filterView.setOnClickListener(null);
    filterView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
