/*
 * Binds views from a layout into fields of MyUploadEventDetailActivity and sends clicks on four
 * views to its handlers: back, upload, check and the maps view. The constructor resolves each id
 * under a root view, casts it and assigns it to the activity. The four clickable views are also
 * kept in private fields so that unbind can detach their listeners. unbind nulls every bound field
 * and listener, and a second call throws. Binding must run after the activity's layout exists,
 * because every lookup searches the current view tree.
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
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;

import com.obnotix.yp.R;

public class MyUploadEventDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null between construction and unbind, and unbind uses its null
   * state to reject a repeated call.
   */
  private MyUploadEventDetailActivity target;

  /**
   * These hold the clickable views only for listener removal in unbind. The maps view has no field
   * on the activity, so mapsView is its only reference here.
   */
  private View backView;
  private View uploadView;
  private View checkView;
  private View mapsView;

  @UiThread
  public MyUploadEventDetailActivity_ViewBinding(MyUploadEventDetailActivity target) {
    // Binds against the window's decor view, which requires the activity's content to be set
    // before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUploadEventDetailActivity_ViewBinding(final MyUploadEventDetailActivity target,
      View source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast into the activity field and its
    // listener setup.
    View view;
    // Every findRequired lookup throws IllegalStateException, naming the field, when the id is
    // missing under source or the view cannot be cast. A mismatched layout therefore fails at bind
    // time.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, com.obnotix.yp.R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, com.obnotix.yp.R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the last one, so rapid taps on back reach onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // sav_like and sav_praise are cast to ScaleAnimatorView, while sav_share is cast to ImageView.
    target.sav_like = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.sav_like, "field 'sav_like'", ScaleAnimatorView.class);
    target.sav_share = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.sav_share, "field 'sav_share'", ImageView.class);
    target.sav_praise = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.sav_praise, "field 'sav_praise'", ScaleAnimatorView.class);
    // vStatusBar, mUploadLayout and mCityCenter are stored as plain View with no cast.
    target.vStatusBar = Utils.findRequiredView(source, com.obnotix.yp.R.id.vStatusBar, "field 'vStatusBar'");
    target.mUploadLayout = Utils.findRequiredView(source, com.obnotix.yp.R.id.oper, "field 'mUploadLayout'");
    view = Utils.findRequiredView(source, com.obnotix.yp.R.id.upload, "field 'mBtnUpload' and method 'onUpload'");
    target.mBtnUpload = Utils.castView(view, com.obnotix.yp.R.id.upload, "field 'mBtnUpload'", Button.class);
    uploadView = view;
    // The same debounce applies here, so a quick double tap on upload calls onUpload a single
    // time.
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
    target.llTitleLeftOnly = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.llTitleLeftOnly, "field 'llTitleLeftOnly'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.hvp_banner, "field 'banner'", SwipeControllableViewPager.class);
    target.mPointIndicator = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.ll_point_indicator, "field 'mPointIndicator'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.avtar_user_image, "field 'mIvAvatar'", ImageView.class);
    target.mTvRewards = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.rewards, "field 'mTvRewards'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.name, "field 'mTvName'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.type, "field 'mIvType'", ImageView.class);
    target.mIvUserType = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.user_type, "field 'mIvUserType'", ImageView.class);
    target.mTvEventDes = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.eventDesc, "field 'mTvEventDes'", TextView.class);
    target.mTvPos = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.position, "field 'mTvPos'", TextView.class);
    target.mTvLocAdd = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.locationAdd, "field 'mTvLocAdd'", TextView.class);
    target.mLayoutEventNo = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.layout_event_no, "field 'mLayoutEventNo'", LinearLayout.class);
    target.mIvEventNo = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.line_event_no, "field 'mIvEventNo'", ImageView.class);
    target.mEventNo = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.tv_event_no, "field 'mEventNo'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.reportTime, "field 'mTvTime'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.distance, "field 'mTvDistance'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.vip, "field 'mIvVip'", ImageView.class);
    target.mCityCenter = Utils.findRequiredView(source, com.obnotix.yp.R.id.ll_city_center, "field 'mCityCenter'");
    target.mListView = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.list_view, "field 'mListView'", ListView.class);
    // bottomMenuBar is cast to RelativeLayout in this binding. The id is bottomBar, not the
    // bottom_menu used by the other activity.
    target.bottomMenuBar = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.bottomBar, "field 'bottomMenuBar'", RelativeLayout.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.count_down, "field 'mCountdownView'", CountdownView.class);
    // The maps view is bound only for its click. Its description names just the method, and no
    // activity field receives it.
    view = Utils.findRequiredView(source, com.obnotix.yp.R.id.maps, "method 'onMapClick'");
    mapsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onMapClick receives the clicked view.
        target.onMapClick(p0);
      }
    });
  }

  /**
   * May be called once. After it runs, every field listed below is null on the activity, and the
   * four listeners are gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyUploadEventDetailActivity target = this.target;
    // Rejects a second unbind before any state changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared first, so any later call fails at the check above.
    this.target = null;

    target.mScrollView = null;
    target.ivBack = null;
    target.sav_like = null;
    target.sav_share = null;
    target.sav_praise = null;
    target.vStatusBar = null;
    target.mUploadLayout = null;
    target.mBtnUpload = null;
    target.mBtnCheck = null;
    target.llTitleLeftOnly = null;
    target.llTitle = null;
    target.llTime = null;
    target.banner = null;
    target.mPointIndicator = null;
    target.mIvAvatar = null;
    target.mTvRewards = null;
    target.mTvName = null;
    target.mIvType = null;
    target.mIvUserType = null;
    target.mTvEventDes = null;
    target.mTvPos = null;
    target.mTvLocAdd = null;
    target.mLayoutEventNo = null;
    target.mIvEventNo = null;
    target.mEventNo = null;
    target.mTvTime = null;
    target.mTvDistance = null;
    target.mIvVip = null;
    target.mCityCenter = null;
    target.mListView = null;
    target.bottomMenuBar = null;
    target.mCountdownView = null;

    // The listeners are detached through the binding's private references. For mapsView this is
    // the only place its listener is removed, since the activity has no field for that view.
    backView.setOnClickListener(null);
    backView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    mapsView.setOnClickListener(null);
    mapsView = null;
  }
}
