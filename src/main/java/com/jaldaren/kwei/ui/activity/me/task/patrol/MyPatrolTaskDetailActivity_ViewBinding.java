/*
 * Wires MyPatrolTaskDetailActivity to its layout. The constructor finds each required view by id,
 * casts it and stores it in the activity's field, then attaches debounced click listeners that
 * call onClickExecute for the ok button and onMapClick for the maps view. unbind reverses all of
 * this and may run only once.
 */
package com.jaldaren.kwei.ui.activity.me.task.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obnotix.yp.R;

public class MyPatrolTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MyPatrolTaskDetailActivity target;

  private View viewOk;

  private View viewMaps;

  @UiThread
  public MyPatrolTaskDetailActivity_ViewBinding(MyPatrolTaskDetailActivity target) {
    // Uses the window's decor view as the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPatrolTaskDetailActivity_ViewBinding(final MyPatrolTaskDetailActivity target,
          View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'mTvTitle'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.range, "field 'mTvRange'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mTvDistance'", TextView.class);
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tvTaskDesc, "field 'tvTaskDesc'", TextView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownView'", CountdownView.class);
    target.mLayBom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    // The ok view is both a field and a click target, so it is found once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.ok, "field 'mBtnCheck' and method 'onClickExecute'");
    target.mBtnCheck = Utils.castView(view, R.id.ok, "field 'mBtnCheck'", Button.class);
    viewOk = view;
    // DebouncingOnClickListener drops clicks that come right after one already handled, so a
    // double tap does not start the next page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExecute();
      }
    });
    // The maps view has no field, and it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
    viewMaps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPatrolTaskDetailActivity target = this.target;
    // A second unbind throws rather than failing on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.position = null;
    target.mTvRange = null;
    target.mTvDistance = null;
    target.tvTaskDesc = null;
    target.mCountdownView = null;
    target.mLayBom = null;
    target.mScrollView = null;
    target.mListView = null;
    target.mBtnCheck = null;

    // Removing the listeners frees the anonymous classes that hold the activity.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewMaps.setOnClickListener(null);
    viewMaps = null;
  }
}
