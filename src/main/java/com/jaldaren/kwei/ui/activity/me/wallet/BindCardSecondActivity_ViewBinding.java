/*
 * Binds the bank, phone, resend and code views of the second card step into the activity, routes
 * taps on resend and confirm to sendSms and onNext, and loads the success message string. unbind,
 * allowed once, clears the view fields and detaches both listeners, whose anonymous classes
 * capture the activity.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class BindCardSecondActivity_ViewBinding implements Unbinder {
  private BindCardSecondActivity target;

  private View resendView;

  private View btnOkView;

  @UiThread
  public BindCardSecondActivity_ViewBinding(BindCardSecondActivity target) {
    // Looks every id up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardSecondActivity_ViewBinding(final BindCardSecondActivity target, View source) {
    this.target = target;

    View view;
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'mTvBank'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mEtPhone'", EditText.class);
    // The resend button fills mBtnResend and also carries the sendSms handler, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.resend, "field 'mBtnResend' and method 'sendSms'");
    target.mBtnResend = Utils.castView(view, R.id.resend, "field 'mBtnResend'", Button.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendSms();
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mEtCode'", EditText.class);
    // The confirm button has no field; the view is kept only to remove its listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onNext'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNext();
      }
    });
    // The string is resolved once from the root view's context at bind time; unbind leaves it in
    // place because it holds no view.
    target.mBindBankCardSuccess = source.getContext().getResources().getString(R.string.bind_bank_card_success);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCardSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBank = null;
    target.mEtPhone = null;
    target.mBtnResend = null;
    target.mEtCode = null;

    resendView.setOnClickListener(null);
    resendView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
