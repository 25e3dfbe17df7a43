/*
 * Looks up the detail screen's views, stores them in fields of the target activity, and routes
 * taps on seven views to the activity's handlers. Both constructors take one path: the
 * activity-only constructor searches from the window's decor view, and the other searches from any
 * root it is given. Every lookup is required, so a missing id or a view of the wrong class makes
 * construction throw, with a message that names the field or method. Views that get a listener are
 * also kept here, so unbind can detach them after it clears the activity's fields. Unbind works
 * only once.
 */
package com.jaldaren.kwei.ui.activity.me.task.popularredo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obnotix.yp.R;

public class MyPopularRedoTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind sets it to null. A null value is how unbind
   * recognises a second call.
   */
  private MyPopularRedoTaskDetailActivity target;

  /**
   * This field and the six below keep every view that got a listener. Unbind clears the target's
   * fields first, so it needs these private references to reach the views again.
   */
  private View viewIv1;

  private View viewIv2;

  private View viewIv3;

  private View viewCheckOriginalEvent;

  private View viewCheck;

  private View viewUpload;

  private View viewMaps;

  @UiThread
  public MyPopularRedoTaskDetailActivity_ViewBinding(MyPopularRedoTaskDetailActivity target) {
    // Searching from the decor view covers the activity's entire content, so any id set through
    // setContentView can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPopularRedoTaskDetailActivity_ViewBinding(final MyPopularRedoTaskDetailActivity target,
      View source) {
    this.target = target;

    // One local is reused for each clickable view. It is reassigned before each field cast and
    // each listener.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.photoLinearLayout = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'photoLinearLayout'", LinearLayout.class);
    target.descriptionLinearLayout = Utils.findRequiredViewAsType(source, R.id.description_ll, "field 'descriptionLinearLayout'", LinearLayout.class);
    target.positionLinearLayout = Utils.findRequiredViewAsType(source, R.id.position_ll, "field 'positionLinearLayout'", LinearLayout.class);
    target.photoDemand = Utils.findRequiredViewAsType(source, R.id.photo_demand, "field 'photoDemand'", TextView.class);
    target.descriptionDemand = Utils.findRequiredViewAsType(source, R.id.description_demand, "field 'descriptionDemand'", TextView.class);
    target.positionDemand = Utils.findRequiredViewAsType(source, R.id.position_demand, "field 'positionDemand'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mTvDistance'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.range, "field 'mTvRange'", TextView.class);
    target.mTvPosi = Utils.findRequiredViewAsType(source, R.id.position, "field 'mTvPosi'", TextView.class);
    target.mTvPoisAdd = Utils.findRequiredViewAsType(source, R.id.locationAdd, "field 'mTvPoisAdd'", TextView.class);
    target.uploadPicturesLayout = Utils.findRequiredViewAsType(source, R.id.upload_pictures_layout, "field 'uploadPicturesLayout'", LinearLayout.class);
    // The three thumbnails all call onImageClick with the tapped view, so that handler must tell
    // them apart from the view alone. findRequiredView checks that the view exists and castView
    // checks its class, each with its own error text.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'mIv1' and method 'onImageClick'");
    target.mIv1 = Utils.castView(view, R.id.iv_1, "field 'mIv1'", ImageView.class);
    viewIv1 = view;
    // The debouncing listener lets one tap through and ignores further taps until the main thread
    // re-enables it. A fast double tap therefore calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onImageClick(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'mIv2' and method 'onImageClick'");
    target.mIv2 = Utils.castView(view, R.id.iv_2, "field 'mIv2'", ImageView.class);
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onImageClick(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'mIv3' and method 'onImageClick'");
    target.mIv3 = Utils.castView(view, R.id.iv_3, "field 'mIv3'", ImageView.class);
    viewIv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onImageClick(p);
      }
    });
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownView'", CountdownView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mIvType'", ImageView.class);
    target.tvResultTitle=Utils.findRequiredViewAsType(source,R.id.tvResultTitle,"field 'tvResultTitle'",TextView.class);
    target.tvTaskTitle=Utils.findRequiredViewAsType(source,R.id.tvTaskTitle,"field 'tvTaskTitle'",TextView.class);
    // checkOriginalEvent takes no argument, so the tapped view is not passed on.
    view=Utils.findRequiredView(source,R.id.tvCheckOriginalEvent,"field 'tvCheckOriginalEvent' and method 'checkOriginalEvent'");
    target.tvCheckOriginalEvent=Utils.castView(view,R.id.tvCheckOriginalEvent,"field 'tvCheckOriginalEvent'",TextView.class);
    viewCheckOriginalEvent=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.checkOriginalEvent();
      }
    });
    target.llResolveProgress=Utils.findRequiredViewAsType(source,R.id.llResolveProgress,"field 'llResolveProgress'",LinearLayout.class);
    target.ivResolveProgressSeparateLine=Utils.findRequiredViewAsType(source,R.id.ivResolveProgressSeparateLine,"field 'ivResolveProgressSeparateLine'",ImageView.class);
    // The view with id ok is stored as mBtnCheck and calls onCheckClick.
    view = Utils.findRequiredView(source, R.id.ok, "field 'mBtnCheck' and method 'onCheckClick'");
    target.mBtnCheck = Utils.castView(view, R.id.ok, "field 'mBtnCheck'", Button.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onCheckClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload, "field 'mBtnUpload' and method 'onUpload'");
    target.mBtnUpload = Utils.castView(view, R.id.upload, "field 'mBtnUpload'", Button.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onUpload();
      }
    });
    target.mLayoutEventNo = Utils.findRequiredViewAsType(source, R.id.layout_event_no, "field 'mLayoutEventNo'", LinearLayout.class);
    target.mIvEventNo = Utils.findRequiredViewAsType(source, R.id.line_event_no, "field 'mIvEventNo'", ImageView.class);
    target.mEventNo = Utils.findRequiredViewAsType(source, R.id.tv_event_no, "field 'mEventNo'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mLlBottom'", LinearLayout.class);
    // The maps view is bound only for its click and has no activity field, so viewMaps is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
    viewMaps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onMapClick(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPopularRedoTaskDetailActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any code in the activity that reads these fields gets null and will throw
    // on use.
    target.mScrollView = null;
    target.mListView = null;
    target.photoLinearLayout = null;
    target.descriptionLinearLayout = null;
    target.positionLinearLayout = null;
    target.photoDemand = null;
    target.descriptionDemand = null;
    target.positionDemand = null;
    target.mTvDistance = null;
    target.mTvRange = null;
    target.mTvPosi = null;
    target.mTvPoisAdd = null;
    target.uploadPicturesLayout = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mCountdownView = null;
    target.mIvType = null;
    target.tvResultTitle=null;
    target.tvTaskTitle=null;
    target.tvCheckOriginalEvent=null;
    target.llResolveProgress=null;
    target.ivResolveProgressSeparateLine=null;
    target.mBtnCheck = null;
    target.mBtnUpload = null;
    target.mLayoutEventNo = null;
    target.mIvEventNo = null;
    target.mEventNo = null;
    target.mLlBottom = null;

    // Each anonymous listener captures the final target parameter. Removing the listeners stops
    // the views from keeping the activity reachable after unbind.
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;
    viewCheckOriginalEvent.setOnClickListener(null);
    viewCheckOriginalEvent=null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewMaps.setOnClickListener(null);
    viewMaps = null;
  }
}
