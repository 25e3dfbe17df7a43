/*
 * Looks up MyMsgClassificationListActivity's refresh frame, swipe-menu list and three title bar
 * views by id and stores them in the activity's fields. unbind nulls the fields once and throws if
 * it is called again.
 */
package com.jaldaren.kwei.ui.activity.me.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class MyMsgClassificationListActivity_ViewBinding implements Unbinder {
  private MyMsgClassificationListActivity target;

  @UiThread
  public MyMsgClassificationListActivity_ViewBinding(MyMsgClassificationListActivity target) {
    // Uses the window's decor view as the search root, so all five ids must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMsgClassificationListActivity_ViewBinding(MyMsgClassificationListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is missing or the view has another type,
    // so a layout change fails on creation rather than later.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.material_style_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.smRcList = Utils.findRequiredViewAsType(source, R.id.smRcList, "field 'smRcList'", SwipeMenuRecyclerView.class);
    // The left text and image and the right text of the title bar are bound as fields, so the
    // activity can change them directly.
    target.barLeftTextView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'barLeftTextView'", TextView.class);
    target.barLeftImageView = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'barLeftImageView'", ImageView.class);
    target.barRightTextView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'barRightTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMsgClassificationListActivity target = this.target;
    // target being null means unbind already ran; the second call is reported rather than ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPtrFrame = null;
    target.smRcList = null;
    target.barLeftTextView = null;
    target.barLeftImageView = null;
    target.barRightTextView = null;
  }
}
