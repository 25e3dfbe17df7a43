/*
 * Runs a patrol task screen. It loads the task from the server, draws the task's numbered clock-in
 * points and grid boundary on a map, and clocks the user in at a point. Clock-in happens either
 * automatically, when a location fix falls inside the clock-in range, or when the user taps the
 * point's bubble. onResume drives onUpToDate, which fills patrol and, through loadGridBoundary,
 * grid; onLocationReceived then feeds the fix into autoClockin and tryClockin, which submit
 * nothing until both exist. In parallel, initOthers starts a trace session whose callbacks chain
 * trace start, receiver registration and gathering, while a Handler-driven poll queries the latest
 * trace point every 30 seconds. Ending the task stops gathering, the trace and the poll before the
 * submission is posted.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TraceLocation;
import com.jaldaren.kwei.DensityUtil;
import com.baidu.trace.LBSTraceClient;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.bean.GridBean;
import com.jaldaren.kwei.bean.PatrolBean;
import com.jaldaren.kwei.common.util.CountDownTextTimer;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.NumberUtil;
import com.jaldaren.kwei.common.util.SingleToastUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.sensor.OrientationSensorHelper;
import com.jaldaren.kwei.service.TrackReceiver;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.view.BoraxRoundButton;
import com.jaldaren.kwei.ui.view.BoraxRoundTextView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 开始任务
 */
public class StartPatrolActivity extends BaseLocationActivity implements BaiduMap.OnMapClickListener {

