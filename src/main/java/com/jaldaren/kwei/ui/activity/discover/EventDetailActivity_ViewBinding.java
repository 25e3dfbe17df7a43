/*
 * Butter Knife binding for EventDetailActivity. The constructor looks up each bound view in a root
 * view (the window's decor view by default) and casts it to its field type. It also attaches
 * debounced click listeners that call onClickBack and onMapClick. unbind reverses this, clearing
 * every bound field and detaching both listeners, and it can run only once.
 */
package com.jaldaren.kwei.ui.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

public class EventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private EventDetailActivity target;

  /**
   * The back and map views are kept so unbind can remove their click listeners; the map view has
   * no field on the activity.
   */
  private View ivBackView;

  private View mapsView;

  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    // Binds against the decor view, so every id must exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id isn't found, so a missing view
    // stops the binding at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding one to onClickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.sav_like = Utils.findRequiredViewAsType(source, R.id.sav_like, "field 'sav_like'", ScaleAnimatorView.class);
    target.sav_share = Utils.findRequiredViewAsType(source, R.id.sav_share, "field 'sav_share'", ImageView.class);
    target.sav_praise = Utils.findRequiredViewAsType(source, R.id.sav_praise, "field 'sav_praise'", ScaleAnimatorView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
    // vStatusBar and mCityCenter are declared as plain View, so no type cast is needed for them.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.llTitleLeftOnly = Utils.findRequiredViewAsType(source, R.id.llTitleLeftOnly, "field 'llTitleLeftOnly'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.hvp_banner, "field 'banner'", SwipeControllableViewPager.class);
    target.mPointIndicator = Utils.findRequiredViewAsType(source, R.id.ll_point_indicator, "field 'mPointIndicator'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.avtar_user_image, "field 'mIvAvatar'", ImageView.class);
    target.mLayoutEventNo = Utils.findRequiredViewAsType(source, R.id.layout_event_no, "field 'mLayoutEventNo'", LinearLayout.class);
    target.mEventNo = Utils.findRequiredViewAsType(source, R.id.tv_event_no, "field 'mEventNo'", TextView.class);
    target.mIvEventNo = Utils.findRequiredViewAsType(source, R.id.line_event_no, "field 'mIvEventNo'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvPos = Utils.findRequiredViewAsType(source, R.id.position, "field 'mTvPos'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.reportTime, "field 'mTvTime'", TextView.class);
    target.mTvRewards = Utils.findRequiredViewAsType(source, R.id.rewards, "field 'mTvRewards'", TextView.class);
    target.mTvEventDes = Utils.findRequiredViewAsType(source, R.id.eventDesc, "field 'mTvEventDes'", TextView.class);
    target.mTvLocAdd = Utils.findRequiredViewAsType(source, R.id.locationAdd, "field 'mTvLocAdd'", TextView.class);
    target.mCityCenter = Utils.findRequiredView(source, R.id.ll_city_center, "field 'mCityCenter'");
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mTvDistance'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mIvType'", ImageView.class);
    target.mIvUserType = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'mIvUserType'", ImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'mIvVip'", ImageView.class);
    target.bottomMenuBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomMenuBar'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    // The map view is bound only for its click handler; the View is passed through to onMapClick.
    view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
    mapsView = view;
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
    EventDetailActivity target = this.target;
    // Throws if bindings were already cleared, so unbind must not be called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure later in this method still blocks a repeated
    // unbind.
    this.target = null;

    target.ivBack = null;
    target.sav_like = null;
    target.sav_share = null;
    target.sav_praise = null;
    target.mScrollView = null;
    target.vStatusBar = null;
    target.llTitleLeftOnly = null;
    target.llTitle = null;
    target.banner = null;
    target.mPointIndicator = null;
    target.mIvAvatar = null;
    target.mLayoutEventNo = null;
    target.mEventNo = null;
    target.mIvEventNo = null;
    target.mTvName = null;
    target.mTvPos = null;
    target.mTvTime = null;
    target.mTvRewards = null;
    target.mTvEventDes = null;
    target.mTvLocAdd = null;
    target.mCityCenter = null;
    target.mTvDistance = null;
    target.mIvType = null;
    target.mIvUserType = null;
    target.mIvVip = null;
    target.bottomMenuBar = null;
    target.mListView = null;

    // Removes the listeners so the debounced callbacks no longer reach the activity after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    mapsView.setOnClickListener(null);
    mapsView = null;
  }
}
