/*
 * Connects BaseEventDetailActivity to its layout. Each bound field is looked up by id from a root
 * view, and a missing view or wrong type raises an error naming the field. Two views get debounced
 * click listeners that call onClickBack and onMapClick. unbind clears every field and listener and
 * can run only once.
 */
package com.jaldaren.kwei.ui.activity.discover.police.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.SwipeControllableViewPager;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.ui.view.video.MyJCVideoPlayerStandard;
import com.obnotix.yp.R;

public class BaseEventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BaseEventDetailActivity target;

  /**
   * These two views are kept only so unbind can remove their click listeners.
   */
  private View ivBackView;
  private View mapView;

  @UiThread
  public BaseEventDetailActivity_ViewBinding(BaseEventDetailActivity target) {
    // When only the activity is given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseEventDetailActivity_ViewBinding(final BaseEventDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an IllegalStateException when the id is absent or the view
    // has another type; the description text names the field in that message.
    target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.avtar_user_image, "field 'mIvAvatar'", ImageView.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", FrameLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", MyJCVideoPlayerStandard.class);
    target.mLayoutWifiHint = Utils.findRequiredViewAsType(source, R.id.layout_wifi_hint, "field 'mLayoutWifiHint'", FrameLayout.class);
    target.mBtnWifiHint = Utils.findRequiredViewAsType(source, R.id.btn_wifi_hint, "field 'mBtnWifiHint'", Button.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'mLayoutImage'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.hvp_banner, "field 'banner'", SwipeControllableViewPager.class);
    target.mPointIndicator = Utils.findRequiredViewAsType(source, R.id.ll_point_indicator, "field 'mPointIndicator'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    // vStatusBar, mLlReward and mCityCenter are declared as plain View, so no cast is needed.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.llTitleLeftOnly = Utils.findRequiredViewAsType(source, R.id.llTitleLeftOnly, "field 'llTitleLeftOnly'", RelativeLayout.class);
    // ivBack is both a bound field and a click target, so one lookup serves both and castView
    // checks the type.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so onClickBack does not run twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
    target.mLayoutRentalInfo = Utils.findRequiredViewAsType(source, R.id.layout_rental_info, "field 'mLayoutRentalInfo'", LinearLayout.class);
    target.tvLeaseeName = Utils.findRequiredViewAsType(source, R.id.lessee_name, "field 'tvLeaseeName'", TextView.class);
    target.tvLeaseePhoneNum = Utils.findRequiredViewAsType(source, R.id.lessee_phone_num, "field 'tvLeaseePhoneNum'", TextView.class);
    target.tvLeaseeVisitTime = Utils.findRequiredViewAsType(source, R.id.lessee_visit_time, "field 'tvLeaseeVisitTime'", TextView.class);
    target.tvLeaseePeopleNum = Utils.findRequiredViewAsType(source, R.id.lessee_people_num, "field 'tvLeaseePeopleNum'", TextView.class);
    target.tvEventDescOthers = Utils.findRequiredViewAsType(source, R.id.eventDesc_others, "field 'tvEventDescOthers'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvPos = Utils.findRequiredViewAsType(source, R.id.position, "field 'mTvPos'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'mTvTime'", TextView.class);
    target.mTvRewards = Utils.findRequiredViewAsType(source, R.id.rewards, "field 'mTvRewards'", TextView.class);
    target.mLlReward = Utils.findRequiredView(source, R.id.ll_reward, "field 'mLlReward'");
    target.mTvEventDes = Utils.findRequiredViewAsType(source, R.id.eventDesc, "field 'mTvEventDes'", TextView.class);
    target.mLayoutLocAdd = Utils.findRequiredViewAsType(source, R.id.layout_location_add, "field 'mLayoutLocAdd'", LinearLayout.class);
    target.mTvLocAdd = Utils.findRequiredViewAsType(source, R.id.locationAdd, "field 'mTvLocAdd'", TextView.class);
    target.mCityCenter = Utils.findRequiredView(source, R.id.ll_city_center, "field 'mCityCenter'");
    target.mIvUserType = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'mIvUserType'", ImageView.class);
    target.mIvUserIssecurity = Utils.findRequiredViewAsType(source, R.id.user_issecurity, "field 'mIvUserIssecurity'", ImageView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mIvStatus'", ImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'mIvVip'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    // maps is bound only for its click and has no field.
    view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEventDetailActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated call hits the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mTvMainTitle = null;
    target.mScrollView = null;
    target.mIvAvatar = null;
    target.mLayoutVideo = null;
    target.mVideoPlayer = null;
    target.mLayoutWifiHint = null;
    target.mBtnWifiHint = null;
    target.mLayoutImage = null;
    target.banner = null;
    target.mPointIndicator = null;
    target.llTitle = null;
    target.vStatusBar = null;
    target.llTitleLeftOnly = null;
    target.ivBack = null;
    target.mTvUserType = null;
    target.mLayoutRentalInfo = null;
    target.tvLeaseeName = null;
    target.tvLeaseePhoneNum = null;
    target.tvLeaseeVisitTime = null;
    target.tvLeaseePeopleNum = null;
    target.tvEventDescOthers = null;
    target.mTvName = null;
    target.mTvPos = null;
    target.mTvTime = null;
    target.mTvRewards = null;
    target.mLlReward = null;
    target.mTvEventDes = null;
    target.mLayoutLocAdd = null;
    target.mTvLocAdd = null;
    target.mCityCenter = null;
    target.mIvUserType = null;
    target.mIvUserIssecurity = null;
    target.mIvStatus = null;
    target.mIvVip = null;
    target.mListView = null;
    target.mTvCategory = null;

    // Listeners are removed before the references are dropped so these views no longer call back
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    mapView.setOnClickListener(null);
    mapView = null;
  }
}
