/*
 * Connects the first ID-card step's layout to its activity. It fills five fields and attaches
 * watchers to the name, ID-number and image-code inputs, and each watcher calls the same
 * no-argument `onTextChanged`. It also attaches debouncing click handlers to the "next" and
 * captcha-refresh views. Every listened-to view is stored with its watcher so that `unbind` can
 * remove the same instances. `unbind` nulls `target` first and throws if it is called again.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

/**
 * Keeps one view and one watcher per text field, because the three watchers are separate instances
 * that must each be removed from their own field.
 */
public class FindPwdByIdCardStep1Activity_ViewBinding implements Unbinder {
  /**
   * Null once `unbind` has run; that null is the test that rejects a second `unbind`.
   */
  private FindPwdByIdCardStep1Activity target;
  private View nameView;
  private TextWatcher nameWatcher;
  private View idCardView;
  private TextWatcher idCardWatcher;
  private View imageCodeView;
  private TextWatcher imageCodeWatcher;
  /**
   * The "next" and refresh views are kept only to clear their click listeners; the activity has no
   * fields for them.
   */
  private View nextView;
  private View updateView;

  @UiThread
  public FindPwdByIdCardStep1Activity_ViewBinding(FindPwdByIdCardStep1Activity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdByIdCardStep1Activity_ViewBinding(final FindPwdByIdCardStep1Activity target, View source) {
    this.target = target;
    // Throws with this description if the id is missing or the view is not an `ImageView`, instead
    // of leaving the field null.
    target.mValidateView = Utils.findRequiredViewAsType(source, R.id.validateView, "field 'mValidateView'", ImageView.class);
    // Found as a plain `View` because it becomes both a typed field and a watcher host; the
    // message names both uses.
    View view = Utils.findRequiredView(source, R.id.name, "field 'mEtName' and method 'onTextChanged'");
    target.mEtName = Utils.castView(view, R.id.name, "field 'mEtName'", EditText.class);
    this.nameView = view;
    // The text-change arguments are dropped, because the activity handler takes none; the before
    // and after callbacks do nothing.
    this.nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(this.nameWatcher);
    // The ID-number field gets its own watcher instance that calls the same handler, so a change
    // in any field clears the tip in the same way.
    View view2 = Utils.findRequiredView(source, R.id.idcard, "field 'mEtCard' and method 'onTextChanged'");
    target.mEtCard = Utils.castView(view2, R.id.idcard, "field 'mEtCard'", EditText.class);
    this.idCardView = view2;
    this.idCardWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view2).addTextChangedListener(this.idCardWatcher);
    // Bound between the watched fields; lookup order does not matter, since every id is found
    // under the same root.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTvTips'", TextView.class);
    View view3 = Utils.findRequiredView(source, R.id.image_code, "field 'mEtImageCode' and method 'onTextChanged'");
    target.mEtImageCode = Utils.castView(view3, R.id.image_code, "field 'mEtImageCode'", EditText.class);
    this.imageCodeView = view3;
    this.imageCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view3).addTextChangedListener(this.imageCodeWatcher);
    // Bound for its click method only, so no activity field is assigned and only the stored view
    // needs clearing later.
    View view4 = Utils.findRequiredView(source, R.id.btn_next, "method 'onNext'");
    this.nextView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view5) {
        target.onNext(view5);
      }
    });
    // The activity also sets its own anonymous click listener on this view, and whichever listener
    // is set last is the one that fires.
    View view5 = Utils.findRequiredView(source, R.id.update, "method 'update'");
    this.updateView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view6) {
        target.update(view6);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the activity's fields be nulled after `target` itself has been cleared.
    FindPwdByIdCardStep1Activity findPwdByIdCardStep1Activity = this.target;
    if (findPwdByIdCardStep1Activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeated call reaches the guard above and throws instead of removing
    // listeners twice.
    this.target = null;
    findPwdByIdCardStep1Activity.mValidateView = null;
    findPwdByIdCardStep1Activity.mEtName = null;
    findPwdByIdCardStep1Activity.mEtCard = null;
    findPwdByIdCardStep1Activity.mTvTips = null;
    findPwdByIdCardStep1Activity.mEtImageCode = null;
    ((TextView) this.nameView).removeTextChangedListener(this.nameWatcher);
    this.nameWatcher = null;
    this.nameView = null;
    ((TextView) this.idCardView).removeTextChangedListener(this.idCardWatcher);
    this.idCardWatcher = null;
    this.idCardView = null;
    ((TextView) this.imageCodeView).removeTextChangedListener(this.imageCodeWatcher);
    this.imageCodeWatcher = null;
    this.imageCodeView = null;
    // Setting a null click listener stops this view from calling into the activity after
    // unbinding.
    this.nextView.setOnClickListener(null);
    this.nextView = null;
    this.updateView.setOnClickListener(null);
    this.updateView = null;
  }
}
