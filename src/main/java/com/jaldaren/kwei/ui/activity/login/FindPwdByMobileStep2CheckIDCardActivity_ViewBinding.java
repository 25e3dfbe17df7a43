/*
 * Binds FindPwdByMobileStep2CheckIDCardActivity's views through ButterKnife's Unbinder contract.
 * The constructor stores the ID input, tip, name, ID-prefix text and avatar views in the activity.
 * It routes edits of the ID field to onTextChanged and OK clicks to onReset. unbind nulls those
 * fields and removes both listeners, and may run only once.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.obnotix.yp.R;

public class FindPwdByMobileStep2CheckIDCardActivity_ViewBinding implements Unbinder {
  private FindPwdByMobileStep2CheckIDCardActivity target;

  /**
   * Kept with its watcher so unbind can remove the exact listener object that was added.
   */
  private View viewIdCard;

  private TextWatcher viewIdCardTextWatcher;

  private View viewBtnOk;

  @UiThread
  public FindPwdByMobileStep2CheckIDCardActivity_ViewBinding(
      FindPwdByMobileStep2CheckIDCardActivity target) {
    // The decor view serves as the lookup root for all required ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdByMobileStep2CheckIDCardActivity_ViewBinding(
      final FindPwdByMobileStep2CheckIDCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.idcard, "field 'mEtCard' and method 'onTextChanged'");
    target.mEtCard = Utils.castView(view, R.id.idcard, "field 'mEtCard'", EditText.class);
    viewIdCard = view;
    // Only onTextChanged forwards, so each change to the ID field hides the activity's tip.
    viewIdCardTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewIdCardTextWatcher);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTvTips'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.sfzname, "field 'mTvName'", TextView.class);
    target.mTvCardPre = Utils.findRequiredViewAsType(source, R.id.idcard_pre, "field 'mTvCardPre'", TextView.class);
    target.mHurl = Utils.findRequiredViewAsType(source, R.id.hurl, "field 'mHurl'", CircleImageView.class);
    // The description names only the method, because the OK button has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onReset'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onReset takes no argument, so the clicked view is not passed on.
        target.onReset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdByMobileStep2CheckIDCardActivity target = this.target;
    // A repeated unbind throws here instead of working on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCard = null;
    target.mTvTips = null;
    target.mTvName = null;
    target.mTvCardPre = null;
    target.mHurl = null;

    ((TextView) viewIdCard).removeTextChangedListener(viewIdCardTextWatcher);
    viewIdCardTextWatcher = null;
    viewIdCard = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
