/*
 * Fills TopicNewsActivity's @BindView fields by view id and sends clicks on the title bar's right
 * icon to share(); unbind undoes both. The one-argument constructor searches the activity's decor
 * view, so it has to run after setContentView has set the layout. If a required id is missing from
 * the layout, binding fails with the field or method name given in the description string.
 */
package com.jaldaren.kwei.ui.activity.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

public class TopicNewsActivity_ViewBinding implements Unbinder {
  private TopicNewsActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View titleBarRightView;

  @UiThread
  public TopicNewsActivity_ViewBinding(TopicNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicNewsActivity_ViewBinding(final TopicNewsActivity target, View source) {
    this.target = target;

    View view;
    target.mWvNews = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvNews'", WebView.class);
    target.edit_text_comment = Utils.findRequiredViewAsType(source, R.id.edit_text_comment, "field 'edit_text_comment'", TextView.class);
    target.sav_comment = Utils.findRequiredViewAsType(source, R.id.sav_comment, "field 'sav_comment'", ScaleAnimatorView.class);
    target.sav_praise = Utils.findRequiredViewAsType(source, R.id.sav_praise, "field 'sav_praise'", ScaleAnimatorView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.nivImageForShare, "field 'mImageView'", ImageView.class);
    // The right icon is looked up once and used both for the ivTitleBarRight field and for the
    // share click listener, so the two always refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight' and method 'share'");
    target.ivTitleBarRight = Utils.castView(view, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    titleBarRightView = view;
    // DebouncingOnClickListener drops a repeat click that comes right after the first, so a double
    // tap does not open two share dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicNewsActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvNews = null;
    target.edit_text_comment = null;
    target.sav_comment = null;
    target.sav_praise = null;
    target.mImageView = null;
    target.ivTitleBarRight = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
  }
}
