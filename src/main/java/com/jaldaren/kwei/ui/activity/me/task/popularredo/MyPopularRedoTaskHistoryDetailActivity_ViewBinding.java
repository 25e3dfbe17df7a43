/*
 * Connects the history-detail activity's fields to views found under a root view. Clicks on three
 * image views go to onImageClick and clicks on the map view go to onMapClick, each through a
 * debouncing listener. The constructor does every lookup at once. unbind reverses it by nulling
 * the activity's fields and detaching the four listeners, and it can succeed only once per
 * binding.
 */
package com.jaldaren.kwei.ui.activity.me.task.popularredo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyPopularRedoTaskHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private MyPopularRedoTaskHistoryDetailActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the
   * activity's own fields are cleared. viewMaps has no matching activity field at all.
   */
  private View viewIv1;

  private View viewIv2;

  private View viewIv3;

  private View viewMaps;

  /**
   * Uses the window's decor view as the search root, so every bound id must be somewhere in the
   * activity's content.
   */
  @UiThread
  public MyPopularRedoTaskHistoryDetailActivity_ViewBinding(
      MyPopularRedoTaskHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Each required lookup fails with an exception naming the field or
   * method from its description string if the id is missing or has the wrong type. A layout change
   * that drops an id therefore breaks here rather than later.
   */
  @UiThread
  public MyPopularRedoTaskHistoryDetailActivity_ViewBinding(
      final MyPopularRedoTaskHistoryDetailActivity target, View source) {
    this.target = target;

    // Reused for the four views that also get click listeners.
    View view;
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.network_imageview, "field 'mIvTop'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.avtar_user_image, "field 'mIvAvatar'", ImageView.class);
    target.mIvUserType = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'mIvUserType'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'mIvVip'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
    target.mTvEventDesc = Utils.findRequiredViewAsType(source, R.id.eventDesc, "field 'mTvEventDesc'", TextView.class);
    target.mTvPosi = Utils.findRequiredViewAsType(source, R.id.position, "field 'mTvPosi'", TextView.class);
    target.mTvDis = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mTvDis'", TextView.class);
    target.mTvPoisAdd = Utils.findRequiredViewAsType(source, R.id.locationAdd, "field 'mTvPoisAdd'", TextView.class);
    target.uploadPicturesLayout = Utils.findRequiredViewAsType(source, R.id.upload_pictures_layout, "field 'uploadPicturesLayout'", LinearLayout.class);
    // One view object serves as field mIv1, as a click target and as the saved reference for
    // unbind. All three image views share one handler, which receives the clicked view so it can
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'mIv1' and method 'onImageClick'");
    target.mIv1 = Utils.castView(view, R.id.iv_1, "field 'mIv1'", ImageView.class);
    viewIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'mIv2' and method 'onImageClick'");
    target.mIv2 = Utils.castView(view, R.id.iv_2, "field 'mIv2'", ImageView.class);
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'mIv3' and method 'onImageClick'");
    target.mIv3 = Utils.castView(view, R.id.iv_3, "field 'mIv3'", ImageView.class);
    viewIv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mIvType'", ImageView.class);
    // Bound as a plain View, so no type check is made for this id.
    target.mCityCenter = Utils.findRequiredView(source, R.id.ll_city_center, "field 'mCityCenter'");
    target.mFlWa = Utils.findRequiredViewAsType(source, R.id.image_wapper, "field 'mFlWa'", FrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    // Found only to attach onMapClick; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
    viewMaps = view;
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
    // Copies the field to a local before clearing it, so the rest of the method can still reach
    // the activity.
    MyPopularRedoTaskHistoryDetailActivity target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the activity from keeping references to views after unbinding.
    target.mIvTop = null;
    target.mIvAvatar = null;
    target.mIvUserType = null;
    target.mTvName = null;
    target.mIvVip = null;
    target.mTvTime = null;
    target.mTvFrom = null;
    target.mTvEventDesc = null;
    target.mTvPosi = null;
    target.mTvDis = null;
    target.mTvPoisAdd = null;
    target.uploadPicturesLayout = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mIvType = null;
    target.mCityCenter = null;
    target.mFlWa = null;
    target.mListView = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the activity.
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;
    viewMaps.setOnClickListener(null);
    viewMaps = null;
  }
}
