/*
 * Fills the three image views and the text view of a PatrolDetailAdapter.ViewHolder from a row
 * view, using ButterKnife's Utils, and nulls them again on unbind.
 */
package com.jaldaren.kwei.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldaren.kwei.ui.view.BoraxRoundImageView;
import com.obnotix.yp.R;

public class PatrolDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PatrolDetailAdapter.ViewHolder target;

  @UiThread
  public PatrolDetailAdapter$ViewHolder_ViewBinding(PatrolDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view has another type; the quoted text names
    // the field in that error message.
    target.ivPicOne = Utils.findRequiredViewAsType(source, R.id.iv_pic_one, "field 'ivPicOne'", BoraxRoundImageView.class);
    target.ivPicTwo = Utils.findRequiredViewAsType(source, R.id.iv_pic_two, "field 'ivPicTwo'", BoraxRoundImageView.class);
    target.ivPicThree = Utils.findRequiredViewAsType(source, R.id.iv_pic_three, "field 'ivPicThree'", BoraxRoundImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolDetailAdapter.ViewHolder target = this.target;
    // A cleared target marks the bindings as released, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicOne = null;
    target.ivPicTwo = null;
    target.ivPicThree = null;
    target.tvText = null;
  }
}
