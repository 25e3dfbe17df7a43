/*
 * Runs a police patrol task on a Baidu map. It draws the task's area polygon, a marker for each
 * patrol point and each submitted event, and a countdown to the task's end; from there the officer
 * signs in at points, reports new events or ends the patrol. The task entity comes in as an intent
 * extra and is kept in patrolTask. EventBus messages and presenter callbacks replace its point or
 * event lists and redraw the matching markers. GPS and Baidu location callbacks both feed track
 * points to the TrackUploadPresenter and fill the coordinate and address fields that sign-in and
 * end-task requests send. The screen closes after a confirmed cancel or when onUpToDate runs.
 */
package com.jaldaren.kwei.ui.activity.me.task.policepatrol;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.location.Address;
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
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.police.report.PolygonHelper;
import com.jaldaren.kwei.data.patrol.PolicePatrolPresenter;
import com.jaldaren.kwei.data.patrol.TrackUploadPresenter;
import com.jaldaren.kwei.entities.out.BasePoliceEventOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity.PatrolPoints;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity.SubmittedEvents;
import com.jaldaren.kwei.entities.out.QueryMyPolicePatrolTaskProgressOutEntity;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyFireHazardEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyIllegalEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyRentalInfoEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MySuspiciousPeopleEventDetailActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadFireFightingTaskActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadIllegalTaskActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadRentalHouseTaskActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadSuspiciousPersonTaskActivity;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.event.UploadSuccessEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the map click listener, the view for the patrol presenter and the view for the
 * track-upload presenter. It also inherits the location fields (address, district, latitude,
 * longitude) and the start/stop location helpers from BaseLocationActivity.
 */
