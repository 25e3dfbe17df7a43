/*
 * Binds the title and body TextViews of the help text screen into the activity's fields, searching
 * from the window's decor view, and clears both in unbind(). A missing id, or a view that is not a
 * TextView, makes the lookup throw. unbind() throws on a second call, since target is then null.
 */
package com.jaldaren.kwei.ui.activity.me.setting.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class HelpTextActivity_ViewBinding implements Unbinder {
  private HelpTextActivity target;

  @UiThread
  public HelpTextActivity_ViewBinding(HelpTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpTextActivity_ViewBinding(HelpTextActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvText = null;
  }
}
