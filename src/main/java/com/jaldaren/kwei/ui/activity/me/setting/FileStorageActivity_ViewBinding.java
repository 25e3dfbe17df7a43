/*
 * Connects FileStorageActivity's annotated fields and item-click handler to views in its layout,
 * and undoes that on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set when it runs. A list row tap is passed to
 * showCleanOneSubjectConfirmDialog along with its position. unbind clears both fields and the
 * click listener, and a second call throws.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class FileStorageActivity_ViewBinding implements Unbinder {
  private FileStorageActivity target;

  /**
   * Kept so unbind can remove the item-click listener it added.
   */
  private View listView;

  @UiThread
  public FileStorageActivity_ViewBinding(FileStorageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileStorageActivity_ViewBinding(final FileStorageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'showCleanOneSubjectConfirmDialog'");
    target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.showCleanOneSubjectConfirmDialog(itemView, position);
      }
    });
    target.rl_title_bar_right = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_right, "field 'rl_title_bar_right'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FileStorageActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.rl_title_bar_right = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
