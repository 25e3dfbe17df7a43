/*
 * Shows a Baidu map route from the device's current location to the first point of a patrol task,
 * with tabs for driving, transit, walking and biking, and a button to confirm arrival. Each tab
 * click or replan goes through configureLocationOption, which clears the map and starts one route
 * search. The matching onGet...RouteResult callback passes the first returned line to
 * drawRouteLine, which draws it, fills the header and step list, and adds the task's area polygon
 * back. Location fixes separately move the my-location marker and recenter the map.
 */
package com.jaldaren.kwei.ui.activity.me.task.policepatrol;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity;
import com.jaldaren.kwei.police.report.PolygonHelper;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseBikingRouteOverlay;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseDrivingRouteOverlay;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseTransitRouteOverlay;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseWalkingRouteOverlay;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.umeng.analytics.MobclickAgent;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own route-search listener, so each search result comes back into this class.
 */
public class MyPolicePatrolTaskRoutePlanActivity extends BaseLocationActivity implements OnGetRoutePlanResultListener {
    /**
     * The patrol task comes from the intent. Its areaId selects the area polygon and
     * getPLatLng().get(0) is the route destination, so it must be non-null with at least one point
     * before initListeners runs.
     */
    private PolicePatrolTaskDetailOutEntity task;
    /**
     * Tab views indexed by mode: 0 driving, 1 transit, 2 walking, 3 biking. The same index is the
     * number carried in each tab's tag.
     */
    private View[] routeTabs;
    @BindView(R.id.bmapView)
    TextureMapView mMapView;
    BaiduMap map;
    RoutePlanSearch routePlanSearch;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.sub)
    TextView mSub;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.route)
    View mRoute;
    @BindView(R.id.up)
    ImageView mUp;
    @BindView(R.id.ll_down)
    View mLlDown;
    private MyPolicePatrolTaskRoutePlanActivity.RouteListAdapter routeAdapter;
    /**
     * Built once from the task area. It is kept because map.clear() in every replan removes it, so
     * drawRouteLine has to add it again.
     */
    private OverlayOptions taskOverlay;
    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag must be the text of an integer from 0 to 3. It is parsed from its string
            // form, so a non-numeric tag throws NumberFormatException.
            int mode = Integer.parseInt(String.valueOf(v.getTag()));
            configureLocationOption(mode);
        }
    };


    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_task_route_plan);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        // The rest of the activity dereferences task, so this extra is required.
        task = (PolicePatrolTaskDetailOutEntity) getIntent().getSerializableExtra("extra_task_route_plan");
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("路线规划", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        routeTabs = new View[4];
        routeTabs[0] = findViewById(R.id.drive);
        routeTabs[1] = findViewById(R.id.transit);
        routeTabs[2] = findViewById(R.id.walk);
        routeTabs[3] = findViewById(R.id.bike);
        // Walking is preselected to match the configureLocationOption(2) call at the end of this
        // method.
        routeTabs[2].setSelected(true);

        routeAdapter = new RouteListAdapter(this);
        mListView.setAdapter(routeAdapter);

        map = mMapView.getMap();
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));
        mMapView.getMap().setMyLocationEnabled(true);
        mMapView.getMap().getUiSettings().setCompassEnabled(true);

        // One search instance serves the whole activity and reports to this class. It is released
        // in onDestroy.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        taskOverlay = PolygonHelper.getInstance().buildPolygonOptions(task.areaId);
        // The first search is for walking. lastMode is still 0 here, so the driving tab is
        // deselected and the walking tab stays selected.
        configureLocationOption(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // 停止定位
        stopBaiduLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // 开始定位
        startBaiduLocation(15 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search is released before the map view is destroyed and dropped.
        routePlanSearch.destroy();
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void initData() {
        // Every tab sends its click through tabClickListener, which reads the mode from the tab's
        // tag.
        for (View tab : routeTabs) {
            tab.setOnClickListener(tabClickListener);
        }
    }

    @OnClick(R.id.up)
    void onUp() {
        // onUp and onDown toggle between the expanded route panel and the collapsed ll_down bar.
        mLlDown.setVisibility(View.VISIBLE);
        mRoute.setVisibility(View.GONE);
    }

    @OnClick(R.id.down)
    void onDown() {
        mLlDown.setVisibility(View.GONE);
        mRoute.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.arrived)
    void onClickArrived() {
        // The analytics event is logged on every press, before the area check runs.
        MobclickAgent.onEvent(context, "prowl_arrive_04");
        // The position comes from LocationUtil, not from the fixes this class receives in
        // onLocationReceived.
        LatLng latLng = LocationUtil.getLocation();
        // 只有当前位置在巡逻区域内才能进入上报页面，否则弹窗后重新规划路线
        if (SpatialRelationUtil.isPolygonContainsPoint(PolygonHelper.getInstance().getLatLngs(task.areaId), latLng)) {
            openTaskEventList();
        } else {
            AppDialogs.showNotHappyDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Replans with the mode of the last search, which clears the map and redraws
                    // everything.
                    configureLocationOption(currentMode);
                }
            }).show();
        }

    }

    private void openTaskEventList() {
        // The task is passed on under extra_check_patrol. The activity finishes so that Back does
        // not return to the planner.
        startIntent(new Intent(context, MyPolicePatrolTaskEventListUploadActivity.class).putExtra("extra_check_patrol", task));
        finish();
    }

    /**
     * Tab selected by the previous call. It starts at 0 and is deselected before the new tab is
     * selected.
     */
    private int lastMode;

    /**
     * mode must be 0–3 because it indexes routeTabs. The map is cleared first, so the old route,
     * its markers and the area polygon disappear before the asynchronous result arrives. The start
     * is LocationUtil's current position and the end is the task's first point. Transit search is
     * pinned to a fixed city name.
     */
    void configureLocationOption(int mode) {
        map.clear();
        PlanNode stNode = PlanNode.withLocation(LocationUtil.getLocation());
        PlanNode enNode = PlanNode.withLocation(task.getPLatLng().get(0));
        if (mode == 0) {
            routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
        } else if (mode == 1) {
            routePlanSearch.transitSearch(new TransitRoutePlanOption().city("大连").from(stNode).to(enNode));
        } else if (mode == 2) {
            routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
        } else if (mode == 3) {
            routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
        }
        // When mode equals lastMode, both calls hit the same tab, and it ends selected.
        routeTabs[lastMode].setSelected(false);
        routeTabs[mode].setSelected(true);
        // Both fields are set only here, so they always hold the same value. The arrival dialog
        // reads currentMode.
        currentMode = mode;
        lastMode = mode;
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    /**
     * One row of the step list, holding a step's instruction text. The text is null for a step
     * type drawRouteLine does not match.
     */
    class RouteItem {
        String text;

        public RouteItem(String text) {
            this.text = text;
        }
    }

    private int currentMode;

    @Override
    public void onLocationReceived(BDLocation location) {
        // Null fixes are ignored.
        if (location == null) return;
        // Accuracy and direction are fixed at 100. Only latitude and longitude come from the fix.
        MyLocationData locData = new MyLocationData.Builder().
                accuracy(100).
                direction(100).
                latitude(location.getLatitude()).
                longitude(location.getLongitude()).build();
        mMapView.getMap().setMyLocationData(locData);
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll);
        //设置view定位图标
        mMapView.getMap().setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true,
                null));
        // Every fix animates the map back to the user's position, which can move the view away
        // from the drawn route.
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        // Only a non-null NO_ERROR result is drawn. Otherwise the method returns and the map stays
        // cleared. get(0) assumes the result has at least one route line.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        BikingRouteLine routeLine = result.getRouteLines().get(0);
        drawRouteLine(routeLine);
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Same handling as biking: only the first driving line is drawn.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        DrivingRouteLine routeLine = result.getRouteLines().get(0);
        drawRouteLine(routeLine);
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // Same handling for transit: only the first transit line is drawn.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        TransitRouteLine transitRouteLine = result.getRouteLines().get(0);
        drawRouteLine(transitRouteLine);

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // Same handling for walking: only the first walking line is drawn.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        WalkingRouteLine routeLine = result.getRouteLines().get(0);
        drawRouteLine(routeLine);
    }

    /**
     * The runtime type of the first step decides which overlay draws the line. It also supplies
     * the header title and the point to centre on, so the step list must not be empty. For
     * example, a walking result starts with a WalkingStep and is drawn by PatrolWalkingOverlay.
     */
    private void drawRouteLine(RouteLine line) {
        List<RouteStep> list = line.getAllStep();
        Object object = list.get(0);
        LatLng enterLatLng = null;
        String title = null;
        if (object instanceof DrivingRouteLine.DrivingStep) {
            DrivingRouteLine.DrivingStep step = (DrivingRouteLine.DrivingStep) object;
            enterLatLng = step.getEntrance().getLocation();
            title = step.getInstructions();
            PatrolDrivingOverlay overlay = new PatrolDrivingOverlay(map);
            // The new overlay replaces any earlier marker click listener on the map.
            map.setOnMarkerClickListener(overlay);
            overlay.setData((DrivingRouteLine) line);
            overlay.addToMap();
            // zoomToSpan fits the whole route into view. The later setMapStatus then recentres on
            // the first step's entrance at that zoom.
            overlay.zoomToSpan();
        } else if (object instanceof WalkingRouteLine.WalkingStep) {
            WalkingRouteLine.WalkingStep step = (WalkingRouteLine.WalkingStep) object;
            enterLatLng = step.getEntrance().getLocation();
            title = step.getInstructions();

            PatrolWalkingOverlay overlay = new PatrolWalkingOverlay(map);
            map.setOnMarkerClickListener(overlay);
            overlay.setData((WalkingRouteLine) line);
            overlay.addToMap();
            overlay.zoomToSpan();
        } else if (object instanceof TransitRouteLine.TransitStep) {
            TransitRouteLine.TransitStep step = (TransitRouteLine.TransitStep) object;
            enterLatLng = step.getEntrance().getLocation();
            title = step.getInstructions();

            PatrolTransitOverlay overlay = new PatrolTransitOverlay(map);
            map.setOnMarkerClickListener(overlay);
            overlay.setData((TransitRouteLine) line);
            overlay.addToMap();
            overlay.zoomToSpan();
        } else if (object instanceof BikingRouteLine.BikingStep) {
            BikingRouteLine.BikingStep step = (BikingRouteLine.BikingStep) object;
            enterLatLng = step.getEntrance().getLocation();
            title = step.getInstructions();

            PatrolBikingOverlay overlay = new PatrolBikingOverlay(map);
            map.setOnMarkerClickListener(overlay);
            overlay.setData((BikingRouteLine) line);
            overlay.addToMap();
            overlay.zoomToSpan();
        }

        // If the first step matched no type, the header, list and polygon are left untouched.
        if (enterLatLng == null || title == null) {
            return;
        }
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(enterLatLng));
        int time = line.getDuration();
        int distance = line.getDistance();

        mTitle.setText(title);
        // Both divisions are integer divisions, so a duration of 754 and a distance of 2890 show
        // as 12 minutes and 2 kilometres.
        String sub = String.format("剩余%s分钟", time / 60) + "    " + String.format("%s公里", distance / 1000);
        mSub.setText(sub);
        ArrayList<MyPolicePatrolTaskRoutePlanActivity.RouteItem> items = new ArrayList<>();
        // One row per step, in route order. A step of an unmatched type still adds a row with null
        // text.
        for (RouteStep step : list) {
            String instructions = null;
            if (step instanceof DrivingRouteLine.DrivingStep) {
                instructions = ((DrivingRouteLine.DrivingStep) step).getInstructions();
            } else if (step instanceof WalkingRouteLine.WalkingStep) {
                instructions = ((WalkingRouteLine.WalkingStep) step).getInstructions();
            } else if (step instanceof TransitRouteLine.TransitStep) {
                instructions = ((TransitRouteLine.TransitStep) step).getInstructions();
            } else if (step instanceof BikingRouteLine.BikingStep) {
                instructions = ((BikingRouteLine.BikingStep) step).getInstructions();
            }
            items.add(new RouteItem(instructions));
        }
        routeAdapter.setItems(items);
        if (taskOverlay != null) {
            // The area polygon goes back on top because the clear() before the search removed it.
            mMapView.getMap().addOverlay(taskOverlay);
        }
    }

    /**
     * Binds each RouteItem's text to the title view of layout_route_list_item.
     */
    class RouteListAdapter extends CommonAdapter<MyPolicePatrolTaskRoutePlanActivity.RouteItem> {
        public RouteListAdapter(Context context) {
            super(context, R.layout.layout_route_list_item);
        }

        @Override
        public void convert(CommonViewHolder holder, MyPolicePatrolTaskRoutePlanActivity.RouteItem item) {
            holder.setText(R.id.title, item.text);
        }
    }

    /**
     * The four overlay subclasses differ only in their base class. Each uses icon_st for the start
     * marker and icon_en for the end marker.
     */
    private class PatrolBikingOverlay extends BaseBikingRouteOverlay {
        public PatrolBikingOverlay(BaiduMap map) {
            super(map);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    private class PatrolTransitOverlay extends BaseTransitRouteOverlay {
        public PatrolTransitOverlay(BaiduMap map) {
            super(map);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    private class PatrolWalkingOverlay extends BaseWalkingRouteOverlay {
        public PatrolWalkingOverlay(BaiduMap map) {
            super(map);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    private class PatrolDrivingOverlay extends BaseDrivingRouteOverlay {
        public PatrolDrivingOverlay(BaiduMap map) {
            super(map);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }
}
