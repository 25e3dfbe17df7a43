/*
 * Binds the police event detail screen's layout views into the activity's fields, wires three
 * click handlers, and undoes both on unbind. The constructor looks up each view by resource id
 * under the given root and casts it to the field's type. It also stores the back, upload and map
 * views so unbind can later detach their listeners. Each click goes through a debouncing listener
 * to the activity's handler method. unbind may run once, after the constructor, and nulls the
 * activity's fields and the stored views so the layout no longer reaches the activity.
 */
package com.jaldaren.kwei.ui.activity.me.upload.police.base;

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

import cn.iwgang.countdownview.CountdownView;

import com.jaldaren.kwei.common.ui.lib.SwipeControllableViewPager;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.ui.view.video.MyJCVideoPlayerStandard;
import com.obnotix.yp.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class MyBasePoliceEventDetailActivity_ViewBinding implements Unbinder {
  private MyBasePoliceEventDetailActivity target;

  /**
   * Kept only so unbind can remove the listener on the back arrow; the upload and maps fields
   * below serve the same purpose.
   */
  private View ivBackView;

  private View uploadView;

  private View mapsView;

  @UiThread
  public MyBasePoliceEventDetailActivity_ViewBinding(MyBasePoliceEventDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be found in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBasePoliceEventDetailActivity_ViewBinding(final MyBasePoliceEventDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is absent or
    // the view has another type. So a layout change that drops or retypes one of these ids breaks
    // construction of the screen rather than leaving a null field.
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
    // vStatusBar, mLlReward, mCityCenter and mUploadLayout use the untyped lookup, so they are
    // held as plain View and need no cast.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.llTitleLeftOnly = Utils.findRequiredViewAsType(source, R.id.llTitleLeftOnly, "field 'llTitleLeftOnly'", RelativeLayout.class);
    // The back arrow both fills a field and carries a click handler, so the view is found once,
    // cast for the field and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second tap that arrives before the main thread resets it, so
    // a quick double tap on back calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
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
    target.mIvUserSecurityLevel = Utils.findRequiredViewAsType(source, R.id.user_securitylevel, "field 'mIvUserSecurityLevel'", ImageView.class);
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
    target.mIvUserIsofficial = Utils.findRequiredViewAsType(source, R.id.user_isofficial, "field 'mIvUserIsofficial'", ImageView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mIvStatus'", ImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'mIvVip'", ImageView.class);
    target.mLayoutEventNo = Utils.findRequiredViewAsType(source, R.id.layout_event_no, "field 'mLayoutEventNo'", LinearLayout.class);
    target.mTvEventNo = Utils.findRequiredViewAsType(source, R.id.tv_event_no, "field 'mTvEventNo'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mUploadLayout = Utils.findRequiredView(source, R.id.oper, "field 'mUploadLayout'");
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownView'", CountdownView.class);
    // Same pattern as the back arrow: one lookup serves the mBtnUpload field and the onUpload
    // handler.
    view = Utils.findRequiredView(source, R.id.upload, "field 'mBtnUpload' and method 'onUpload'");
    target.mBtnUpload = Utils.castView(view, R.id.upload, "field 'mBtnUpload'", Button.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpload();
      }
    });
    // The map view gets no field in the activity; it is looked up only for its click handler,
    // which, unlike the others, passes the clicked view on to onMapClick.
    view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
    mapsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMapClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and clearing the field first makes a second unbind call fail
    // fast with IllegalStateException instead of nulling fields twice.
    MyBasePoliceEventDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the view tree; activity
    // code that reads these fields after unbind sees null.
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
    target.mIvUserSecurityLevel = null;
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
    target.mIvUserIsofficial = null;
    target.mIvStatus = null;
    target.mIvVip = null;
    target.mLayoutEventNo = null;
    target.mTvEventNo = null;
    target.mListView = null;
    target.mTvCategory = null;
    target.mUploadLayout = null;
    target.mCountdownView = null;
    target.mBtnUpload = null;

    // Each anonymous listener captures the activity, so removing them keeps a view that outlives
    // the binding from holding the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    mapsView.setOnClickListener(null);
    mapsView = null;
  }
}
