/*
 * Shows the history of one redo task: the event's poster, description, location, distance, up to
 * three photos and a verification-status list. initViews reads the user task id from the intent
 * and asks TaskDetailPresenter to load it. The result comes back through showTaskDetail, which
 * stores the entity and fills the views, or through showError. The stored entity is the state
 * shared with the click handlers, and they act only after a non-null entity has arrived. Thumbnail
 * taps open a photo viewer at the tapped index, and the map tap opens EventLocationActivity with
 * the event's coordinates.
 */
package com.jaldaren.kwei.ui.activity.me.task.popularredo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskHistoryDetailOutEntity;
import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.event.TaskDetailPresenter;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.ui.activity.VerifyStatusAdapter;
import com.jaldaren.kwei.ui.activity.discover.EventLocationActivity;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.obnotix.yp.R;

public class MyPopularRedoTaskHistoryDetailActivity extends BaseActivity implements
    TaskDetailPresenter.TaskDetailView {

  //@formatter:off
  @BindView(R.id.activity_task_detail_top_iv) ImageView mIvTop;
  @BindView(R.id.user_avatar) ImageView mIvAvatar;
  @BindView(R.id.user_badge) ImageView mIvUserType;
  @BindView(R.id.user_name) TextView mTvName;
  @BindView(R.id.item_timeline_headV_vip) ImageView mIvVip;
  @BindView(R.id.user_tv_gridview_from) TextView mTvFrom;
  @BindView(R.id.tv_operate_time) TextView mTvTime;
  @BindView(R.id.event_desc) TextView mTvEventDesc;
  @BindView(R.id.type) ImageView mIvType;
  @BindView(R.id.distance) TextView mTvDis;
  @BindView(R.id.activity_task_detail_fl_wa) FrameLayout mFlWa;
  @BindView(R.id.position) TextView mTvPosi;
  @BindView(R.id.locationAdd) TextView mTvPoisAdd;
  @BindView(R.id.upload_pictures_layout) LinearLayout uploadPicturesLayout;
  @BindView(R.id.iv_1) ImageView mIv1;
  @BindView(R.id.iv_2) ImageView mIv2;
  @BindView(R.id.iv_3) ImageView mIv3;
  @BindView(R.id.upload_history_lv_ver_status) ListView mListView;
  @BindView(R.id.upload_city_center) View mCityCenter;
  //@formatter:on

  private VerifyStatusAdapter adapter;
  /**
   * userTaskId is the key sent to the presenter.
   */
  private String taskId,userTaskId;
  /**
   * Null until showTaskDetail receives a non-null entity. onImageClick and onMapClick do nothing
   * while it is null.
   */
  private MyPopularRedoTaskHistoryDetailOutEntity entity;
  /**
   * A new dialog is built on every thumbnail tap, and this field keeps the most recent one.
   */
  private EventPhotoViewerDialog photoViewerDialog;
  private TaskDetailPresenter presenter;


  @Override protected void initParams() {
    setContentView(R.layout.ac_my_popular_redo_task_history_detail);
    setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
  }

  @Override protected void initViews() {
    taskId = getIntent().getStringExtra("extra_task_id");
    userTaskId=getIntent().getStringExtra("extra_utid");
    presenter = new TaskDetailPresenter(this);
    // The result arrives later through showTaskDetail or showError. showTaskDetail is also the
    // only place the loading dialog is dismissed in this class.
    presenter.loadTaskDetail(userTaskId);

  }

  @Override protected void initData() {

  }

  @Override protected void initListeners() {
    setLeftTitleBar(getString(R.string.redo_task), null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
    int screenWidth = ScreenUtil.getScreenWidth(context);
    // Gives the header frame a 2:1 ratio. For example, a 1080 px wide screen gives a 540 px high
    // frame.
    mFlWa.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5f)));
    android.view.ViewGroup.LayoutParams layoutParams=uploadPicturesLayout.getLayoutParams();
    // The thumbnail row is one third of the width left after 28 dp, minus 10 dp, using integer
    // division. At 3 px per dp on a 1080 px screen: (1080 − 84) / 3 − 30 = 302 px.
    layoutParams.height=(ScreenUtil.getScreenWidth(context)-DensityUtil.dpToPx(context,28.0f))/3-DensityUtil.dpToPx(context,10.0f);
    uploadPicturesLayout.setLayoutParams(layoutParams);
    adapter = new VerifyStatusAdapter(context);
    mListView.setAdapter(adapter);

  }
  @Override protected void initOthers() {
  }

  private void bindEventData() {
    // task, event, userinfo and imageurls must all be non-null, because each is read without a
    // check.
    BaseEventOutEntity eventOutEntity = entity.task.event;
    // The first image URL also fills the header. It uses the same size check as the thumbnails
    // below.
    if (eventOutEntity.imageurls.size() > 0) {
      ImageLoader.loadImage(context, eventOutEntity.imageurls.get(0), mIvTop);
    }
    ImageLoader.loadHeadImage(context, eventOutEntity.userinfo.hurl, mIvAvatar);
    mIvUserType.setBackgroundResource(LoginPresenter.UserTypeUtils
        .getUserBadgeResId(eventOutEntity.userinfo.utype, eventOutEntity.userinfo.celebrity));
    mTvName.setText(eventOutEntity.userinfo.uname);
    mIvVip.setVisibility(View.GONE);
    mTvFrom.setText("来自" + eventOutEntity.eventfromname);
    // The time shown is the task's start time, not the event's.
    mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(entity.task.starttime));
    mTvEventDesc.setText(eventOutEntity.eventdesc);

    mTvPosi.setText(eventOutEntity.position);
    mTvPoisAdd.setText(eventOutEntity.positionadd);
    mIvType.setBackgroundResource(
        EventListPresenter.EventCategories.getCategoryIcon(eventOutEntity.eventtype));

    // As in onMapClick, missing coordinates fall back to 0.
    double dis = LocationUtil.getDistanceTo(new LatLng(DecimalUtil.parseDoubleOrZero(eventOutEntity.lat),
        DecimalUtil.parseDoubleOrZero(eventOutEntity.lng)));
    mTvDis.setText("距您" + DistanceFormatter.formatDistance(dis));
    // The secondary address line is hidden when it is empty.
    mTvPoisAdd.setVisibility(
        TextUtils.isEmpty(eventOutEntity.positionadd) ? View.GONE : View.VISIBLE);

    // Only the first three URLs are loaded as thumbnails. The viewer still gets the full list.
    if (eventOutEntity.imageurls.size() > 0) {
      ImageLoader.loadImage(context, eventOutEntity.imageurls.get(0), mIv1);
    }
    if (eventOutEntity.imageurls.size() > 1) {
      ImageLoader.loadImage(context, eventOutEntity.imageurls.get(1), mIv2);
    }
    if (eventOutEntity.imageurls.size() > 2) {
      ImageLoader.loadImage(context, eventOutEntity.imageurls.get(2), mIv3);
    }
    // INVISIBLE rather than GONE keeps the empty slots in place. For example, two URLs show iv_1
    // and iv_2 and leave iv_3's space blank.
    mIv1.setVisibility(eventOutEntity.imageurls.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    mIv2.setVisibility(eventOutEntity.imageurls.size() > 1 ? View.VISIBLE : View.INVISIBLE);
    mIv3.setVisibility(eventOutEntity.imageurls.size() > 2 ? View.VISIBLE : View.INVISIBLE);

    // With an empty or missing status list, the section is hidden and the adapter is not updated.
    mCityCenter.setVisibility(ListUtil.isEmpty(eventOutEntity.lstverifystatus) ? View.GONE : View.VISIBLE);
    if (!ListUtil.isEmpty(eventOutEntity.lstverifystatus)) {
      adapter.setItems(eventOutEntity.lstverifystatus);
    }
  }

  @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3}) void onImageClick(View view) {
    if (entity != null) {
      // The tapped view's tag must read as an integer. A missing tag becomes the text "null" and
      // parseInt throws.
      showPhotoViewer(Integer.parseInt(String.valueOf(view.getTag())));
    }
  }

  private void showPhotoViewer(int index) {
    photoViewerDialog = new EventPhotoViewerDialog(this);
    // The whole URL list is passed, so the viewer can page past the three thumbnails.
    photoViewerDialog.setPhotoPaths(entity.task.event.imageurls);
    photoViewerDialog.setIndex(index);
    photoViewerDialog.show();
  }

  @OnClick(R.id.maps) void onMapClick(View view) {
    if (entity != null) {
      // Same zero fallback as the distance calculation, so an event without coordinates opens the
      // map at 0, 0.
      double lat = DecimalUtil.parseDoubleOrZero(entity.task.event.lat);
      double lng = DecimalUtil.parseDoubleOrZero(entity.task.event.lng);
      startIntent(new Intent(context, EventLocationActivity.class)
          .putExtra("extra_task_latlng", new LatLng(lat, lng)));
    }
  }

  /**
   * With a null entity, the views keep their current content, but the loading dialog is still
   * dismissed.
   */
  @Override public void showTaskDetail(MyPopularRedoTaskHistoryDetailOutEntity entity) {
    this.entity = entity;
    if (this.entity != null) {
      bindEventData();
    }
    dismissLoadingDialog();
  }

  /**
   * Error display is left entirely to BaseActivity.
   */
  @Override public void showError(String error) {
    super.showError(error);
  }

}
