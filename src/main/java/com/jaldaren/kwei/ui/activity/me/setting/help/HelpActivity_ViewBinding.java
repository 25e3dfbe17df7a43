/*
 * Binds the help screen's list, empty view and list container into the activity's fields,
 * searching from the window's decor view, and clears them in unbind(). A missing id makes the
 * lookup throw. unbind() throws if called a second time, since a null target marks it as already
 * run.
 */
package com.jaldaren.kwei.ui.activity.me.setting.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ExpandableListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mList = Utils.findRequiredView(source, R.id.list, "field 'mList'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmpty = null;
    target.mList = null;
  }
}
