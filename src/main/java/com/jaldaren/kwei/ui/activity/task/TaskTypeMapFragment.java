/*
 * Shows the tasks of the parent fragment's current type as markers on a map, and lets the user
 * pick one to see a summary card and open its detail screen. loadTaskMarkers posts the type code
 * and replaces the markers with one per returned row, storing each row as JSON in the marker's
 * extra bundle. The marker click listener parses that JSON back, re-icons the marker, draws a
 * boundary polygon for type "3" or "4" tasks, and fills the card. Location fixes and the
 * orientation sensor both feed latitude, longitude and heading into the map's my-location layer.
 * The clicked marker state (markerState) and the drawn polygon (currentOverlay) are shared by the
 * click, hide and reload paths, and hideTaskItem undoes both.
 */
package com.jaldaren.kwei.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.bean.GridBean;
import com.jaldaren.kwei.bean.TaskBean;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.event.TaskPlaceholderPresenter;
import com.jaldaren.kwei.sensor.OrientationSensorHelper;
import com.jaldaren.kwei.ui.activity.BaseLocationFragment;
import com.jaldaren.kwei.ui.activity.newactivity.PatrolActivity;
import com.jaldaren.kwei.ui.activity.task.patrol.PatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.policepatrol.PolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.popularredo.PopularRedoTaskCanTakeDetailActivity;
import com.jaldaren.kwei.ui.view.BoraxRoundTextView;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens for map clicks so that a tap on empty map hides the card, and acts as the presenter's
 * view, whose messages showMessage ignores.
 */
