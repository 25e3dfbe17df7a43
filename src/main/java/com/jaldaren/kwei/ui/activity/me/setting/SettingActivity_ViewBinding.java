/*
 * Looks up the required ListView with id list_view under a root view and stores it in
 * SettingActivity's mListView; unbind clears that field again and can be called only once per
 * instance.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity activityTarget;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity activityTarget) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set.
    this(activityTarget, activityTarget.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity activityTarget, View rootView) {
    this.activityTarget = activityTarget;

    // A missing or wrongly typed view fails here with an exception naming mListView, rather than
    // as a later null dereference.
    activityTarget.mListView = Utils.findRequiredViewAsType(rootView, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity activityTarget = this.activityTarget;
    // Because activityTarget is nulled right after this check, a second unbind throws instead of
    // repeating.
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");
    this.activityTarget = null;

    activityTarget.mListView = null;
  }
}
