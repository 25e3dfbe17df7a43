/*
 * Binds views from a layout into fields of MyUploadActivityDetailActivity and sends clicks on
 * three of those views to its handler methods. The constructor looks up each view by id under a
 * root view, casts it to the field's type and stores it on the activity. For the upload, check and
 * back views it also keeps its own reference, so that unbind can remove their click listeners
 * later. unbind clears every bound field and listener, and it may run only once per binding.
 * Binding has to happen after the activity's layout is in place, because every lookup searches the
 * existing view tree.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.jaldaren.kwei.common.ui.lib.SwipeControllableViewPager;
import com.jaldaren.kwei.ui.view.EventDetailBottomBar;
import com.jaldaren.kwei.ui.view.ObservableScrollView;

import com.obnotix.yp.R;

public class MyUploadActivityDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and nulled by unbind, and unbind treats a
   * null value here as a sign that it was already called.
   */
  private MyUploadActivityDetailActivity target;

  /**
   * These references exist only so unbind can detach the click listeners. The matching fields on
   * the activity are cleared separately.
   */
  private View uploadView;
  private View checkView;
  private View backView;

  @UiThread
  public MyUploadActivityDetailActivity_ViewBinding(MyUploadActivityDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUploadActivityDetailActivity_ViewBinding(final MyUploadActivityDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener. The view is found once,
    // then cast for the field and also stored untyped.
    View view;
    // Each findRequired call throws IllegalStateException, naming the field, if the id is absent
    // under source or the view has the wrong type. A layout that lacks any of these ids therefore
    // fails here instead of leaving a null field. The bare R and com.obnotix.yp.R refer to the
    // same imported class.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
    target.mUploadLayout = Utils.findRequiredView(source, com.obnotix.yp.R.id.oper, "field 'mUploadLayout'");
    // The description string names both the field and the handler, and it appears only in the
    // exception message when the lookup fails.
    view = Utils.findRequiredView(source, com.obnotix.yp.R.id.upload, "field 'mBtnUpload' and method 'onUpload'");
    target.mBtnUpload = Utils.castView(view, com.obnotix.yp.R.id.upload, "field 'mBtnUpload'", Button.class);
    uploadView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous click, so a quick double tap calls onUpload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpload();
      }
    });
    view = Utils.findRequiredView(source, com.obnotix.yp.R.id.check, "field 'mBtnCheck' and method 'onCheck'");
    target.mBtnCheck = Utils.castView(view, com.obnotix.yp.R.id.check, "field 'mBtnCheck'", Button.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck();
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.avtar_user_image, "field 'mIvAvatar'", ImageView.class);
    target.mTvRewards = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.rewards, "field 'mTvRewards'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.name, "field 'mTvName'", TextView.class);
    target.pointIndicatorLayout = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.ll_point_indicator, "field 'pointIndicatorLayout'", LinearLayout.class);
    target.mIvUserType = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.user_type, "field 'mIvUserType'", ImageView.class);
    target.mTvEventDes = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.eventDesc, "field 'mTvEventDes'", TextView.class);
    target.mTvPos = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.position, "field 'mTvPos'", TextView.class);
    target.mTvLocAdd = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.locationAdd, "field 'mTvLocAdd'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.hvp_banner, "field 'banner'", SwipeControllableViewPager.class);
    target.mLayoutLocAdd = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.layout_location_add, "field 'mLayoutLocAdd'", LinearLayout.class);
    target.mLayoutEventNo = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.layout_event_no, "field 'mLayoutEventNo'", LinearLayout.class);
    target.mFirstImage = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.first_image, "field 'mFirstImage'", ImageView.class);
    target.bottomMenuBar = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.bottom_menu, "field 'bottomMenuBar'", EventDetailBottomBar.class);
    target.mIvEventNo = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.line_event_no, "field 'mIvEventNo'", ImageView.class);
    target.mEventNo = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.tv_event_no, "field 'mEventNo'", TextView.class);
    // The back view follows the same pattern as upload and check: it gets a typed field, an
    // untyped reference for unbind, and a debounced listener that calls onClickBack.
    view = Utils.findRequiredView(source, com.obnotix.yp.R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, com.obnotix.yp.R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.reportTime, "field 'mTvTime'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.vip, "field 'mIvVip'", ImageView.class);
    // mLlRewards, mCityCenter and vStatusBar are stored as plain View with no cast, so any view
    // type under these ids is accepted.
    target.mLlRewards = Utils.findRequiredView(source, com.obnotix.yp.R.id.ll_reward, "field 'mLlRewards'");
    target.mActivityName = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.activity_name, "field 'mActivityName'", TextView.class);
    target.mCityCenter = Utils.findRequiredView(source, com.obnotix.yp.R.id.ll_city_center, "field 'mCityCenter'");
    target.mListView = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.list_view, "field 'mListView'", ListView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.count_down, "field 'mCountdownView'", CountdownView.class);
    target.vStatusBar = Utils.findRequiredView(source, com.obnotix.yp.R.id.vStatusBar, "field 'vStatusBar'");
    target.llBottom = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.llTitleLeftOnly = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.llTitleLeftOnly, "field 'llTitleLeftOnly'", RelativeLayout.class);
  }

  /**
   * Must be called at most once. Afterwards the activity's bound fields are null, and code that
   * reads them would get a NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyUploadActivityDetailActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped first, so a later call hits the check above even if
    // clearing the fields below were to fail.
    this.target = null;

    target.mScrollView = null;
    target.mUploadLayout = null;
    target.mBtnUpload = null;
    target.mBtnCheck = null;
    target.mIvAvatar = null;
    target.mTvRewards = null;
    target.mTvName = null;
    target.pointIndicatorLayout = null;
    target.mIvUserType = null;
    target.mTvEventDes = null;
    target.mTvPos = null;
    target.mTvLocAdd = null;
    target.banner = null;
    target.mLayoutLocAdd = null;
    target.mLayoutEventNo = null;
    target.mFirstImage = null;
    target.bottomMenuBar = null;
    target.mIvEventNo = null;
    target.mEventNo = null;
    target.ivBack = null;
    target.llTitle = null;
    target.mTvTime = null;
    target.mIvVip = null;
    target.mLlRewards = null;
    target.mActivityName = null;
    target.mCityCenter = null;
    target.mListView = null;
    target.mCountdownView = null;
    target.vStatusBar = null;
    target.llBottom = null;
    target.llTitleLeftOnly = null;

    // The listeners are removed through the binding's own references because the activity's fields
    // were already nulled above. The back button has no field-free path otherwise.
    uploadView.setOnClickListener(null);
    uploadView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