public class TaskTypeMapFragment extends BaseLocationFragment implements
        BaiduMap.OnMapClickListener,
        TaskPlaceholderPresenter.TaskPlaceholderView {

    /**
     * Holds the response last parsed by loadTaskMarkers, replaced on each successful reload.
     */
    TaskBean taskBean;
    @BindView(R.id.bmapView)
    TextureMapView mMapView;
    @BindView(R.id.includeTaskTypeItem)
    LinearLayout includeTaskTypeItem;
    /**
     * A value of 0.0 means no fix yet: in onLocationReceived, the first valid fix also configures
     * the location layer, and later fixes only update this pair. Until then, orientation updates
     * place the user at 0,0.
     */
    private double latitude = 0.0;
    private double longitude;
    /**
     * Compass heading in whole degrees, truncated from the sensor's float value.
     */
    private int direction;
    private OrientationSensorHelper orientationSensor;
    /**
     * Markers added by loadTaskMarkers, removed one by one in clearMarkers.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Remembers the last clicked marker and the icon it had before setMarkerIcon, so
     * restoreMarkerIcon can put that icon back. It stays null until the first marker click.
     */
    private MarkerState markerState;
    /**
     * The polygon drawn for the selected task. Only the latest one is tracked, so
     * clearCurrentOverlay removes just that one.
     */
    private Overlay currentOverlay;
    /**
     * Ten-thread pool created in initOther. drawTaskGrid builds polygons on it, away from the main
     * thread.
     */
    private ExecutorService executor;
    private TaskPlaceholderPresenter presenter;
    private Vector<OverlayOptions> overlayOptionsList = new Vector<>();
    /**
     * Polygon options keyed by the clicked marker's position. drawTaskGrid locks this map while it
     * checks and fills it from a worker thread, and loadGridBoundary overwrites the entry on each
     * response.
     */
    private final Map<LatLng, OverlayOptions> gridOverlays = new HashMap<>();
    /**
     * The same kind of cache for type "4" tasks, kept separate because those polygons come from a
     * different builder.
     */
    private final Map<LatLng, OverlayOptions> taskGridOverlays = new HashMap<>();
    /**
     * Carries overlay additions from executor threads back to the main thread, where the map is
     * touched.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initOther() {
        // The presenter takes this fragment as its view.
        this.presenter = new TaskPlaceholderPresenter(this);
        this.executor = Executors.newFixedThreadPool(10);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patrol_task, container, false);

    }

    @Override
    protected void initView() {
        // Turning on the my-location layer lets the setMyLocationData calls in onLocationReceived
        // and the orientation listener draw the user.
        this.mMapView.showZoomControls(false);
        this.mMapView.getMap().setMyLocationEnabled(true);
        // The map opens at zoom 14.5 over a fixed default centre. Moving the camera to the user is
        // left to moveToCurrentLocation.
        this.mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));
        //设置默认的经纬度
        LatLng locationLatLng = new LatLng(38.906100, 121.680083);
        this.mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(locationLatLng));
        // Location fixes then arrive in onLocationReceived. onHiddenChanged stops them and
        // restarts them with the same argument.
        startLocation(1000);
    }

    /**
     * Recentres on the position stored in AppPreferences, not on this fragment's latitude and
     * longitude fields. If either string is empty, a throttled toast is shown and the map stays
     * where it is. A stored value that is not a number makes parseDouble throw.
     */
    public void moveToCurrentLocation() {
        String currLat = AppPreferences.getInstance().getCurrLat();
        String currLon = AppPreferences.getInstance().getCurrLon();
        if (TextUtils.isEmpty(currLat) || TextUtils.isEmpty(currLon)) {
            ThrottledToastUtil.showToast(getContext(), "定位失败, 无法移动到当前位置.");
            return;
        }
        double lat = Double.parseDouble(currLat);
        double lon = Double.parseDouble(currLon);
        LatLng locationLatLng = new LatLng(lat, lon);
        this.mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(locationLatLng));
    }

    @Override
    protected void initListener() {
        this.mMapView.getMap().setOnMapClickListener(this);
        // Only markers added by loadTaskMarkers carry an extra bundle, so any other marker click
        // is consumed and ignored.
        this.mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    LatLng latLng = marker.getPosition();
                    f.a(bundle.getString("extra_task"));
                    // Rebuilds the task row from the JSON that loadTaskMarkers stored, so no
                    // separate list lookup is needed.
                    TaskBean.RowsBean bean = JSON.parseObject(bundle.getString("extra_task"), TaskBean.RowsBean.class);
                    // The order matters here. The previous marker must get its old icon back
                    // before setMarkerIcon overwrites markerState, and the previous polygon is
                    // removed before a new one is requested.
                    restoreMarkerIcon();
                    setMarkerIcon(marker, bean);
                    clearCurrentOverlay();

                    // Type "3" boundaries are fetched over the network. Type "4" polygons are
                    // built locally on the executor.
                    if (bean.getTaskType().equals("3")) {
                        //画小区边界
                        loadGridBoundary(latLng, bean.getGridId());
                    }

                    if (bean.getTaskType().equals("4")) {
                        //画划分的网格
                        drawTaskGrid(latLng, bean);
                    }

                    bindTaskItem(bean);
                }
                // Returning true consumes the click.
                return true;
            }
        });
        // The start of any pan or zoom hides the card, which also removes the polygon and restores
        // the marker icon.
        mMapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                hideTaskItem();
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });
    }

    /**
     * Records the marker and its current icon in markerState, then sets an icon by receive state
     * and type, using the same mapping as loadTaskMarkers. When canReceive is 0, types "7", "2"
     * and "3" each get their own drawable and every other type, for example "4", shares the
     * default. Any other canReceive value gets the invalid icon, so canReceive 1 with type "2"
     * shows the invalid icon.
     */
    private void setMarkerIcon(Marker marker, TaskBean.RowsBean bean) {
        if (null == markerState) {
            markerState = new MarkerState();
        }
        markerState.marker = marker;
        markerState.icon = marker.getIcon();
        int task_icon;
        if (bean.getCanReceive() == 0) {
            switch (bean.getTaskType()) {
                case "7":
                    task_icon = R.drawable.ic_fuhe_map;
                    break;
                case "2":
                    task_icon = R.drawable.ic_heshi_map;
                    break;
                case "3":
                    task_icon = R.drawable.ic_xuncha_map;
                    break;
                default:
                    task_icon = R.drawable.ic_xunluo_map;
                    break;
            }
        } else {
            task_icon = R.drawable.icon_task_location_invalid;
        }
        marker.setIcon(BitmapDescriptorFactory.fromResource(task_icon));
    }

    /**
     * Sets back the icon saved by the last setMarkerIcon call. markerState is never reset, so
     * repeated calls just reapply that saved icon.
     */
    private void restoreMarkerIcon() {
        if (markerState != null) {
            markerState.marker.setIcon(markerState.icon);
        }
    }

    /**
     * Slides the card in and fills it for the given row. Types "2", "4" and "7" show
     * getCommunityName and type "3" shows getCommunity. Any other type leaves the location text
     * from the previously bound row.
     */
    private void bindTaskItem(TaskBean.RowsBean item) {
        showTaskItem();

        View view = this.includeTaskTypeItem;
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(item.getTaskTitle());
        TextView tvLocation = view.findViewById(R.id.tv_location);
        String providerName = "";
        if (item.getTaskType().equals("2")) {
            providerName = "";
            tvLocation.setText(item.getCommunityName());
        } else if (item.getTaskType().equals("3")) {
            providerName = "";
            tvLocation.setText(item.getCommunity());
        } else if (item.getTaskType().equals("4")) {
            providerName = "";
            tvLocation.setText(item.getCommunityName());
        } else if (item.getTaskType().equals("7")) {
            providerName = "";
            tvLocation.setText(item.getCommunityName());
        }
        TextView tv_task_target = view.findViewById(R.id.tv_task_target);
        tv_task_target.setText(providerName);
        TextView tv_distance = view.findViewById(R.id.tv_distance);

        // LocationUtil's distance is divided by 1000 before formatting, so 2500 becomes 2.5.
        double currentDistance = LocationUtil.getDistanceTo(new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng())));
        double distanceKM = currentDistance / 1000;
        if (item.getGap().equals("0")) { //当前任务还没有领取
            tv_distance.setText(DeviceInfoUtil.formatDistance(distanceKM) + "");
        } else {
            double gap = Double.valueOf(item.getGap()) / 1000;
            tv_distance.setText(DeviceInfoUtil.formatDistance(gap) + "");
        }
        TextView tv_reward = view.findViewById(R.id.tv_taskReword);
        tv_reward.setText(item.getMoney() + "");
        BoraxRoundTextView btnDo = (BoraxRoundTextView) view.findViewById(R.id.btn_action);
        // Only canReceive 1 disables and greys the button. Any other value, including 0, enables
        // it.
        if (item.getCanReceive() == 1) {
            btnDo.setEnabled(false);
            btnDo.setBg_color(getActivity().getResources().getColor(R.color.task_center_invalid));
        } else {
            btnDo.setBg_color(getActivity().getResources().getColor(R.color.color1E6));
            btnDo.setEnabled(true);
        }
        // Rows whose XcrwNewOrOld is "1" open PatrolActivity whatever their type. Otherwise the
        // type picks the detail screen and its two extra keys, and types other than "2", "3" and
        // "4" (for example "7") fall back to the police patrol detail. canReceive is passed as a
        // string, so 0 becomes "0".
        btnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "check_rob_01");
                if (!TextUtils.isEmpty(item.getXcrwNewOrOld()) && item.getXcrwNewOrOld().equals("1")) {
                    Intent intent = new Intent(getActivity(), PatrolActivity.class);
                    intent.putExtra("", item.getTaskId());
                    startActivity(intent);
                } else {
                    Class<?> clz = null;
                    String extra = "";
                    String canSnatchExtra = "";
                    switch (item.getTaskType()) {
                        case "4":
                            clz = PolicePatrolTaskDetailActivity.class;
                            extra = "extra_police_patrol_task_detail_task_id";
                            canSnatchExtra = "extra_police_patrol_task_detail_can_snatch";
                            break;
                        case "2":
                            clz = PopularRedoTaskCanTakeDetailActivity.class;
                            extra = "extra_popular_redo_task_id";
                            canSnatchExtra = "extra_popular_redo_task_detail_can_snatch";
                            break;
                        case "3":
                            clz = PatrolTaskDetailActivity.class;
                            extra = "extra_patrol_task_detail_task_id";
                            canSnatchExtra = "extra_patrol_task_detail_can_snatch";
                            break;
                        default:

                            clz = PolicePatrolTaskDetailActivity.class;
                            extra = "extra_police_patrol_task_detail_task_id";
                            canSnatchExtra = "extra_police_patrol_task_detail_can_snatch";
                            break;
                    }
                    //打开任务详情页
                    Intent intent = new Intent(getActivity(), clz).putExtra(extra, item.getTaskId()).putExtra(canSnatchExtra, item.getCanReceive() + "");
                    openActivity(intent);
                }

            }
        });

        // The tag lets the shared taskClickListener read the row back. Each rebind replaces the
        // tag, so a tap opens the row bound last.
        this.includeTaskTypeItem.setTag(item);
        this.includeTaskTypeItem.setOnClickListener(this.taskClickListener);
    }

    /**
     * Routes a tap on the whole card the same way as the action button. It logs its analytics
     * event after starting the screen, while the button logs before.
     */
    private View.OnClickListener taskClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TaskBean.RowsBean item = (TaskBean.RowsBean) view.getTag();

            if (!TextUtils.isEmpty(item.getXcrwNewOrOld()) && item.getXcrwNewOrOld().equals("1")) {
                Intent intent = new Intent(getActivity(), PatrolActivity.class);
                intent.putExtra("", item.getTaskId());
                startActivity(intent);
            } else {

                Class<?> clz = null;
                String extra = "";
                String canSnatchExtra = "";
                switch (item.getTaskType()) {
                    case "4":
                        clz = PolicePatrolTaskDetailActivity.class;
                        extra = "extra_police_patrol_task_detail_task_id";
                        canSnatchExtra = "extra_police_patrol_task_detail_can_snatch";
                        break;
                    case "2":
                        clz = PopularRedoTaskCanTakeDetailActivity.class;
                        extra = "extra_popular_redo_task_id";
                        canSnatchExtra = "extra_popular_redo_task_detail_can_snatch";
                        break;
                    case "3":
                        clz = PatrolTaskDetailActivity.class;
                        extra = "extra_patrol_task_detail_task_id";
                        canSnatchExtra = "extra_patrol_task_detail_can_snatch";
                        break;
                    default:
                        clz = PolicePatrolTaskDetailActivity.class;
                        extra = "extra_police_patrol_task_detail_task_id";
                        canSnatchExtra = "extra_police_patrol_task_detail_can_snatch";
                        break;
                }
                //打开详情页
                Intent intent = new Intent(getActivity(), clz).putExtra(extra, item.getTaskId())
                        .putExtra(canSnatchExtra, item.getCanReceive() + "");
                openActivity(intent);
            }
            MobclickAgent.onEvent(getContext(), "prowl_rob_01");
        }

    };

    /**
     * 添加任务覆盖物
     */
    public void loadTaskMarkers() {
        // A loading dialog is shown here and dismissed in both callbacks. page and rows are sent
        // empty, and taskType comes from the parent TaskFragment.
        showLoadingDialog("");
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", "");
        param.put("rows", "");
        param.put("taskType", getTaskType());
        APIClient.doPost(param, new ApiCallback(getActivity()) {
            @Override
            public void success(String result) {
                TaskTypeMapFragment.this.dismissLoadingDialog();
                f.a(result + "");
                // The response is parsed before the view check, so taskBean is updated even if the
                // map is gone.
                taskBean = JSON.parseObject(result, TaskBean.class);
                // The response can arrive after the view binding's unbind has set mMapView to
                // null, so drawing stops here.
                if (mMapView == null) return;
                // Old markers, the polygon and every other overlay are removed, and the card is
                // hidden. An empty rows list leaves the map empty.
                clearMarkers();

                hideTaskItem();
                if (ListUtil.isEmpty(taskBean.getRows())) {
                    return;
                }
                for (TaskBean.RowsBean bean : taskBean.getRows()) {
                    int task_icon;

                    if (bean.getCanReceive() == 0) {
                        switch (bean.getTaskType()) {
                            case "7":
                                task_icon = R.drawable.ic_fuhe_map;
                                break;
                            case "2":
                                task_icon = R.drawable.ic_heshi_map;
                                break;
                            case "3":
                                task_icon = R.drawable.ic_xuncha_map;
                                break;
                            default:
                                task_icon = R.drawable.ic_xunluo_map;
                                break;
                        }
                    } else {
                        task_icon = R.drawable.icon_task_location_invalid;
                    }

                    // The row's lat and lng strings are parsed as doubles, and a non-numeric value
                    // throws here.
                    LatLng point = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
                    //利用传递来的Bean本身来初始化marker
                    Marker marker = (Marker) mMapView.getMap().addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(task_icon)));
                    Bundle bundle = new Bundle();
                    // The whole row is serialised with fastjson into "extra_task", which the
                    // marker click listener parses back.
                    bundle.putString("extra_task", JSON.toJSON(bean) + "");
                    marker.setExtraInfo(bundle);
                    markers.add(marker);
                }
            }

            @Override
            public void fail(String errorMsg) {
                TaskTypeMapFragment.this.dismissLoadingDialog();
                f.a(errorMsg);
            }
        }, "api", "yp-new-app-biz-service", "task", "getTaskMap");
    }


    /**
     * Presenter messages are dropped.
     */
    @Override
    public void showMessage(String message) {

    }


    /**
     * 加载网格边界并画在地图上
     */
    public void loadGridBoundary(final LatLng latLng, String gridId) {
        // Fetches the boundary for gridId and turns the response data into a polygon with the
        // presenter PolygonHelper. The polygon is cached under the marker position, then drawn and
        // kept as currentOverlay so that a later hide or selection removes it.
        Map<String, String> param = new HashMap<String, String>();
        param.put("gridId", gridId);
        APIClient.doGet(param, new ApiCallback(getActivity()) {
            @Override
            public void success(String result) {
                TaskTypeMapFragment.this.dismissLoadingDialog();
                f.a(result + "");
                GridBean bean = JSON.parseObject(result, GridBean.class);
                PolygonOptions polygonOption = PolygonHelper.getInstance().buildGridPolygon(bean.getData());
                gridOverlays.put(latLng, polygonOption);
                currentOverlay = mMapView.getMap().addOverlay(gridOverlays.get(latLng));
            }

            @Override
            public void fail(String errorMsg) {
                TaskTypeMapFragment.this.dismissLoadingDialog();
                f.a(errorMsg);
            }
        }, "api", "yp-new-app-biz-service", "grid", "gridBoundary");
    }

    @Override
    protected void initData() {
        // Markers load first. The orientation sensor is then created here, and onStart and onStop
        // dereference it, so initData has to have run before onStart.
        loadTaskMarkers();
        this.orientationSensor = new OrientationSensorHelper(getActivity());
        this.orientationSensor.setmOnOrientationListener(new OrientationSensorHelper.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // The cast truncates the heading, so 123.9 becomes 123.
                direction = (int) x;
                // Each heading change rebuilds the location data from the latest latitude and
                // longitude fields and reapplies the NORMAL mode configuration with the custom
                // icon.
                MyLocationData data = (new MyLocationData.Builder()).accuracy(100.0F)
                        .direction(direction).latitude(latitude).longitude(longitude).build();
                mMapView.getMap().setMyLocationData(data);
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_mapicon);
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
                mMapView.getMap().setMyLocationConfigeration(config);
            }
        });
    }

    private String getTaskType() {
        // Reads typeCode from the parent fragment. The fragment must be nested inside a
        // TaskFragment, otherwise the cast throws.
        return ((TaskFragment) TaskTypeMapFragment.this.getParentFragment()).typeCode;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sensor only reports headings between onStart and onStop.
        this.orientationSensor.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.orientationSensor.stopListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause and resume lifecycle to the map view.
        this.mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mMapView.onResume();
    }

    @Override
    public void onLocationReceived(BDLocation bdLocation) {
        // Fixes are ignored when the location is null or when the binding has already cleared the
        // map view.
        if (bdLocation == null || this.mMapView == null) {
            return;
        }
        double lat = bdLocation.getLatitude();
        double lon = bdLocation.getLongitude();
        String currLat = String.valueOf(lat);
        String currLon = String.valueOf(lon);
        // Double.toString writes magnitudes below 0.001 or at or above 10^7 with an exponent, for
        // example 1.0E-4. Any coordinate in that form is skipped, so near-zero fixes never reach
        // the fields.
        if (!currLon.equals("null") && !currLat.equals("null") && !currLon.contains("E") && !currLat.contains("E")) {
            if (this.latitude == 0.0D) {
                this.latitude = lat;
                this.longitude = lon;
                // The first fix uses a fixed direction of 100. Later orientation callbacks replace
                // it with the sensor heading.
                MyLocationData data = (new MyLocationData.Builder()).accuracy(100.0F).direction(100.0F).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
                this.mMapView.getMap().setMyLocationData(data);
                double cLongitude = bdLocation.getLongitude();
                double cLatitude = bdLocation.getLatitude();
                LatLng cenpt = new LatLng(cLatitude, cLongitude);
                new MapStatus.Builder().target(cenpt);
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_mapicon);
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
                this.mMapView.getMap().setMyLocationConfigeration(config);
            } else {
                this.latitude = lat;
                this.longitude = lon;
            }
        }
    }

    /**
     * Removes only the polygon held in currentOverlay. It is called before each new selection and
     * whenever the card hides.
     */
    public void clearCurrentOverlay() {
        if (currentOverlay != null) {
            currentOverlay.remove();
        }
    }


    /**
     * 根据不同的任务画出不同的区域
     */
    private void drawTaskGrid(final LatLng latLng, final TaskBean.RowsBean item) {
        // Runs on the executor. The lock on the cache keeps two threads from building the same
        // position's polygon at once, and a cached position reuses its options. Type "3" builds
        // from the grid id with the presenter PolygonHelper and type "4" with the police report
        // PolygonHelper. Any other type draws nothing. The map call is posted to the main thread,
        // and currentOverlay is set only when that post runs.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (item.getTaskType().equals("3")) {
                    synchronized (gridOverlays) {
                        if (!gridOverlays.containsKey(latLng)) {
                            com.baidu.mapapi.map.PolygonOptions polygonOption = PolygonHelper.getInstance().buildPolygonOptions(item.getGridId());
                            gridOverlays.put(latLng, polygonOption);
                        }
                        final com.baidu.mapapi.map.OverlayOptions options = gridOverlays.get(latLng);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                currentOverlay = mMapView.getMap().addOverlay(options);
                            }
                        });
                    }
                } else if (item.getTaskType().equals("4")) {
                    synchronized (taskGridOverlays) {
                        if (!taskGridOverlays.containsKey(latLng)) {
                            com.baidu.mapapi.map.PolygonOptions polygonOption;
                            polygonOption = com.jaldaren.kwei.police.report.PolygonHelper.getInstance().buildPolygonOptions(item.getGridId());
                            taskGridOverlays.put(latLng, polygonOption);
                        }
                        final com.baidu.mapapi.map.OverlayOptions options = taskGridOverlays.get(latLng);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                currentOverlay = mMapView.getMap().addOverlay(options);
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check is needed because the view binding's unbind sets mMapView to null.
        if (this.mMapView != null) {
            this.mMapView.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Location updates run only while the fragment is visible.
        if (!hidden) {
            this.startLocation(1000);
        } else {
            this.stopLocation();
        }
    }


    /**
     * Removes the tracked polygon and each stored marker, then clears every overlay on the map,
     * including the user's location drawing state set through overlays.
     */
    private void clearMarkers() {
        clearCurrentOverlay();
        for (Marker m : markers) {
            m.remove();
        }
        this.mMapView.getMap().clear();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map hides the card, which also resets the marker icon and the polygon.
        hideTaskItem();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    private void showTaskItem() {
        // The card moves 150 dp up to show and 150 dp down to hide, as translations relative to
        // its laid-out position.
        includeTaskTypeItem.animate().translationY(configureLocationOption(-150)).start();
    }

    private void hideTaskItem() {
        // Every hide path, whether a map tap, the start of a pan or a reload, resets the polygon
        // and the marker icon before the card slides away.
        clearCurrentOverlay();
        restoreMarkerIcon();
        includeTaskTypeItem.animate().translationY(configureLocationOption(150)).start();
    }

    /**
     * Converts dp to pixels with the context's density, so 150 dp at density 2 gives 300 px.
     */
    private int configureLocationOption(int i) {
        return DensityUtil.dpToPx(getContext(), i);
    }

    /**
     * Pairs the clicked marker with the icon it showed before setMarkerIcon.
     */
    private class MarkerState {
        private Marker marker;
        private BitmapDescriptor icon;
    }


}
