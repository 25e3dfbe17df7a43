/*
 * Binds MyMsgBonusActivity's text, image and share-card views to its fields and wires four views
 * to its click handlers: cash detail, share, back and detail. The clickable views are kept in
 * fields so unbind can detach their listeners as well as clear the activity's fields.
 */
package com.jaldaren.kwei.ui.activity.me.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyMsgBonusActivity_ViewBinding implements Unbinder {
  private MyMsgBonusActivity target;

  /**
   * References to the clicked views, kept only so unbind can remove their listeners; back and
   * detail have no activity field of their own.
   */
  private View cashDetailView;
  private View shareView;
  private View backView;
  private View detailView;

  @UiThread
  public MyMsgBonusActivity_ViewBinding(MyMsgBonusActivity target) {
    // Searches the activity window's decor view, so every id below must be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMsgBonusActivity_ViewBinding(final MyMsgBonusActivity target, View source) {
    this.target = target;

    target.mTvCash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'mTvCash'", TextView.class);
    target.mTvListCash = Utils.findRequiredViewAsType(source, R.id.list_cash, "field 'mTvListCash'", TextView.class);
    View view;
    // One lookup serves two purposes: the view is cast into mTvCashDetail and also given the click
    // listener that calls onCashDetail.
    view = Utils.findRequiredView(source, R.id.cash_detail, "field 'mTvCashDetail' and method 'onCashDetail'");
    target.mTvCashDetail = Utils.castView(view, R.id.cash_detail, "field 'mTvCashDetail'", TextView.class);
    cashDetailView = view;
    // ButterKnife's debouncing listener drops repeated clicks that come too close together, so a
    // double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCashDetail();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.time, "field 'mTvTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avtar_user_image, "field 'mAvatar'", ImageView.class);
    // Bound as a plain View with no cast, since onShare only needs it to capture its pixels.
    target.mShareView = Utils.findRequiredView(source, R.id.layoutForShare, "field 'mShareView'");
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'mTvSummary'", TextView.class);
    target.mTvBonus = Utils.findRequiredViewAsType(source, R.id.tvBonus, "field 'mTvBonus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'shareImageView' and method 'onShare'");
    target.shareImageView = Utils.castView(view, R.id.share, "field 'shareImageView'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare();
      }
    });
    // R.id.back and R.id.detail are bound only for their clicks; the activity keeps no field for
    // either.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail, "method 'onDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgBonusActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvCash = null;
    target.mTvListCash = null;
    target.mTvCashDetail = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mAvatar = null;
    target.mShareView = null;
    target.mTvSummary = null;
    target.mTvBonus = null;
    target.shareImageView = null;

    // Listeners are removed so the detached views no longer hold the anonymous classes that
    // reference the activity.
    cashDetailView.setOnClickListener(null);
    cashDetailView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