public class MyPolicePatrolTaskEventListUploadActivity extends BaseLocationActivity
        implements BaiduMap.OnMapClickListener, PolicePatrolPresenter.PolicePatrolView,
        TrackUploadPresenter.TrackUploadView {

    /**
     * Task being run, read from the "extra_check_patrol" extra. Its patrolPoints and
     * submittedEvents lists are replaced in place by the EventBus handlers and showPatrolPoints,
     * so the markers always come from this object.
     */
    private PolicePatrolTaskDetailOutEntity patrolTask;

    @BindView(R.id.mapView)
    TextureMapView mMapView;
    /**
     * Readable address built from the latest Baidu fix. configureLocationOption sends it with a
     * sign-in.
     */
    private String detailAddress;
    /**
     * Handles the task requests: sign-in, progress query, opening and ending the task, and
     * clearing cached clues.
     */
    private PolicePatrolPresenter presenter;
    /**
     * Collects WGS84 and BD09 track points while the screen is open. It is stopped on cancel,
     * saved on finish and released in onDestroy.
     */
    private TrackUploadPresenter locationReporter;
    @BindView(R.id.layOper)
    View mLayOper;
    @BindView(R.id.btnCheck)
    Button mBtnCheck;
    /**
     * Created lazily by showNotice and reused for every later sign-in. showPatrolPoints calls it
     * without a null check, so it assumes showNotice ran first.
     */
    private UploadProgressDialog progressDialog;
    @BindView(R.id.countdownView)
    CountdownView mCountdownView;
    /**
     * Null when PolygonHelper has no polygon for the task's areaId. In that case no area is drawn.
     */
    private OverlayOptions areaOverlay;
    /**
     * Markers are kept so a refresh can remove them before drawing new ones from the updated list.
     */
    private List<Marker> patrolPointMarkers = new ArrayList<>();
    private List<Marker> submittedEventMarkers = new ArrayList<>();
    @BindView(R.id.tvTips)
    TextView mTvTips;

    /**
     * Shared by every info window shown from a marker click. The view's id tells which kind of
     * window was tapped, and its tag holds the entity that the marker-click code attached.
     */
    private View.OnClickListener infoWindowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.root:
                    // Patrol points already signed in ignore the tap, so a point cannot be signed
                    // twice from here.
                    PatrolPoints patrolPoints = (PatrolPoints) v.getTag();
                    if (patrolPoints.hasBeenSignIn) {
                        return;
                    }
                    // Signing in is only allowed within 100 m of the patrol point
                    boolean contains =
                            SpatialRelationUtil.isCircleContainsPoint(
                                    new LatLng(DecimalUtil.parseDoubleOrZero(patrolPoints.lat),
                                            DecimalUtil.parseDoubleOrZero(patrolPoints.lng)), 100,
                                    LocationUtil.getLocation());
                    if (contains) {
                        // Points in "common" mode sign in directly with the current location. Any
                        // other mode opens the photo sign-in screen and passes the task id and the
                        // whole point.
                        if (patrolPoints.signInMode.equals("common")) {
                            configureLocationOption(patrolPoints.patrolPointId);
                        } else {
                            startIntent(new Intent(context,
                                    MyPolicePatrolSignEventUploadActivity.class)
                                    .putExtra("extra_upload_police_patrol_task_id",
                                            patrolTask.taskId).putExtra(
                                            "extra_upload_police_patrol_sign_event",
                                            patrolPoints));
                        }
                    } else {
                        AppDialogs.showAutoDismissDialog(context, "您还没到达巡逻签到点").show();
                    }
                    break;
                case R.id.detail:
                    SubmittedEvents submittedEvents = (SubmittedEvents) v.getTag();
                    // eventtype must be a numeric string, or parseInt throws. Values 1 to 4 choose
                    // the rental, fire-hazard, suspicious-person or illegal-event detail screen.
                    // Any other value opens nothing.
                    int type = Integer.parseInt(submittedEvents.eventtype);
                    switch (type) {
                        case 1:
                            startIntent(
                                    new Intent(MyPolicePatrolTaskEventListUploadActivity.this,
                                            MyRentalInfoEventDetailActivity.class)
                                            .putExtra("extra_discover_event_id",
                                                    String.valueOf(submittedEvents.eventid)));
                            break;
                        case 2:
                            startIntent(new Intent(MyPolicePatrolTaskEventListUploadActivity.this,
                                    MyFireHazardEventDetailActivity.class).putExtra(
                                    "extra_discover_event_id",
                                    String.valueOf(submittedEvents.eventid)));
                            break;
                        case 3:
                            startIntent(
                                    new Intent(MyPolicePatrolTaskEventListUploadActivity.this,
                                            MySuspiciousPeopleEventDetailActivity.class)
                                            .putExtra("extra_discover_event_id",
                                                    String.valueOf(submittedEvents.eventid)));
                            break;
                        case 4:
                            startIntent(new Intent(MyPolicePatrolTaskEventListUploadActivity.this,
                                    MyIllegalEventDetailActivity.class).putExtra(
                                    "extra_discover_event_id",
                                    String.valueOf(submittedEvents.eventid)));
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        presenter = new PolicePatrolPresenter(this);
        locationReporter = new TrackUploadPresenter(this);

        patrolTask = (PolicePatrolTaskDetailOutEntity) getIntent().getSerializableExtra(
                "extra_check_patrol");

        // Subscribes this screen to the two onEventMainThread handlers below. onDestroy undoes it.
        registerEventBus(this);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_police_patrol_task_upload_event_list);
    }

    @Override
    protected void initListeners() {
        setTitleBar("巡逻任务", null, getDrawableById(R.drawable.icon_common_title_bar_back_black),
                "结束", null);
        mMapView.showZoomControls(false);
        BaiduMap baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Sets only the zoom. Each Baidu fix later moves the map centre to the user.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));

        areaOverlay = PolygonHelper.getInstance().buildPolygonOptions(patrolTask.areaId);
        if (areaOverlay != null) {
            baiduMap.addOverlay(areaOverlay);
        }

        // The user's own end time, when set, wins over the task end time. Example: an end time of
        // 18:00 with now at 17:30 gives 1,800,000 ms to count down. A result of zero or less means
        // the task has expired, so the button is disabled without starting the countdown.
        long remainingTime = 0;
        if (!TextUtils.isEmpty(patrolTask.userendtime)) {
            remainingTime = DateUtils.parseToMillis(patrolTask.userendtime) - DateUtils.now();
        } else {
            remainingTime = DateUtils.parseToMillis(patrolTask.endtime) - DateUtils.now();
        }
        if (remainingTime > 0) {
            mCountdownView.start(remainingTime);
        } else {
            disableTaskButton();
        }
        // The operation bar is shown even for an expired task. Only the check button is disabled.
        mLayOper.setVisibility(View.VISIBLE);

        addPatrolPointMarkers(patrolTask.patrolPoints);
        addSubmittedEventMarkers(patrolTask.submittedEvents);
    }

    /**
     * EventBus picks this handler by the posted type (a list of patrol points). The cast requires
     * the posted list to be an ArrayList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<PatrolPoints> patrolPointList) {
        patrolTask.patrolPoints = (ArrayList<PatrolPoints>) patrolPointList;
        // Hides any open info window first, because it may show a point whose sign-in state has
        // just changed.
        mMapView.getMap().hideInfoWindow();
        for (Marker marker : patrolPointMarkers) {
            marker.remove();
        }
        addPatrolPointMarkers(patrolTask.patrolPoints);
    }

    /**
     * Replaces the submitted-event list with the one carried by a posted police event and redraws
     * only the event markers. The patrol-point markers stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BasePoliceEventOutEntity eventEntity) {
        patrolTask.submittedEvents = (ArrayList<SubmittedEvents>) eventEntity.submittedEvents;
        mMapView.getMap().hideInfoWindow();
        for (Marker marker : submittedEventMarkers) {
            marker.remove();
        }
        addSubmittedEventMarkers(patrolTask.submittedEvents);
    }

    /**
     * An empty or null list adds nothing. Otherwise each point gets a signed or unsigned icon at
     * its parsed coordinates.
     */
    private void addPatrolPointMarkers(ArrayList<PatrolPoints> patrolPoints) {
        if (ListUtil.isEmpty(patrolPoints)) {
            return;
        }
        for (PolicePatrolTaskDetailOutEntity.PatrolPoints patrolPoint : patrolPoints) {
            BitmapDescriptor icon =
                    BitmapDescriptorFactory.fromResource((patrolPoint.hasBeenSignIn) ? R.drawable
                            .icon_task_location_xunluo_point_signed
                            : R.drawable.icon_task_location_xunluo_point_unsigned);
            double lat = DecimalUtil.parseDoubleOrZero(patrolPoint.lat);
            double lng = DecimalUtil.parseDoubleOrZero(patrolPoint.lng);
            LatLng latLng = new LatLng(lat, lng);
            Marker marker = (Marker) mMapView.getMap().addOverlay(
                    new MarkerOptions().position(latLng).icon(icon));
            // The "type" entry tells the marker-click listener which kind of entity the "event"
            // entry holds.
            Bundle bundle = new Bundle();
            bundle.putSerializable("event", patrolPoint);
            bundle.putString("type", "extra_type_patrol_points");
            marker.setExtraInfo(bundle);
            patrolPointMarkers.add(marker);
        }
    }

    /**
     * Every submitted event uses the same icon, so the descriptor is built once outside the loop.
     */
    private void addSubmittedEventMarkers(ArrayList<SubmittedEvents> submittedEvents) {
        if (ListUtil.isEmpty(submittedEvents)) {
            return;
        }
        BitmapDescriptor icon =
                BitmapDescriptorFactory.fromResource(R.drawable
                        .icon_task_location_xunluo_uploaded_event);
        for (SubmittedEvents submittedEvent : submittedEvents) {
            double lat = DecimalUtil.parseDoubleOrZero(submittedEvent.lat);
            double lng = DecimalUtil.parseDoubleOrZero(submittedEvent.lng);
            LatLng latLng = new LatLng(lat, lng);
            Marker marker = (Marker) mMapView.getMap().addOverlay(
                    new MarkerOptions().position(latLng).icon(icon));
            Bundle bundle = new Bundle();
            bundle.putSerializable("event", submittedEvent);
            bundle.putString("type", "extra_type_submitted_events");
            marker.setExtraInfo(bundle);
            submittedEventMarkers.add(marker);
        }
    }

    @Override
    protected void initData() {
        mMapView.getMap().setOnMapClickListener(this);
        // Builds an info window for the tapped marker from the Bundle attached when the marker was
        // drawn. Returning true marks the click as handled, even for a marker with no extras.
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo != null) {
                    // Any type other than the patrol-point tag is treated as a submitted event.
                    if (TextUtils.equals(extraInfo.getString("type"),
                            "extra_type_patrol_points")) {
                        PatrolPoints patrolPoints =
                                (PatrolPoints) extraInfo.getSerializable("event");
                        View view;
                        // One of four layouts is picked by sign-in mode (common or photo) and by
                        // whether the point is already signed. The unsigned layouts are the ones
                        // whose tap starts a sign-in through infoWindowClickListener.
                        if (TextUtils.equals(patrolPoints.signInMode, "common")) {
                            if (patrolPoints.hasBeenSignIn) {
                                view = LayoutInflater.from(context).inflate(
                                        R.layout.layout_police_task_point_overly, null);
                            } else {
                                view = LayoutInflater.from(context).inflate(
                                        R.layout.layout_police_task_point, null);
                            }
                        } else {
                            if (patrolPoints.hasBeenSignIn) {
                                view = LayoutInflater.from(context).inflate(
                                        R.layout.layout_police_task_point_pic_over, null);
                            } else {
                                view = LayoutInflater.from(context).inflate(
                                        R.layout.layout_police_task_point_pic, null);
                            }
                        }
                        View root = view.findViewById(R.id.root);
                        root.setOnClickListener(infoWindowClickListener);
                        root.setTag(patrolPoints);
                        TextView patrolPoint = (TextView) view.findViewById(R.id.patrolPoint);
                        patrolPoint.setText(patrolPoints.patrolPoint);
                        TextView pointDescription = (TextView) view.findViewById(R.id.pointDescription);
                        pointDescription.setText(patrolPoints.pointDescription);
                        // Distance is measured from the current location to the point when the
                        // marker is tapped. It is not updated while the window stays open.
                        double distance =
                                LocationUtil.getDistanceTo(new LatLng(DecimalUtil
                                        .parseDoubleOrZero(patrolPoints.lat), DecimalUtil
                                        .parseDoubleOrZero(patrolPoints.lng)));
                        TextView pointDistance = (TextView) view.findViewById(R.id.pointDistance);
                        pointDistance.setText("距离" + DistanceFormatter.formatDistance(distance));
                        LatLng position = marker.getPosition();

                        // The negative offset of 47 dp lifts the window above the marker icon, so
                        // the window does not cover it.
                        InfoWindow infoWindow =
                                new InfoWindow(view, position, -DensityUtil.dpToPx(context, 47.0F));
                        mMapView.getMap().showInfoWindow(infoWindow);
                    } else {
                        SubmittedEvents submittedEvents =
                                (SubmittedEvents) extraInfo.getSerializable("event");
                        View view =
                                LayoutInflater.from(context).inflate(
                                        R.layout.layout_task_event_overly, null);
                        View detail = view.findViewById(R.id.detail);
                        detail.setOnClickListener(infoWindowClickListener);
                        detail.setTag(submittedEvents);
                        TextView eventDesc = (TextView) view.findViewById(R.id.eventDesc);
                        eventDesc.setText(submittedEvents.eventdesc);
                        LatLng position = marker.getPosition();

                        InfoWindow infoWindow =
                                new InfoWindow(view, position, -DensityUtil.dpToPx(context, 47.0F));
                        mMapView.getMap().showInfoWindow(infoWindow);
                    }
                }
                return true;
            }
        });
        // When the countdown reaches zero the task is marked expired, the same way as a task that
        // was already past its end when the screen opened.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                disableTaskButton();
            }
        });
    }

    /**
     * Posts a TaskStatusEvent with status 0 so other subscribers learn the task has ended. The
     * button is then greyed and made unclickable.
     */
    private void disableTaskButton() {
        postEvents(new TaskStatusEvent(0));
        mBtnCheck.setText("已失效");
        mBtnCheck.setClickable(false);
        mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    // Signs in at a common patrol point once network, location service and coordinates are available
    void configureLocationOption(final int patrolPointId) {
        // The checks run in order: network, coordinate fields, location service, GPS coordinates,
        // then detailAddress. The first failing check shows its message and stops. Only the
        // location-service check offers a shortcut to system settings (the right button).
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AppDialogs.showAutoDismissDialog(context, "当前网络不可用").show();
            return;
        }
        if (address == null || district == null) {
            AppDialogs.showAutoDismissDialog(context, "请重新定位后再上传").show();
            return;
        }
        if (!DeviceInfoUtil.isGpsEnabled(this)) {
            AppDialogs.showTitledTwoButtonDialog(this, "定位服务开启", "请在系统设置中开启定位服务", "稍后再说",
                    "现在去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == R.id.right) {
                                DeviceInfoUtil.openLocationSettings(context);
                            }
                        }
                    }).show();
            return;
        }
        if (latitude == null || longitude == null) {
            AppDialogs.showAutoDismissDialog(context, "请等待GPS定位成功后再上传").show();
            return;
        }
        // detailAddress is filled only by onLocationReceived. Until a Baidu fix arrives, sign-in
        // returns here without any message.
        if (TextUtils.isEmpty(detailAddress)) {
            return;
        }
        // The sign-in time is the device's local clock, formatted like 2020/01/31 08:05:09. The
        // server does not supply it.
        CharSequence formatted = DateFormat.format("yyyy/MM/dd HH:mm:ss", System.currentTimeMillis());
        presenter.submitPatrolPoint(patrolTask.taskId, patrolPointId, formatted.toString(), detailAddress, null, address, district, latitude, longitude);
    }

    @Override
    protected void initOthers() {
        startGpsLocation(10 * 1000);
        startBaiduLocation(10 * 1000);
        locationReporter.startTracking(patrolTask.taskId, "4");
        // The presenter is told that the task opened only when execStatus is exactly "1".
        if (TextUtils.equals(patrolTask.execStatus, "1")) {
            presenter.notifyTaskOpened(patrolTask.taskId);
        }
    }

    @OnClick(R.id.task_rate)
    void onTaskRate() {
        // Asks for progress numbers, which come back through showTaskProgress.
        presenter.loadTaskProgress(patrolTask.taskId, address, district);
    }

    @OnClick(R.id.add_event)
    void onClickAddEvent() {
        // New events can be reported only from inside the task's area polygon. The check uses the
        // current location at the moment of the tap.
        LatLng location = LocationUtil.getLocation();
        boolean contains =
                SpatialRelationUtil.isPolygonContainsPoint(PolygonHelper.getInstance()
                        .getLatLngs(patrolTask.areaId), location);
        if (contains) {
            // Each type button opens its upload screen with the task id and an end time. The end
            // time is the user's end time when set, otherwise the task end time, the same choice
            // the countdown makes.
            AppDialogs.showPoliceTypeDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.type_czxx:
                            startIntent(new Intent(context, UploadRentalHouseTaskActivity.class)
                                    .putExtra("extra_task_id", patrolTask.taskId)
                                    .putExtra("extra_task_end_time", !TextUtils.isEmpty(patrolTask
                                            .userendtime) ? patrolTask.userendtime : patrolTask.endtime));
                            break;
                        case R.id.type_wfxw:
                            startIntent(new Intent(context, UploadIllegalTaskActivity.class)
                                    .putExtra("extra_task_id", patrolTask.taskId)
                                    .putExtra("extra_task_end_time", !TextUtils.isEmpty(patrolTask
                                            .userendtime) ? patrolTask.userendtime : patrolTask.endtime));
                            break;
                        case R.id.type_kyry:
                            startIntent(new Intent(context, UploadSuspiciousPersonTaskActivity.class)
                                    .putExtra("extra_task_id", patrolTask.taskId)
                                    .putExtra("extra_task_end_time", !TextUtils.isEmpty(patrolTask
                                            .userendtime) ? patrolTask.userendtime : patrolTask.endtime));
                            break;
                        case R.id.type_xfyh:
                            startIntent(new Intent(context, UploadFireFightingTaskActivity.class)
                                    .putExtra("extra_task_id", patrolTask.taskId)
                                    .putExtra("extra_task_end_time", !TextUtils.isEmpty(patrolTask
                                            .userendtime) ? patrolTask.userendtime : patrolTask.endtime));
                            break;
                    }
                }
            }).show();
            // The tip text changes only when the officer is inside the area and the type dialog
            // opens.
            mTvTips.setText("在执行任务期间请不要退出软件或关闭GPS");
        } else {
            AppDialogs.showAutoDismissDialog(context, "您不在巡逻范围附近").show();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_bar_left:
                com.umeng.analytics.MobclickAgent.onEvent(context, "prowl_end_07");
                confirmCancelUpload();
                break;
            case R.id.rl_title_bar_right:
                LatLng location = LocationUtil.getLocation();
                boolean contains =
                        SpatialRelationUtil.isPolygonContainsPoint(PolygonHelper.getInstance()
                                .getLatLngs(patrolTask.areaId), location);
                if (contains) {
                    confirmFinishTask();
                } else {
                    AppDialogs.showAutoDismissDialog(context, "您不在巡逻范围附近")
                            .show();
                }
                break;
        }
    }

    /**
     * Closing happens only after the right button is confirmed. Location updates and track
     * recording stop before finish(), so no points are collected for a closed screen.
     */
    private void confirmCancelUpload() {
        AppDialogs.showTitledTwoButtonDialog(this, "确认取消本次上传?",
                "稍后您可以在\"我的\"-\"巡逻任务\"-\"未完成\"中找到该任务继续执行", "取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.right) {
                    stopBaiduLocation();
                    stopGpsLocation();
                    locationReporter.stopTracking();
                    finish();
                }
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        confirmCancelUpload();
    }

    /**
     * Only the left button ends the task. It stops location updates, asks the presenter to end the
     * task with the stored coordinate fields, then saves the recorded track. This method does not
     * close the screen; onUpToDate does.
     */
    void confirmFinishTask() {
        AppDialogs.showTitledTwoButtonDialog(this, "请仔细核对签到点是否完成，是否还有待上传的事件需要上传", "", "确认完成",
                "继续上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.left) {
                            stopBaiduLocation();
                            stopGpsLocation();
                            presenter.endPatrolTask(patrolTask.taskId, address,
                                    district);
                            locationReporter.savePoints();
                        }
                    }

                }).show();
    }

    @Override
    protected void setLocation(String latitude, String longitude) {
        super.setLocation(latitude, longitude);
        locationReporter.addPoint("WGS84", Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    @Override
    public void onLocationReceived(BDLocation bdLocation) {
        // A null fix changes nothing, neither the stored fields nor the map.
        if (bdLocation == null) {
            return;
        }
        double latitude = bdLocation.getLatitude();
        double longitude = bdLocation.getLongitude();
        String latitudeText = String.valueOf(latitude);
        String longitudeText = String.valueOf(longitude);
        // Coordinate text that Double.toString writes in exponent form (for example 1.0E-4) is not
        // stored. Only plain decimal text reaches the fields that sign-in and task requests send.
        if (!longitudeText.equals("null") && !latitudeText.equals("null") && !longitudeText.contains("E")
                && !latitudeText.contains("E")) {
            MyPolicePatrolTaskEventListUploadActivity.this.address = latitudeText;
            MyPolicePatrolTaskEventListUploadActivity.this.district = longitudeText;
        }
        Address bdAddress = bdLocation.getAddress();
        StringBuffer buffer = new StringBuffer();
        // The address parts are joined without separators, and when all are missing a placeholder
        // is stored instead. So detailAddress is never empty after a location callback, and
        // configureLocationOption can go ahead once any fix has arrived.
        if (bdAddress.district != null)
            buffer.append(bdAddress.district);
        if (bdAddress.street != null)
            buffer.append(bdAddress.street);
        if (bdAddress.streetNumber != null)
            buffer.append(bdAddress.streetNumber);
        if (TextUtils.isEmpty(buffer)) {
            buffer = new StringBuffer("未获取到详细地址");
        }
        MyPolicePatrolTaskEventListUploadActivity.this.detailAddress = buffer.toString();

        // The accuracy and direction passed here are fixed values. Only the latitude and longitude
        // come from the fix.
        MyLocationData locData =
                new MyLocationData.Builder().accuracy(100).direction(100)
                        .latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude())
                        .build();
        mMapView.getMap().setMyLocationData(locData);
        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        mMapView.getMap().setMyLocationConfigeration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // Every Baidu fix moves the map centre to the user, so the map follows the officer during
        // the patrol.
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // Baidu fixes go into the same track as GPS fixes, tagged BD09 so the two coordinate
        // systems can be told apart.
        locationReporter.addPoint("BD09", bdLocation.getLatitude(), bdLocation.getLongitude());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view needs its own pause and resume calls to follow the activity lifecycle.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops everything this screen started: EventBus, the map, the countdown, both location
        // sources and the track reporter.
        super.onDestroy();
        unregisterEventBus(this);
        mMapView.onDestroy();
        mMapView = null;
        mCountdownView.stop();
        stopBaiduLocation();
        stopGpsLocation();
        locationReporter.release();
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes any open info window.
        mMapView.getMap().hideInfoWindow();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    @Override
    public void showPolicePatrolTask(PolicePatrolTaskDetailOutEntity policePatrolTask) {
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> result) {

    }

    @Override
    public void onUploadSuccess() {
    }

    @Override
    public void onUpToDate() {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, R.string.upload_success);
        presenter.deleteCachedClues(patrolTask.taskId);
        postEvents(new UploadSuccessEvent());
        startIntent(new Intent(context, MyTaskTabActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setAction("action_refresh_my_task_tab").putExtra("extra_my_task_tab_type_index", 3)
                .putExtra("extra_my_task_tab_state_index", 1));
        finish();
    }

    @Override
    public void showPatrolPoints(List<PatrolPoints> patrolPoints) {
        patrolTask.patrolPoints = (ArrayList<PatrolPoints>) patrolPoints;
        progressDialog.onUploadSuccess(new ObjectCallback() {
            @Override
            public void onResult(Object data) {
                for (Marker marker : patrolPointMarkers) {
                    marker.remove();
                }
                addPatrolPointMarkers(patrolTask.patrolPoints);
                mMapView.getMap().hideInfoWindow();
            }
        });
    }

    @Override
    public void showTrackUploadError(String message) {
    }

    @Override
    public void showDistrict(String district) {

    }

    @Override
    public void showTaskProgress(QueryMyPolicePatrolTaskProgressOutEntity result) {
        AppDialogs.showPatrolProgressDialog(this,
                (result.patrolPoints == null) ? "0" : result.patrolPoints,
                (result.patrolPointsReceiveSum == null) ? "0" : result.patrolPointsReceiveSum,
                (result.submitEventCount == null) ? "0" : result.submitEventCount,
                (result.submitReceiveEventCount == null) ? "0" : result.submitReceiveEventCount,
                (result.patrolDuration == null) ? "0" : result.patrolDuration,
                (result.patrolRegulationsDuration == null) ? "0" : result.patrolRegulationsDuration,
                (result.patrolDistance == null) ? "0" : result.patrolDistance,
                (result.patrolRegulationsDistance == null) ? "0" : result.patrolRegulationsDistance,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Override
    public void showError(String msg) {
        ThrottledToastUtil.showLongToast(this, msg);
        dismissLoading();
        dismissLoadingDialog();
    }

    @Override
    public void showFailure(String msg) {
    }

    @Override
    public void showNotice(String msg) {
        if (progressDialog == null) {
            progressDialog = new UploadProgressDialog(this, "签到");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * Safe to call before any sign-in has created the dialog.
     */
    public void dismissLoading() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
