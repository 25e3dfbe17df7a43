/*
 * Binds the three text fields of the card number screen into the activity and routes taps on the
 * Next button to onNext. unbind, allowed once, clears those fields and detaches the listener,
 * whose anonymous class captures the activity.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class BindCardFristActivity_ViewBinding implements Unbinder {
  private BindCardFristActivity target;

  private View btnNextView;

  @UiThread
  public BindCardFristActivity_ViewBinding(BindCardFristActivity target) {
    // Looks every view up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardFristActivity_ViewBinding(final BindCardFristActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSFZID = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'mEtSFZID'", TextView.class);
    target.mEtSFZName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mEtSFZName'", TextView.class);
    target.mEtCardId = Utils.findRequiredViewAsType(source, R.id.cardid, "field 'mEtCardId'", EditText.class);
    // The button has no field in the activity, so the view is kept here only to detach its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCardFristActivity target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSFZID = null;
    target.mEtSFZName = null;
    target.mEtCardId = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
