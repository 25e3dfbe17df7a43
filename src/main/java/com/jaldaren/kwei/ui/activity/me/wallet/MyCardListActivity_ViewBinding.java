/*
 * Binds MyCardListActivity's views, its add-button click and its unbind success string, and
 * releases them in unbind. The one-argument constructor searches the activity window's decor view.
 * The two-argument constructor does the lookups, reads the string from the resources of the root's
 * context, and keeps the add view so that unbind can detach its listener.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyCardListActivity_ViewBinding implements Unbinder {
  private MyCardListActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's field is cleared.
   */
  private View addView;

  @UiThread
  public MyCardListActivity_ViewBinding(MyCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardListActivity_ViewBinding(final MyCardListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, com.obnotix.yp.R.id.add, "field 'mBtnAdd' and method 'onClickAdd'");
    target.mBtnAdd = view;
    addView = view;
    // Debounced listener: clicks that follow each other too closely are dropped, so a double tap
    // calls onClickAdd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.mdelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'mdelete'", LinearLayout.class);
    target.cancelDelete = Utils.findRequiredViewAsType(source, R.id.cancel_delete_tv, "field 'cancelDelete'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete'", TextView.class);

    Context context = source.getContext();
    target.mUnbindBankCardSuccess = context.getResources().getString(R.string.unbind_bank_card_success);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardListActivity target = this.target;
    // Unbinding twice throws, because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mBtnAdd = null;
    target.mdelete = null;
    target.cancelDelete = null;
    target.delete = null;

    // Clearing the target's field leaves the listener attached to the view, so it is removed here.
    addView.setOnClickListener(null);
    addView = null;
  }
}