    @BindView(com.obnotix.yp.R.id.btn_upload)
    BoraxRoundButton btnUpload;
    /**
     * Last compass azimuth in whole degrees, truncated from the sensor's float, and written into
     * the my-location arrow's direction.
     */
    private int orientation;
    private OrientationSensorHelper orientationHelper;
    @BindView(com.obnotix.yp.R.id.rl_common_titlebar)
    RelativeLayout rlCommonTitlebar;
    @BindView(com.obnotix.yp.R.id.iv_title_bar_left)
    ImageView ivTitleBarLeft;
    @BindView(com.obnotix.yp.R.id.tv_title_bar_left)
    TextView tvTitleBarLeft;
    @BindView(com.obnotix.yp.R.id.rl_title_bar_left)
    RelativeLayout rlTitleBarLeft;
    @BindView(com.obnotix.yp.R.id.iv_common_title_bar_divider)
    ImageView ivCommonTitleBarDivider;
    @BindView(com.obnotix.yp.R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(com.obnotix.yp.R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(com.obnotix.yp.R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(com.obnotix.yp.R.id.rl_title_bar_right)
    RelativeLayout rlTitleBarRight;
    @BindView(com.obnotix.yp.R.id.map_view)
    TextureMapView mMapView;
    @BindView(com.obnotix.yp.R.id.tv_map_text)
    BoraxRoundTextView tvMapText;
    @BindView(com.obnotix.yp.R.id.ly_receive)
    LinearLayout lyReceive;
    @BindView(com.obnotix.yp.R.id.btn_end)
    BoraxRoundButton btnEnd;
    @BindView(com.obnotix.yp.R.id.tv_content)
    TextView tvContent;

    /**
     * Task detail from the last successful onUpToDate. It stays null until then, which keeps
     * autoClockin from acting on early location fixes.
     */
    public PatrolBean patrol;
    String taskId;
    String unusedText = "";
    /**
     * Countdown shown in the right title text; it is created at most once while countdownFinished
     * is false.
     */
    CountDownTextTimer countdownTimer;
    boolean countdownFinished;
    int totalCount;
    /**
     * Number of points whose isClockin is "1"; it is recounted from zero on every redraw, so it
     * never drifts from patrol's point list.
     */
    int clockedCount = 0;
    private List<Marker> markers = new ArrayList<>();
    /**
     * Trace service id shared by the Trace, the LocRequest and every LatestPointRequest, so all
     * three address the same service.
     */
    public long serviceId = 233636L;
    private LBSTraceClient traceClient;
    /**
     * Clock-in radius from the task detail, compared in tryClockin against calculateDistanceMeters
     * in that method's unit; it stays 0 until the detail arrives.
     */
    int clockinRange;
    int step = 1;
    /**
     * Holds the id of a clock-in request that is still outstanding; tryClockin submits only while
     * it is empty, and both outcomes of submitClockin reset it.
     */
    String pendingClockinId = "";

    @Override
    protected void initParams() {
        setContentView(com.obnotix.yp.R.layout.activity_startpatrol);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("", null, getDrawableById(com.obnotix.yp.R.drawable.icon_common_title_bar_back_black));
        taskId = getIntent().getStringExtra("");

        // The touch listener goes on the map view's first child so that every touch on the map
        // surface, including drags, closes an open info window.
        View child = mMapView.getChildAt(0);
        child.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mMapView.getMap().hideInfoWindow();
                // Returning false leaves the event unconsumed, so the map still pans and zooms as
                // usual.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

        mMapView.getMap().setOnMapClickListener(this);

        // 监听标注点击
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Only markers built in onUpToDate or submitClockin carry the "clock_point"
                // bundle; a marker without it is swallowed with no window.
                Bundle b = marker.getExtraInfo();
                if (b != null) {
                    LatLng latLng = marker.getPosition();
                    // The point is rebuilt from the JSON stored on the marker, so the bubble shows
                    // the state the marker was drawn with, not a later change to patrol.
                    final PatrolBean.ClockinPointsListBean point = JSON.parseObject(b.getString("clock_point"), PatrolBean.ClockinPointsListBean.class);
                    View view = View.inflate(context, com.obnotix.yp.R.layout.item_clock, null);
                    TextView tv_num = view.findViewById(com.obnotix.yp.R.id.tv_num);
                    TextView tv_address = view.findViewById(com.obnotix.yp.R.id.tv_address);
                    TextView tv_clock = view.findViewById(com.obnotix.yp.R.id.tv_clock);
                    ImageView iv_clock = view.findViewById(com.obnotix.yp.R.id.iv_clock);
                    tv_num.setText(point.getNumber() + "");
                    tv_address.setText(point.getDescription());
                    // The colour reflects the point's state: gray for a point already clocked
                    // ("1"), the highlight colour for one that is still open.
                    if (point.getIsClockin().equals("1")) {
                        tv_clock.setText("");
                        tv_clock.setTextColor(getResources().getColor(com.obnotix.yp.R.color.common_txt_gray99));
                    } else {
                        tv_clock.setText("");
                        tv_clock.setTextColor(getResources().getColor(com.obnotix.yp.R.color.mineMessageColorText));
                    }
                    iv_clock.setVisibility(View.INVISIBLE);
                    LatLng ll = new LatLng(point.getLat(), point.getLng());
                    // The window is anchored at the marker's own position with zero vertical
                    // offset.
                    InfoWindow mInfoWindow = new InfoWindow(view, latLng, 0);
                    // 显示InfoWindow
                    mMapView.getMap().showInfoWindow(mInfoWindow);
                    tv_clock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only open points react; type "2" marks a manual attempt, which in
                            // tryClockin shows a "go to the point" dialog when the user is out of
                            // range.
                            if (point.getIsClockin().equals("0")) {
                                tryClockin(point.getId(), point.getNumber(), point.getLat(), point.getLng(), "2");
                            }
                        }
                    });

                }
                // Returning true consumes the click, so the map's own marker handling does not run
                // after the window is shown.
                return true;
            }
        });

        // 监听地图状态
        mMapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Any pan or zoom closes the bubble so it never sits over a point that has moved
                // away.
                mMapView.getMap().hideInfoWindow();
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });
    }


    /**
     * Reloads the task detail on every onResume: it refreshes the countdown, upload count,
     * markers, progress text and description, then chains into loadGridBoundary for the grid
     * polygon. The loading dialog shown here is dismissed by either callback.
     */
    public void onUpToDate() {
        showLoadingDialog("");
        Map<String, String> parameterObj = new HashMap<>();
        parameterObj.put("taskId", taskId);

        APIClient.doGet(parameterObj, new ApiCallback(context) {
            @Override
            public void success(String result) {
                dismissLoadingDialog();
                f.a(result);
                patrol = JSON.parseObject(result, PatrolBean.class);
                // On a refresh after the timer exists, the running timer is finished and
                // countdownFinished is set, which also stops the next block from starting a second
                // timer.
                if (countdownTimer != null && !countdownFinished) {
                    countdownTimer.onFinish();
                    tvTitleBarRight.setSelected(true);
                    countdownFinished = true;
                }
                // Only the first load with a countdown starts the timer. The selected state set
                // here is what onViewClicked reads as permission to upload or end.
                if (patrol.getCountdown() != null && !countdownFinished) {
                    tvTitleBarRight.setSelected(true);
                    rlTitleBarRight.setVisibility(View.VISIBLE);
                    tvTitleBarRight.setVisibility(View.VISIBLE);
                    tvTitleBarRight.setTextColor(getResources().getColor(com.obnotix.yp.R.color.mineMessageColorText));
                    // The server gives seconds; for example "600" becomes a 600000 ms timer.
                    countdownTimer = new CountDownTextTimer(tvTitleBarRight, Integer.valueOf(patrol.getCountdown()) * 1000);
                    countdownTimer.start();
                }
                btnUpload.setText("" + patrol.getCaseList().size() + "");

                // Reset before counting, because this method runs on every resume.
                clockedCount = 0;
                if (patrol.getClockinPointsList() != null && patrol.getClockinPointsList().size() > 0) {
                    totalCount = patrol.getClockinPointsList().size();
                    for (PatrolBean.ClockinPointsListBean point : patrol.getClockinPointsList()) {
                        LatLng ll = new LatLng(point.getLat(), point.getLng());
                        View view = View.inflate(context, com.obnotix.yp.R.layout.item_clock_dw, null);
                        TextView iv_clock = view.findViewById(com.obnotix.yp.R.id.iv_clock);
                        iv_clock.setText(point.getNumber());
                        if (point.getIsClockin().equals("1")) {
                            iv_clock.setBackgroundResource(com.obnotix.yp.R.drawable.icon_dw);
                        } else {
                            iv_clock.setBackgroundResource(com.obnotix.yp.R.drawable.icon_dw_unsel);
                        }

                        BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromView(view);
                        MarkerOptions markerOptions = new MarkerOptions().position(ll).perspective(true).icon(mBitmap);
                        Marker marker = (Marker) mMapView.getMap().addOverlay(markerOptions);
                        Bundle bundle = new Bundle();
                        bundle.putString("clock_point", "" + JSON.toJSON(point));
                        marker.setExtraInfo(bundle);
                        markers.add(marker);
                        if (point.getIsClockin().equals("1")) {
                            // The count is capped at the list size; with 5 points it can reach 5
                            // but never more.
                            clockedCount = clockedCount < patrol.getClockinPointsList().size() ? clockedCount + 1 : clockedCount;
                        }
                    }
                    // Both branches write the text, so a task with no points shows "0/" followed
                    // by the previous totalCount.
                    tvMapText.setText(buildProgressText());
                } else {
                    tvMapText.setText(buildProgressText());
                }

                // The range is set before any fix can reach tryClockin with a non-null patrol,
                // because patrol was assigned above in this same callback.
                clockinRange = patrol.getClockinRange();
                tvContent.setText(patrol.getTaskDescription());
                LatLng ll = new LatLng(Double.valueOf(patrol.getLat()), Double.valueOf(patrol.getLng()));

                // The grid request is keyed by the task's centre point, which also becomes the
                // cache key in loadGridBoundary.
                loadGridBoundary(ll, String.valueOf(patrol.getGridId()));
            }

            @Override
            public void fail(String errorMessage) {
                dismissLoadingDialog();
                f.a(errorMessage);
            }
        }, "api", "yp-new-app-biz-service", "task", "getXcrwDetail");
    }

    /**
     * Builds the map badge from the two counters, for example 2 of 5 points clocked gives "2/5".
     */
    private String buildProgressText() {
        return "" + clockedCount + "/" + totalCount;
    }


    @Override
    protected void initOthers() {
        // The trace client uses the application context so it does not hold this activity.
        traceClient = new LBSTraceClient(getApplicationContext());
        traceTag = taskId;
        // The task id is the trace's entity tag, so queryLatestPoint later asks for the points
        // recorded for this task.
        trace = new Trace(serviceId, traceTag);
        trace.setNotification(traceNotification);
        // These flags mirror whether trace and gather are running; clearTraceState drops any left
        // from an earlier session before the new trace starts.
        trackPrefs = this.getSharedPreferences("track_conf", Context.MODE_PRIVATE);
        locRequest = new LocRequest(serviceId);

        if (traceClient != null) {
            // The attribute callbacks return the same fixed two-entry map whether or not a
            // location time is supplied.
            traceClient.setOnCustomAttributeListener(new OnCustomAttributeListener() {

                @Override
                public Map<String, String> onTrackAttributeCallback() {
                    Map<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("key1", "value1");
                    stringStringMap.put("key2", "value2");
                    return stringStringMap;
                }

                @Override
                public Map<String, String> onTrackAttributeCallback(long locTime) {
                    System.out.println("onTrackAttributeCallback, locTime : " + locTime);
                    Map<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("key1", "value1");
                    stringStringMap.put("key2", "value2");
                    return stringStringMap;
                }
            });
        }

        clearTraceState();
        // Starts the 30-second poll. Its first run is posted, so it runs after initOthers returns,
        // by which time initTraceListeners below has set the listeners it uses.
        configureLocationOption(30);
        powerManager = (PowerManager) getSystemService(this.POWER_SERVICE);
        // Must run before the delayed startTrace, which passes traceListener.
        initTraceListeners();


        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        IntentFilter intentFilter = new IntentFilter();

        // Pressing Home or opening recent apps broadcasts ACTION_CLOSE_SYSTEM_DIALOGS, and
        // homeKeyReceiver tells the two apart by its reason extra; onDestroy unregisters it.
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        //注册广播接收HOME键事件
        registerReceiver(homeKeyReceiver, intentFilter);
        // 初始化百度地图
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(16.5f));
        // Enabling the my-location layer is needed before setMyLocationData in onLocationReceived
        // and the compass listener shows anything.
        mMapView.getMap().setMyLocationEnabled(true);
        startBaiduLocation(1000);
        locateOnceByGps();
        // 动态定位
        moveMapTo(new LatLng(Double.valueOf(getIntent().getStringExtra("lat")), Double.valueOf(getIntent().getStringExtra("lng"))));

        // The trace starts a second later and only if it is not already marked started, whose flag
        // onStartTraceCallback sets.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!traceStarted) {
                    traceClient.startTrace(trace, traceListener);
                }
            }
        }, 1000);

        // 点击返回告知
        rlTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message tells the user the task can be resumed later from the pending tasks
                // list. Only the dialog's right button closes the screen, the same rule as
                // onBackPressed.
                AppDialogs.showContentTwoButtonDialog(context, "返回后，您可在“我的”-“任务”-“待执行”中找到当前任务继续执行。", "", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == com.obnotix.yp.R.id.right) {
                            finish();
                        }
                    }
                }).show();
            }
        });

        // 指南针
        orientationHelper = new OrientationSensorHelper(context);
        // Each azimuth change rebuilds the location data at the last fix. Before the first fix
        // both coordinates are still 0.
        orientationHelper.setmOnOrientationListener(new OrientationSensorHelper.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float azimuth) {
                orientation = (int) azimuth;
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(100)
                        .direction(orientation)
                        .latitude(lastLatitude)
                        .longitude(lastLongitude).build();

                mMapView.getMap().setMyLocationData(locData);
                // 更改图标
                BitmapDescriptor orientNavi = BitmapDescriptorFactory.fromResource(com.obnotix.yp.R.drawable.ic_mapicon);
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, orientNavi);
                mMapView.getMap().setMyLocationConfigeration(config);
            }
        });


        // When notifications are off, the user is offered the settings screen, because the
        // automatic clock-in result is also announced by notification for the locked screen.
        if (!DensityUtil.isNotificationEnabled(context)) {
            AppDialogs.showContentTwoButtonDialog(context, "请开启消息推送以便在锁屏状态下获知是否打卡成功", "", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == com.obnotix.yp.R.id.right) {
                        DensityUtil.openNotificationSettings(context);
                    }
                }
            }).show();
        }

    }

    /**
     * Posts the task id to close the task. Only a successful response finishes the screen, while a
     * failure leaves the user on the map with trace and polling already stopped by the caller.
     */
    public void submitPatrol() {
        showLoadingDialog("");
        Map<String, String> paramsObj = new HashMap<>();
        paramsObj.put("taskId", taskId);
        APIClient.doPost(paramsObj, new ApiCallback(context) {
            @Override
            public void success(String result) {
                dismissLoadingDialog();
                f.a(result);
                finish();
            }

            @Override
            public void fail(String errorMessage) {
                dismissLoadingDialog();
                f.a(errorMessage);
            }
        }, "api", "yp-new-app-biz-service", "task", "");
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirm dialog as the title bar back button,
        // so leaving always needs the right button.
        AppDialogs.showContentTwoButtonDialog(context, "返回后，您可在“我的”-“任务”-“待执行”中找到当前任务继续执行。", "", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == com.obnotix.yp.R.id.right) {
                    finish();
                }
            }
        }).show();
    }

    /**
     * Both actions require the right title text to be selected, which onUpToDate sets while the
     * countdown applies.
     */
    @OnClick({com.obnotix.yp.R.id.btn_end, com.obnotix.yp.R.id.btn_upload})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case com.obnotix.yp.R.id.btn_upload:
                if (tvTitleBarRight.isSelected()) {
                    // The upload screen receives the task id and the raw countdown value from the
                    // detail.
                    intent = new Intent(context, PublicUploadActivity.class);
                    intent.putExtra("id", taskId);
                    intent.putExtra("time", patrol.getCountdown());
                    startActivity(intent);
                } else {
                    // When the time is no longer selected, the dialog tells the user the task was
                    // submitted automatically and closing it finishes this screen.
                    AppDialogs.showCenterTextCloseDialog(context, "", "任务可执行时间耗尽，系统已自动为您提交任务。", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                }
                break;
            case com.obnotix.yp.R.id.btn_end:
                if (tvTitleBarRight.isSelected()) {
                    AppDialogs.showContentTwoButtonDialog(context, "请确认已按描述完成任务，未按描述完成将无法获得奖励。确认结束？", "", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == com.obnotix.yp.R.id.right) {
                                // The order stops gathering and the trace before stopping the
                                // poll, and only then sends the submission, so no new points are
                                // queued for a closed task.
                                traceClient.stopGather(traceListener);
                                traceClient.stopTrace(trace, traceListener);
                                stopPolling();
                                submitPatrol();
                            }
                        }
                    }).show();
                } else {
                    ThrottledToastUtil.showToast(context, "");
                }
                break;
        }
    }

    /**
     * A value of 0 marks that no fix has arrived yet; onLocationReceived treats the first fix
     * specially while it is 0.
     */
    private double lastLatitude = 0;
    private double lastLongitude;

    /**
     * Handles each fix from the base location activity. It stores the coordinates as strings in
     * address (latitude) and district (longitude), which tryClockin and submitClockin read. The
     * first fix also sets the arrow and icon, and every fix runs autoClockin.
     */
    @Override
    protected void onLocationReceived(BDLocation location) {
        if (location != null) {

            address = String.valueOf(location.getLatitude());
            district = String.valueOf(location.getLongitude());

            //设置固定方向
            if (lastLatitude == 0) {
                lastLatitude = location.getLatitude();
                lastLongitude = location.getLongitude();
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(100)
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();

                mMapView.getMap().setMyLocationData(locData);
                // 更改图标
                BitmapDescriptor orientNavi = BitmapDescriptorFactory.fromResource(com.obnotix.yp.R.drawable.ic_mapicon);
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, orientNavi);
                mMapView.getMap().setMyLocationConfigeration(config);
            } else {
                lastLatitude = location.getLatitude();
                lastLongitude = location.getLongitude();
            }
            // Runs on every fix, so the user is clocked in as soon as a fix lands inside a point's
            // range.
            autoClockin();
        }
    }


    /**
     * Tries every point still marked "0" with type "1" (automatic). Nothing happens until
     * onUpToDate has filled patrol.
     */
    public void autoClockin() {
        if (patrol != null && patrol.getClockinPointsList() != null) {
            for (PatrolBean.ClockinPointsListBean point : patrol.getClockinPointsList()) {

                // 没打过卡的也得判断
                if (point.getIsClockin().equals("0")) {
                    tryClockin(point.getId(), point.getNumber(), point.getLat(), point.getLng(), "1");
                }
            }
        }
    }

    /**
     * Checks one point against the latest fix and submits if it is in range. It needs a fix in
     * address and a loaded grid; without either it returns silently. In range and with no request
     * pending, it calls submitClockin. Out of range, only a manual attempt (type "2") shows a
     * hint. For example, with clockinRange 50, a distance of 30 submits, while a distance of 80
     * shows the dialog for a tap and nothing for an automatic check.
     */
    private void tryClockin(String clockId, String clockNumber, final double lat, final double lng, final String clockinType) {
        // address is empty or null until onLocationReceived stores the first latitude.
        if (address != null && address.length() > 0){
            LatLng ll = new LatLng(Double.valueOf(address), Double.valueOf(district));
            List<LatLng> range = new ArrayList<>();
            // grid is set only by a successful loadGridBoundary, so clock-in waits for the
            // boundary request as well as the task detail.
            if (grid != null){
                for (GridBean.DataBean dataBean : grid.getData()){
                    range.add(new LatLng(dataBean.getBdy(), dataBean.getBdx()));
                }
                if (DeviceInfoUtil.calculateDistanceMeters(lat, lng, Double.valueOf(address), Double.valueOf(district)) <= clockinRange){
                    // Because many fixes can arrive before the server replies, this check lets
                    // only one clock-in request be outstanding at a time.
                    if (pendingClockinId.length() == 0){
                        submitClockin(clockId, clockNumber, clockinType);
                    }
                }
                else if (clockinType.equals("2")){
                    AppDialogs.showCenterTextCloseDialog(context, "", "请前往打卡点打卡", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Grid boundary from loadGridBoundary; each entry's bdy and bdx are read as latitude and
     * longitude.
     */
    GridBean grid;

    /**
     * Loads the grid boundary by id and draws it as a polygon. The previous polygon is removed
     * first so resumes do not stack outlines. The built polygon options are cached under the task
     * centre ll and the overlay is added from that cache.
     */
    public void loadGridBoundary(final LatLng ll, String gridId) {
        Map<String, String> paramsObj = new HashMap<>();
        paramsObj.put("gridId", gridId);
        APIClient.doGet(paramsObj, new ApiCallback(context) {
            @Override
            public void success(String result) {
                dismissLoadingDialog();
                if (gridOverlay != null) {
                    gridOverlay.remove();
                }
                grid = JSON.parseObject(result, GridBean.class);
                // A repeat load for the same centre replaces the cached options, because put
                // overwrites the entry under an equal LatLng.
                gridOverlayCache.put(ll, PolygonHelper.getInstance().buildGridPolygon(grid.getData()));
                gridOverlay = mMapView.getMap().addOverlay(gridOverlayCache.get(ll));
            }

            @Override
            public void fail(String errorMessage) {
                dismissLoadingDialog();
                f.a(errorMessage);
            }
        }, "api", "yp-new-app-biz-service", "grid", "gridBoundary");
    }

    private Overlay gridOverlay;
    /**
     * Polygon options keyed by the centre point passed to loadGridBoundary.
     */
    private final Map<LatLng, OverlayOptions> gridOverlayCache = new HashMap<>();

    /**
     * Posts one clock-in with the latest fix. On success it marks the point clocked in patrol,
     * clears the map and redraws every marker with the new state. It recounts clockedCount from
     * scratch and updates the badge. Automatic clock-ins also raise a dialog and a notification
     * naming the point number.
     */
    public void submitClockin(String clockId, final String clockNumber, final String clockinType) {
        // Set before the request so tryClockin skips further submissions until a callback resets
        // it.
        pendingClockinId = clockId;
        Map<String, String> paramsObj = new HashMap<>();
        paramsObj.put("taskId", taskId);
        paramsObj.put("", clockId);
        // The latitude and longitude strings stored by onLocationReceived are sent as they are.
        paramsObj.put("lat", address);
        paramsObj.put("lng", district);
        APIClient.doPost(paramsObj, new ApiCallback(context) {
            @Override
            public void success(String result) {
                dismissLoadingDialog();
                pendingClockinId = "";
                // Type "1" comes from autoClockin; it is announced both on screen and through
                // showNotification so the user learns of it with the screen locked.
                if (clockinType.equals("1")) {
                    AppDialogs.showTitledTwoButtonDialog(context, "", "系统判断您已到达" + clockNumber + "号打卡点，已为您自动打卡。", null, "", null).show();
                    showNotification("系统判断您已到达" + clockNumber + "号打卡点，已为您自动打卡。");
                } else {
                    AppDialogs.showCenterTextCloseDialog(context, "", "", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
                // The local list is updated so autoClockin stops retrying this point without
                // waiting for the next onUpToDate.
                for (PatrolBean.ClockinPointsListBean point : patrol.getClockinPointsList()) {
                    if (point.getId().equals(clockId)) {
                        point.setIsClockin("1");
                    }
                }

                // 刷新地图
                mMapView.getMap().clear();
                clockedCount = 0;
                if (patrol.getClockinPointsList() != null & patrol.getClockinPointsList().size() > 0) {
                    for (PatrolBean.ClockinPointsListBean point : patrol.getClockinPointsList()) {
                        LatLng ll = new LatLng(point.getLat(), point.getLng());
                        View view = View.inflate(context, com.obnotix.yp.R.layout.item_clock_dw, null);
                        TextView iv_clock = view.findViewById(com.obnotix.yp.R.id.iv_clock);
                        iv_clock.setText(point.getNumber());
                        if (point.getIsClockin().equals("1")) {
                            iv_clock.setBackgroundResource(com.obnotix.yp.R.drawable.icon_dw);
                        } else {
                            iv_clock.setBackgroundResource(com.obnotix.yp.R.drawable.icon_dw_unsel);
                        }

                        BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromView(view);
                        MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(mBitmap);
                        Marker marker = (Marker) mMapView.getMap().addOverlay(markerOptions);
                        Bundle bundle = new Bundle();
                        bundle.putString("clock_point", "" + JSON.toJSON(point));
                        marker.setExtraInfo(bundle);
                        markers.add(marker);
                        if (point.getIsClockin().equals("1")) {
                            // Unlike the count in onUpToDate this one is not capped; it still
                            // cannot exceed the list size because each point adds at most once.
                            clockedCount = clockedCount + 1;
                        }
                    }

                    tvMapText.setText(buildProgressText());
                } else {
                    tvMapText.setText(buildProgressText());
                }
            }

            @Override
            public void fail(String errorMessage) {
                // Reset on failure too, otherwise no later fix could retry any point.
                pendingClockinId = "";
                dismissLoadingDialog();
                f.a(errorMessage);
                SingleToastUtil.showToast(errorMessage);
            }
        }, "api", "yp-new-app-biz-service", "task", "clockin");
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    /**
     * Posts an automatic clock-in notice and wakes the screen. Tapping it reopens this activity
     * with the same task id, lat and lng extras, which initListeners and initOthers read. The
     * builder is chosen by SDK level. Below level 16 no notification is built, but the screen is
     * still woken.
     */
    private void showNotification(String message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, StartPatrolActivity.class);
        intent.putExtra("", taskId);

        intent.putExtra("lat", getIntent().getStringExtra("lat"));
        intent.putExtra("lng", getIntent().getStringExtra("lng"));

        // FLAG_UPDATE_CURRENT with the fixed request code 1 makes every notice reuse one
        // PendingIntent, refreshing its extras.
        PendingIntent pi = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notify = null;
        // From API 26 a notification needs a channel, so one is created, with lights, vibration,
        // bypass of do-not-disturb and a private lock-screen view, before the builder that names
        // it.
        if (Build.VERSION.SDK_INT >= 26) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(
                    "", "", importance);
            channel.enableLights(true);
            channel.setDescription("just show notice");
            channel.setBypassDnd(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{});

            nm.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context, "");
            builder.setAutoCancel(true)
                    .setContentIntent(pi)
                    .setContentTitle("")
                    .setContentText(message)
                    .setOngoing(false)
                    .setSmallIcon(com.obnotix.yp.R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis());
            notify = builder.build();


        } else if (Build.VERSION.SDK_INT >= 23) {
            // API 23 to 25 use the support NotificationCompat builder without a channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("")
                    .setContentText(message)
                    .setSmallIcon(com.obnotix.yp.R.mipmap.ic_launcher)
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis());
            notify = builder.build();

        } else if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 22) {

            // API 16 to 22 use the framework builder without a channel id.
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true)
                    .setContentIntent(pi)
                    .setContentTitle("")
                    .setContentText(message)
                    .setOngoing(false)
                    .setSmallIcon(com.obnotix.yp.R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis());
            notify = builder.build();
        }

        if (notify != null) {
            // Assigning defaults replaces any default flags set earlier with sound only.
            notify.defaults = Notification.DEFAULT_SOUND;
            // The fixed id 110 makes each new notice replace the previous one rather than stack.
            nm.notify(110, notify);
        }

        lightUpScreen(context);
    }

    /**
     * Turns the screen on for the notice. ACQUIRE_CAUSES_WAKEUP makes acquiring the dim wake lock
     * switch the screen on. Releasing it at once lets the screen time out normally afterwards.
     */
    public void lightUpScreen(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        mWakeLock.acquire();
        mWakeLock.release();
    }

    /* 传感器*/
    @Override
    protected void onStart() {
        super.onStart();
        // Compass updates run only while the activity is visible, between onStart and onStop.
        orientationHelper.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationHelper.stopListening();
    }

    private void moveMapTo(LatLng ll) {
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory
                .newLatLng(ll));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the upload count and point states when the user returns from
        // the upload screen or a notification.
        onUpToDate();
    }

    /**
     * Entity tag for the trace; initOthers sets it to the task id.
     */
    public String traceTag = "";

    /**
     * 轨迹开启标记
     */
    public boolean traceStarted = false;

    /**
     * 轨迹采集开启标记
     */
    public boolean gatherStarted = false;

    /**
     * 轨迹服务监听器
     */
    private OnTraceListener traceListener = null;

    /**
     * Preferences file "track_conf" holding the is_trace_started and is_gather_started flags kept
     * in step with the trace callbacks.
     */
    public SharedPreferences trackPrefs = null;

    /**
     * 轨迹对象
     */
    public Trace trace = null;

    /**
     * 鹰眼服务监听器
     */
    private OnTrackListener trackListener = null;
    private NotificationManager notificationManager = null;

    /**
     * 实体监听器
     */
    private OnEntityListener entityListener = null;

    /**
     * 通知对象
     */
    private Notification traceNotification = null;

    private LocRequest locRequest = null;

    /**
     * Removes stale trace and gather flags, writing only when at least one is present; apply()
     * saves asynchronously.
     */
    private void clearTraceState() {
        if (trackPrefs.contains("is_trace_started") || trackPrefs.contains("is_gather_started")) {
            SharedPreferences.Editor editor = trackPrefs.edit();
            editor.remove("is_trace_started");
            editor.remove("is_gather_started");
            editor.apply();
        }
    }

    /**
     * 轮询任务
     */
    class PollTask implements Runnable {
        /**
         * Delay between runs in seconds; configureLocationOption passes 30, so runs are 30000 ms
         * apart.
         */
        private int intervalSeconds = 0;

        public PollTask(int seconds) {
            this.intervalSeconds = seconds;
        }

        @Override
        public void run() {
            // The flag is checked on each run, so clearing it in stopPolling also stops a run that
            // was already posted.
            if (StartPatrolActivity.this.polling) {
                queryLatestPoint(StartPatrolActivity.this.entityListener, StartPatrolActivity.this.trackListener);
                // The task reposts itself after each query, forming the loop that removeCallbacks
                // in stopPolling breaks.
                handler.postDelayed(this, intervalSeconds * 1000);
            }
        }
    }

    /**
     * 是否轮询
     */
    private boolean polling = true;

    /**
     * Handler with default message handling, used only to schedule PollTask; as a static nested
     * class it holds no implicit reference to the activity.
     */
    static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper and
     * PollTask runs there.
     */
    private MessageHandler handler = new MessageHandler();

    /**
     * Sets polling and posts a fresh PollTask. A second call would post a second loop and keep
     * only the newest in pollTask for removal.
     */
    public void configureLocationOption(int seconds) {
        this.polling = true;
        this.pollTask = new PollTask(seconds);
        handler.post(pollTask);
    }

    /**
     * Stops the poll loop and real-time location. It returns early when the trace client is
     * absent; it is safe to call twice, since removing callbacks that are no longer queued does
     * nothing.
     */
    public void stopPolling() {
        if (traceClient == null) {
            return;
        }
        this.polling = false;
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
        traceClient.stopRealTimeLoc();
    }

    /**
     * 查询最新轨迹点（去噪，半径阈值100）
     */
    public void queryLatestPoint(OnEntityListener entityListener, OnTrackListener trackListener) {
        if (traceClient == null) {
            return;
        }
        // Each request takes a new tag from nextRequestTag and asks for this task's entity under
        // serviceId.
        LatestPointRequest request = new LatestPointRequest(nextRequestTag(), serviceId, traceTag);
        ProcessOption processOption = new ProcessOption();
        // Denoising with a radius threshold of 100 is applied by the trace service before it
        // returns the latest point.
        processOption.setNeedDenoise(true);
        processOption.setRadiusThreshold(100);
        request.setProcessOption(processOption);
        // The reply goes to trackListener, which only checks the response status.
        traceClient.queryLatestPoint(request, trackListener);
    }

    private PollTask pollTask = null;


    /**
     * Watches for Home and recent-apps presses through the close-system-dialogs broadcast; it is
     * registered in initOthers and unregistered in onDestroy.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";

        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        /**

         Home键:  homekey

         导航键: recentapps

         */


        final String str=" 根据相关法律法规规定，切换到后台后，若无必要可不必收集用户信息。";

        @Override

        public void onReceive(Context context, Intent intent) {

            // The action is compared first so that any other broadcast reaching this receiver is
            // ignored.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

                // The "reason" extra separates a Home press ("homekey") from opening recent apps
                // ("recentapps"); TextUtils.equals tolerates a missing reason.
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    //按Home键

                    if (gatherStarted) {
                    }
                } else if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_RECENT_APPS)) {

                    //长按Home键 或者 activity切换键

                    if (gatherStarted) {
                    }
                }
            }
        }
    };

    /**
     * 轨迹上传接收器是否已注册
     */
    public boolean receiverRegistered = false;

    /**
     * 唤醒锁
     */
    private PowerManager.WakeLock uploadWakeLock = null;

    /**
     * 电源管理器
     */
    private PowerManager powerManager = null;

    /**
     * Created lazily in registerTrackReceiver with the upload wake lock and reused on later
     * registrations.
     */
    private TrackReceiver trackReceiver = null;

    /**
     * Returns a new request tag on every call; the counter starts at 0, so the first tag is 1.
     */
    public int nextRequestTag() {
        return requestTag.incrementAndGet();
    }

    private AtomicInteger requestTag = new AtomicInteger();

    private List<LatLng> pathPoints = new ArrayList<>();

    /**
     * 初始化监听器
     */
    private void initTraceListeners() {
        // Builds the three trace listeners; they must exist before initOthers posts startTrace and
        // before PollTask first runs.
        trackListener = new OnTrackListener() {
            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                if (response.getStatus() != 0) {
                    return;
                }
            }
        };

        entityListener = new OnEntityListener() {
            @Override
            public void onReceiveLocation(TraceLocation location) {
                f.a("");
                // A status of 0 with coordinates not both zero counts as a valid fix.
                if (location.getStatus() == 0
                        && !NumberUtil.isBothZero(location.getLatitude(), location.getLongitude())) {
                    return;
                }
            }
        };

        traceListener = new OnTraceListener() {

            @Override
            public void onBindServiceCallback(int i, String s) {
                // Gathering is started from here only when binding reports 0.
                if (i != 0) {
                    return;
                }
                traceClient.startGather(traceListener);
            }


            @Override
            public void onStartTraceCallback(int errorNo, String message) {
                f.a(message);
                // Besides 0, any code from 10003 upward is also treated as a started trace, so the
                // flag, the receiver and gathering are set up for those too.
                if (errorNo == 0 || 10003 <= errorNo) {
                    traceStarted = true;

                    SharedPreferences.Editor editor = trackPrefs.edit();
                    editor.putBoolean("is_trace_started", true);
                    editor.apply();

                    // The receiver is registered before gathering starts; registerTrackReceiver
                    // ignores repeat calls.
                    registerTrackReceiver();

                    traceClient.startGather(traceListener);
                }
            }


            @Override
            public void onStopTraceCallback(int i, String s) {
                f.a(s);
                // Besides 0, code 11004 is accepted as stopped, and then both flags and their
                // preference entries are cleared.
                if (i == 0 || 11004 == i) {
                    traceStarted = false;

                    gatherStarted = false;

                    SharedPreferences.Editor editor = trackPrefs.edit();
                    editor.remove("is_trace_started");
                    editor.remove("is_gather_started");
                    editor.apply();

                    // Stopping the trace also ends the poll loop and removes the track receiver,
                    // so neither outlives the session.
                    stopPolling();
                    unregisterTrackReceiver();
                }
            }


            @Override
            public void onStartGatherCallback(int errorNo, String message) {
                f.a(message);
                // Besides 0, code 12003 is also accepted as gathering started.
                if (errorNo == 0 || 12003 == errorNo) {
                    gatherStarted = true;

                    SharedPreferences.Editor editor = trackPrefs.edit();
                    editor.putBoolean("is_gather_started", true);
                    editor.apply();
                }
            }


            @Override
            public void onStopGatherCallback(int errorNo, String message) {
                f.a(message);

                // Besides 0, code 13003 is also accepted as gathering stopped; the trace flag is
                // left as it was.
                if (errorNo == 0 || 13003 == errorNo) {
                    gatherStarted = false;

                    SharedPreferences.Editor editor = trackPrefs.edit();

                    editor.remove("is_gather_started");
                    editor.apply();
                }
            }


            @Override
            public void onPushCallback(byte messageNo, PushMessage message) {
                f.a(message.getMessage());

            }


            @Override
            public void onInitBOSCallback(int i, String s) {
                f.a(s);
            }
        };
    }

    /**
     * 注销轨迹上传接收器
     */
    private void unregisterTrackReceiver() {
        // The flag makes this a no-op when nothing is registered, so stopping the trace twice does
        // not unregister twice.
        if (!receiverRegistered) {
            return;
        }
        if (trackReceiver != null) {
            unregisterReceiver(trackReceiver);
        }
        receiverRegistered = false;
    }

    /**
     * Registers the track receiver once per trace session. The flag makes repeat calls from
     * onStartTraceCallback no-ops. The partial wake lock and the receiver are created on first use
     * and reused afterwards.
     */
    private void registerTrackReceiver() {
        if (receiverRegistered) {
            return;
        }
        if (uploadWakeLock == null) {
            // powerManager is set in initOthers before the trace starts, which is the only path
            // that reaches here.
            uploadWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "track upload");
        }
        if (trackReceiver == null) {
            trackReceiver = new TrackReceiver(uploadWakeLock);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Besides screen on/off and unlock, the receiver listens for the trace SDK's GPS status
        // action.
        filter.addAction("com.baidu.trace.action.GPS_STATUS");
        registerReceiver(trackReceiver, filter);
        receiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pathPoints.clear();
        pathPoints = null;
        // Matches the registration in initOthers.
        unregisterReceiver(homeKeyReceiver);
        // Stops the poll loop so PollTask is not reposted after the activity is gone.
        stopPolling();
    }

    //轨迹相关部分结束
}
