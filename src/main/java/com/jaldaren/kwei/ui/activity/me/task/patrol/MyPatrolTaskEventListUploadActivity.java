/*
 * Runs a patrol task on a Baidu map. It draws the task's area polygon, counts down to the task end
 * time, and shows markers for reported events. Event lists come first from the task itself and
 * later from EventBus posts. GPS and Baidu location fixes are fed into a TrackUploadPresenter as
 * track points. Adding an event or finishing the task is allowed only while the current location
 * lies inside the area polygon. Finishing submits the task and uploads the points, while
 * cancelling saves the points and closes. patrolTask is read from the intent in initViews and must
 * be set before initData and initOthers dereference it.
 */
package com.jaldaren.kwei.ui.activity.me.task.patrol;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskOutEntity;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.data.patrol.PatrolTaskPresenter;
import com.jaldaren.kwei.data.patrol.TrackUploadPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.discover.EventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.event.UploadSuccessEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPatrolTaskEventListUploadActivity extends BaseLocationActivity implements BaiduMap.OnMapClickListener,PatrolTaskPresenter.PatrolTaskView, TrackUploadPresenter.TrackUploadView {

	@BindView(R.id.bmapView)
	TextureMapView mMapView;
	@BindView(R.id.count_down)
	CountdownView mCountdownView;
	@BindView(R.id.gsptips)
	TextView mTvTips;
	@BindView(R.id.oper)
	View mLayOper;
	@BindView(R.id.add_event)
	Button mBtnCheck;
	/**
	 * Used to submit task completion and to delete the task's cached events once the submit
	 * succeeds.
	 */
	private PatrolTaskPresenter uploadPresenter;
	/**
	 * Collects track points from both location sources. Tracking starts in initOthers and stops in
	 * onDestroy; the points are saved on cancel and uploaded on completion.
	 */
	private TrackUploadPresenter patrolPresenter;
	private PatrolTaskOutEntity patrolTask;
	/**
	 * May be null when PolygonHelper builds no polygon for the area id; initData adds it to the
	 * map only when it is non-null.
	 */
	private OverlayOptions areaOverlay;

	/**
	 * The last non-empty event list passed to showEvents.
	 */
	ArrayList<BaseEventOutEntity> events;
	/**
	 * Starts from the intent extra "extra_online_event_size" (default 0) and is replaced by the
	 * size of each list posted on EventBus. It is shown in the completion dialog.
	 */
	private int eventCount;
	/**
	 * Kept so that each new list can remove the markers of the previous one.
	 */
	private final List<Marker> eventMarkers = new ArrayList<>();

	@Override
	protected void initViews() {
		uploadPresenter = new PatrolTaskPresenter(this);
		patrolPresenter = new TrackUploadPresenter(this);
		// There is no null check here; initData reads patrolTask.areaid and endtime directly.
		patrolTask = (PatrolTaskOutEntity) getIntent().getSerializableExtra("extra_check_patrol");
		eventCount = getIntent().getIntExtra("extra_online_event_size", 0);
		// Lets onEventMainThread receive event lists; onDestroy unregisters it.
		registerEventBus(this);
	}

	@Override
	protected void initParams() {
		setContentView(R.layout.ac_my_patrol_task_upload_event_list);
	}

	@Override
	protected void initData() {
		// The left and right title-bar areas are handled by rl_title_bar_left and
		// rl_title_bar_right in onClick.
		setTitleBar("巡查任务", null, getDrawableById(R.drawable.icon_common_title_bar_back_black), "结束", null);

		mMapView.getMap().setMyLocationEnabled(true);
		mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));
		areaOverlay = PolygonHelper.getInstance().buildPolygonOptions(patrolTask.areaid);
		if (areaOverlay != null) {
			mMapView.getMap().addOverlay(areaOverlay);
		}

		// Remaining time in milliseconds. An end time 30 minutes away gives 1,800,000 ms of
		// countdown; zero or a negative value marks the task expired at once.
		long lastTime = DateUtils.parseToMillis(patrolTask.endtime) - DateUtils.now();
		if (lastTime > 0) {
			mCountdownView.start(lastTime);
		} else {
			showExpired();
		}
		mLayOper.setVisibility(View.VISIBLE);

		showEvents(patrolTask.events);
	}

	/**
	 * Receives any ArrayList<BaseEventOutEntity> posted on EventBus, on the main thread. A null or
	 * empty list sets the count to 0 but leaves the old markers in place, because showEvents
	 * returns early.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ArrayList<BaseEventOutEntity> items) {
		eventCount = ListUtil.isEmpty(items) ? 0 : items.size();
		showEvents(items);
	}

	/**
	 * Replaces the event markers from the previous list; other overlays on the map are kept.
	 */
	private void showEvents(ArrayList<BaseEventOutEntity> items) {
		// Returning here keeps the previous events field and markers unchanged.
		if (ListUtil.isEmpty(items)) {
			return;
		}
		events = items;
		for (Marker old : eventMarkers) {
			old.remove();
		}
		eventMarkers.clear();

		// 添加marker
		LatLng latLng;
		Marker marker;
		// A single descriptor is shared by every marker in this pass.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_task_location_xuncha);
		for (BaseEventOutEntity item : items) {
			if (TextUtils.equals(item.verifystatus, "N")) {//verifystatus 为 N 的不展示
				continue;
			}
			latLng = new LatLng(DecimalUtil.parseDoubleOrZero(item.lat), DecimalUtil.parseDoubleOrZero(item.lng));
			OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
			marker = (Marker) (mMapView.getMap().addOverlay(option));
			eventMarkers.add(marker);
			// The marker carries its event under the key "event", so the marker click listener can
			// recover it.
			Bundle bundle = new Bundle();
			bundle.putSerializable("event", item);
			marker.setExtraInfo(bundle);
		}
	}

	@Override
	protected void initListeners() {
		mMapView.getMap().setOnMapClickListener(this);
		// Markers without extra info get no window. The click is always consumed (returns true).
		mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				Bundle bundle = marker.getExtraInfo();
				if (bundle != null) {
					BaseEventOutEntity event = (BaseEventOutEntity) bundle.getSerializable("event");
					View view = LayoutInflater.from(context).inflate(R.layout.layout_task_event_overly, null);
					View detail = view.findViewById(R.id.detail);
					detail.setOnClickListener(detailClickListener);
					// The tag hands the event to detailClickListener.
					detail.setTag(event);
					TextView tvDesc = (TextView) view.findViewById(R.id.eventDesc);
					tvDesc.setText(event.eventdesc);
					LatLng ll = marker.getPosition();
					// 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
					InfoWindow mInfoWindow = new InfoWindow(view , ll, -DensityUtil.dpToPx(context, 47.0F));
					// 显示InfoWindow
					mMapView.getMap().showInfoWindow(mInfoWindow);
				}
				return true;
			}
		});
		// When the countdown reaches zero, the task is shown as expired, the same as an end time
		// already passed in initData.
		mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
			@Override
			public void onEnd(CountdownView cv) {
				showExpired();
			}
		});
	}

	/**
	 * Posts TaskStatusEvent(0) and greys out the add-event button so it can no longer be clicked.
	 * The title-bar finish action stays available.
	 */
	private void showExpired() {
		postEvents(new TaskStatusEvent(0));
		mBtnCheck.setText("已失效");
		mBtnCheck.setClickable(false);
		mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
	}

	@Override
	protected void initOthers() {
		// Both sources are started with the same 10000 argument. GPS fixes arrive in setLocation
		// as WGS84 points, and Baidu fixes arrive in onLocationReceived as BD09 points.
		startGpsLocation(10000);
		startBaiduLocation(10000);
		patrolPresenter.startTracking(patrolTask.taskid, "3");
	}

	@OnClick(R.id.add_event)
	void onClickAddEvent() {
		// The same polygon containment check gates the finish action in onClick.
		LatLng currentLatLng = LocationUtil.getLocation();
		List<LatLng> polygon = PolygonHelper.getInstance().getLatLngs(patrolTask.areaid);
		boolean contains = SpatialRelationUtil.isPolygonContainsPoint(polygon, currentLatLng);
		if (contains) {
			startIntent(new Intent(context, MyPatrolTaskEventUploadActivity.class).putExtra("extra_upload_patrol_task", patrolTask));
			// This tip is set only after the upload screen has been launched.
			mTvTips.setText("在执行任务期间请不要退出软件或关闭GPS");
			mLayOper.setVisibility(View.VISIBLE);
		} else {
			AppDialogs.showAutoDismissDialog(context, "您不在巡查范围附近").show();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_title_bar_left: {
				com.umeng.analytics.MobclickAgent.onEvent(context, "prowl_end_07");
				confirmCancel();
				break;
			}
			case R.id.rl_title_bar_right: {
				// Finishing requires being inside the area; otherwise an auto-dismiss dialog is
				// shown and nothing is submitted.
				LatLng currentLatLng = LocationUtil.getLocation();
				List<LatLng> polygon = PolygonHelper.getInstance().getLatLngs(patrolTask.areaid);
				boolean contains = SpatialRelationUtil.isPolygonContainsPoint(polygon, currentLatLng);
				if (contains) {
					onUpToDate();
				} else {
					AppDialogs.showAutoDismissDialog(context, "您不在巡查范围附近").show();
				}
				break;
			}
		}
	}

	/**
	 * The "确认" button (R.id.right) stops both location sources, saves the track points and closes
	 * without submitting. Per the dialog text, the task can be resumed later from the unfinished
	 * list.
	 */
	private void confirmCancel() {
		AppDialogs.showTitledTwoButtonDialog(this, "确认取消本次上传?",
				"稍后您可以在\"我的\"-\"巡查任务\"-\"未完成\"中找到该任务继续执行", "取消", "确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == R.id.right) {
							stopBaiduLocation();
							stopGpsLocation();
							patrolPresenter.savePoints();
							finish();
						}
					}
				}).show();
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; it goes through the same cancel confirmation as the
		// title-bar back button.
		confirmCancel();
	}

	void onUpToDate() {
		// A negative count is shown as 0; for example, eventCount -1 gives "0" in the message.
		final int count = eventCount;
		AppDialogs.showTitledTwoButtonDialog(this, "确认完成本次巡查任务?",
				String.format("当前上传的数量为%1$s件，审核完成后将根据当前上传数量及有效性发放奖励", count < 0 ? 0 : count), "确认完成", "继续上传",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The left button "确认完成" stops location updates first, so no points are
						// added while the submit and track upload are in progress. The submit
						// result arrives in showSubmitResult.
						if (which == R.id.left) {
							stopBaiduLocation();
							stopGpsLocation();
							uploadPresenter.submitPatrolTaskDone(patrolTask.taskid);
							patrolPresenter.uploadPoints();
						}
					}
				}).show();
	}

	@Override
	protected void setLocation(String lat, String lng) {
		super.setLocation(lat, lng);
		// lat and lng must be numeric strings; Double.parseDouble throws NumberFormatException
		// otherwise.
		patrolPresenter.addPoint("WGS84", Double.parseDouble(lat), Double.parseDouble(lng));
	}

	@Override
	public void onLocationReceived(BDLocation resultLocation) {
		if (resultLocation == null) {
			return;
		}
		// Accuracy and direction are fixed at 100 rather than taken from the fix.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(100).direction(100).latitude(resultLocation.getLatitude())
				.longitude(resultLocation.getLongitude()).build();
		mMapView.getMap().setMyLocationData(locData);
		LatLng latLng = new LatLng(resultLocation.getLatitude(), resultLocation.getLongitude());
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(latLng);
		// Every fix resets the location layer to NORMAL mode and animates the map centre to the
		// new position.
		mMapView.getMap().setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		patrolPresenter.addPoint("BD09", resultLocation.getLatitude(), resultLocation.getLongitude());
	}

	@Override
	protected void onPause() {
		super.onPause();
		//在activity执行onPause时执行mMapView. onPause (), 实现地图生命周期管理
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//在activity执行onResume时执行mMapView.onResume (), 实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the map, then stops the countdown, both location sources and track collection.
		super.onDestroy();
		unregisterEventBus(this);
		//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		mMapView = null;
		mCountdownView.stop();
		stopBaiduLocation();
		stopGpsLocation();
		patrolPresenter.stopTracking();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		mMapView.getMap().hideInfoWindow();
	}

	@Override
	public void onMapPoiClick(MapPoi mapPoi) {

	}

	@Override
	public void showSubmitResult(String message) {
		// The message is ignored. On success it toasts, notifies subscribers with
		// UploadSuccessEvent, deletes the task's cached events, and reopens MyTaskTabActivity with
		// type index 2 and state index 1 before closing.
		dismissLoadingDialog();
		ThrottledToastUtil.showLongToast(context, R.string.upload_success);
		postEvents(new UploadSuccessEvent());
		uploadPresenter.deleteCachedEvents(patrolTask.taskid);
		startIntent(new Intent(context, MyTaskTabActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.setAction("action_refresh_my_task_tab")
				.putExtra("extra_my_task_tab_type_index", 2)
				.putExtra("extra_my_task_tab_state_index", 1));
		finish();
	}

	@Override
	public void showError(String message) {
		super.showError(message);
	}

	/**
	 * No handling is done for the track-upload callbacks or the task-detail callbacks below.
	 */
	@Override
	public void onUploadSuccess() {

	}

	@Override
	public void showPatrolTask(MyPatrolTaskDetailOutEntity detail) {

	}

	@Override
	public void showLoadError(String message) {

	}

	/**
	 * Opens event details for the event stored in the view's tag by the marker click listener; the
	 * event id is passed as a string with get type "2".
	 */
	private View.OnClickListener detailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			BaseEventOutEntity eventOutEntity = (BaseEventOutEntity) view.getTag();
			int id = view.getId();
			switch (id) {
				case R.id.detail: {
					startIntent(new Intent(context, EventDetailActivity.class)
							.putExtra("extra_discover_event_id", String.valueOf(eventOutEntity.eventid))
							.putExtra("extra_get_type", "2"));
				}
				break;
			}
		}
	};

	@Override
	public void showErrorWithCode(String code, String message) {

	}

	@Override
	public void showTrackUploadError(String errMsg) {

	}
}
