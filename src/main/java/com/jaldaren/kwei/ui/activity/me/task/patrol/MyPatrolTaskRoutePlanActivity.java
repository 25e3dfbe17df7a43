/*
 * Plans a route on a Baidu map from the current location to a patrol task's point, in one of four
 * travel modes chosen by tabs, and lets the user confirm arrival. initListeners sets up the map,
 * mode tabs, step list and search client, then starts a walking search. Each result callback draws
 * the first route line only if its mode is still the selected one, then fills the title, summary
 * and step list. Location updates run only while resumed and re-centre the map on each fix. The
 * arrived button tests the current location against the task's area polygon, and only inside it
 * opens the event upload screen.
 */
package com.jaldaren.kwei.ui.activity.me.task.patrol;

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
import com.jaldaren.kwei.entities.out.PatrolTaskOutEntity;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseBikingRouteOverlay;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseDrivingRouteOverlay;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseTransitRouteOverlay;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseWalkingRouteOverlay;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the listener of routePlanSearch, so each search result comes back through one of
 * the six route callbacks below.
 */
public class MyPatrolTaskRoutePlanActivity extends BaseLocationActivity
        implements OnGetRoutePlanResultListener {

    @BindView(R.id.bmapView)
    TextureMapView mMapView;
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


    BaiduMap map;
    RoutePlanSearch routePlanSearch;

    private RouteStepAdapter routeAdapter;

    /**
     * Tab order is drive, transit, walk, bike, which matches mode values 0 to 3 in
     * configureLocationOption and in the callbacks' selectedMode checks.
     */
    private View[] modeTabs;
    private PatrolTaskOutEntity task;
    /**
     * Starts at 0 while the walk tab is preselected; the first configureLocationOption(2)
     * deselects tab 0 (already off) and selects tab 2, which brings the two back in step.
     */
    private int previousMode;
    /**
     * Route callbacks drop any result whose mode differs from this, so a slow answer to an earlier
     * tab can't replace the route for the current one.
     */
    private int selectedMode;
    /**
     * Built once from the task's area; it has to be re-added after every route draw because
     * map.clear() removes it.
     */
    private OverlayOptions areaOverlay;

    /**
     * Defaults to 0 when the extra is absent, and is passed on unchanged to the upload screen.
     */
    private int onlineEventSize;

    @Override
    protected void initViews() {
        // Later code reads task.areaid and task.getPLatLng(), so this extra is required before
        // initListeners or any route search runs.
        task = (PatrolTaskOutEntity) getIntent().getSerializableExtra("extra_task_route_plan");
        onlineEventSize = getIntent().getIntExtra("extra_online_event_size", 0);

    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_task_route_plan);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initListeners() {

        setLeftTitleBar("路线规划", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));

        modeTabs = new View[]{
                findViewById(R.id.drive),
                findViewById(R.id.transit),
                findViewById(R.id.walk),
                findViewById(R.id.bike)
        };

        // Walk (index 2) is shown selected to match the configureLocationOption(2) call at the end
        // of this method.
        modeTabs[2].setSelected(true);

        routeAdapter = new RouteStepAdapter(this);
        mListView.setAdapter(routeAdapter);


        map = mMapView.getMap();
        mMapView.getMap()
                .setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));
        // The my-location layer must be enabled for the fixes set in onLocationReceived to appear
        // on the map.
        mMapView.getMap().setMyLocationEnabled(true);
        mMapView.getMap().getUiSettings().setCompassEnabled(true);

        // A single search client, released in onDestroy; every search goes through it and reports
        // back to this activity.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);


        // May be null, which showRouteLine checks before adding it.
        areaOverlay = PolygonHelper.getInstance().buildPolygonOptions(task.areaid);

        // Starts the first search as a walking route and selects that tab.
        configureLocationOption(2);
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Location is stopped while paused and restarted in onResume with 15*1000, so
        // onLocationReceived updates the map only while the activity is visible.
        stopBaiduLocation();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        startBaiduLocation(15*1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search client is destroyed together with the map view, so no further route results
        // arrive for a map that is gone.
        routePlanSearch.destroy();
        mMapView.onDestroy();
        mMapView = null;
    }


    @Override
    protected void initData() {
        // Tab clicks go to modeClickListener, which reads the mode from the tab's tag.
        for (View view : modeTabs) {
            view.setOnClickListener(modeClickListener);
        }

    }

    @Override
    protected void initOthers() {

    }

    @OnClick(R.id.up)
    void onUp() {
        // Up shows mLlDown and hides mRoute, and down reverses it, so after either click exactly
        // one of the two is visible.
        mLlDown.setVisibility(View.VISIBLE);
        mRoute.setVisibility(View.GONE);
    }

    @OnClick(R.id.down)
    void onDown() {
        mLlDown.setVisibility(View.GONE);
        mRoute.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.arrived)
    void onClickArrived() {//到达了
        // The analytics event is logged before the area test, so every tap is counted whatever the
        // outcome.
        com.umeng.analytics.MobclickAgent.onEvent(context, "prowl_arrive_04");
        LatLng myLatLng = LocationUtil.getLocation();
        List<LatLng> areaPoints = PolygonHelper.getInstance().getLatLngs(task.areaid);
        // Point-in-polygon test of the last known location against the task's area points; the
        // result alone decides between starting the patrol and the dialog.
        boolean isInPoly = SpatialRelationUtil.isPolygonContainsPoint(areaPoints, myLatLng);

        if (isInPoly) {
            onUpToDate();
        } else {
            // Outside the area, the dialog's button reruns the search in the current mode from the
            // newest location, redrawing the route.
            AppDialogs.showNotHappyDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    configureLocationOption(selectedMode);
                }
            }).show();
        }

    }

    /**
     * Hands the task and onlineEventSize to the event-list upload screen, then finishes so that
     * going back skips route planning.
     */
    private void onUpToDate() {//开始巡察
        startIntent(new Intent(context, MyPatrolTaskEventListUploadActivity.class)
                .putExtra("extra_check_patrol", task)
                .putExtra("extra_online_event_size", onlineEventSize));

        finish();
    }

    private View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is parsed as an integer, e.g. a tag of "3" selects biking; a tab whose tag
            // isn't numeric throws NumberFormatException.
            int mode = Integer.parseInt(String.valueOf(v.getTag()));
            configureLocationOption(mode);
        }
    };

    void configureLocationOption(int mode) {
        // Clearing removes the old route and the area overlay; showRouteLine adds the area back
        // once the new route is drawn.
        map.clear();

        LatLng latLng = LocationUtil.getLocation();
        // The start is LocationUtil's last location and the end is the task's point, so each
        // search reflects wherever the user is now.
        PlanNode stNode = PlanNode.withLocation(latLng);
        PlanNode enNode = PlanNode.withLocation(task.getPLatLng());
        if (mode == 0) {
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(stNode)
                    .to(enNode));
        } else if (mode == 1) {
            // Transit planning needs a city, and it is fixed here rather than taken from the
            // location.
            routePlanSearch.transitSearch(new TransitRoutePlanOption()
                    .city("大连")
                    .from(stNode)
                    .to(enNode));
        } else if (mode == 2) {
            routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
                    .from(stNode)
                    .to(enNode));
        } else if (mode == 3) {
            routePlanSearch.bikingSearch(new BikingRoutePlanOption()
                    .from(stNode)
                    .to(enNode));
        }

        // Moves the highlight, e.g. from walk to bike: tab 2 goes off and tab 3 comes on. A mode
        // outside 0 to 3 sends no search but then indexes past the array and throws.
        modeTabs[previousMode].setSelected(false);
        modeTabs[mode].setSelected(true);

        // Callbacks compare against selectedMode, so it must hold the new mode before results for
        // that search are handled.
        selectedMode = mode;
        previousMode = mode;
    }


    @Override
    public void onLocationReceived(BDLocation bdLocation) {
        MyLocationData locationData;
        // A null fix is ignored and leaves the map's location unchanged.
        if (bdLocation == null) {
            return;
        }
        // Accuracy and direction are fixed at 100 rather than read from the fix; only the
        // coordinates come from bdLocation.
        locationData = new MyLocationData.Builder()
                .accuracy(100)
                .direction(100)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();

        mMapView.getMap().setMyLocationData(locationData);

        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        MapStatus.Builder mMapStatus = new MapStatus.Builder();
        mMapStatus.target(latLng);
        // NORMAL mode with direction shown and the default marker (null icon) is reapplied on
        // every fix.
        mMapView.getMap().setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // Every fix animates the map centre to the user, which moves the view away from the span
        // that showRouteLine zoomed to.
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus.build()));

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        // Results are used only when this mode is still selected, the result exists and it reports
        // no error.
        if (selectedMode != 3 || result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }

        // Only the first route line returned is shown; the others are ignored.
        showRouteLine(result.getRouteLines().get(0));


    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (selectedMode != 0 || result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }

        showRouteLine(result.getRouteLines().get(0));


    }

    /**
     * Indoor and mass-transit results are ignored, since no mode here requests them.
     */
    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (selectedMode != 1 || result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        showRouteLine(result.getRouteLines().get(0));


    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (selectedMode != 2 || result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        showRouteLine(result.getRouteLines().get(0));

    }


    /**
     * Draws a route and fills the panel. The first step's class picks the overlay type, which is
     * drawn and zoomed to fit. The map is then centred on that step's entrance, the title and
     * summary are set, and one list row is built per step.
     */
    private void showRouteLine(RouteLine route) {
        LatLng pos = null;
        String instructions = null;

        List<RouteStep> steps = route.getAllStep();
        RouteStep firstStep = steps.get(0);

        if (firstStep instanceof DrivingRouteLine.DrivingStep) {
            DrivingRouteLine.DrivingStep drivingStep = (DrivingRouteLine.DrivingStep) firstStep;
            pos = drivingStep.getEntrance().getLocation();
            instructions = drivingStep.getInstructions();

            DrivingRouteOverlayView overlay = new DrivingRouteOverlayView(map);
            // The new overlay replaces any earlier marker click listener, so only the latest
            // route's markers respond.
            map.setOnMarkerClickListener(overlay);
            overlay.setData((DrivingRouteLine) route);
            overlay.addToMap();
            overlay.zoomToSpan();

        } else if (firstStep instanceof WalkingRouteLine.WalkingStep) {
            WalkingRouteLine.WalkingStep walkingStep = (WalkingRouteLine.WalkingStep) firstStep;
            pos = walkingStep.getEntrance().getLocation();
            instructions = walkingStep.getInstructions();

            WalkingRouteOverlayView overlay = new WalkingRouteOverlayView(map);
            map.setOnMarkerClickListener(overlay);
            overlay.setData((WalkingRouteLine) route);
            overlay.addToMap();
            overlay.zoomToSpan();

        } else if (firstStep instanceof TransitRouteLine.TransitStep) {
            TransitRouteLine.TransitStep transitStep = (TransitRouteLine.TransitStep) firstStep;
            pos = transitStep.getEntrance().getLocation();
            instructions = transitStep.getInstructions();

            TransitRouteOverlayView overlay = new TransitRouteOverlayView(map);
            map.setOnMarkerClickListener(overlay);
            overlay.setData((TransitRouteLine) route);
            overlay.addToMap();
            overlay.zoomToSpan();

        } else if (firstStep instanceof BikingRouteLine.BikingStep) {
            BikingRouteLine.BikingStep bikingStep = (BikingRouteLine.BikingStep) firstStep;
            pos = bikingStep.getEntrance().getLocation();
            instructions = bikingStep.getInstructions();

            BikingRouteOverlayView overlay = new BikingRouteOverlayView(map);
            map.setOnMarkerClickListener(overlay);
            overlay.setData((BikingRouteLine) route);
            overlay.addToMap();
            overlay.zoomToSpan();

        }

        // A first step of none of the four types leaves the title, summary and list as they were,
        // although the map was already cleared.
        if (pos == null || instructions == null) {
            return;
        }

        // newLatLng moves only the centre, so the zoom set by zoomToSpan is kept while the view
        // shifts to the first step's entrance.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(pos));

        int duration = route.getDuration();
        int distance = route.getDistance();

        mTitle.setText(instructions);
        // Integer division truncates, so a duration of 1530 and a distance of 4800 show as 25
        // minutes and 4 km; routes under 60 s or 1000 m show 0.
        String subInstructions = String.format("剩余%s分钟", duration / 60) + "    " + String.format("%s公里", distance / 1000);
        mSub.setText(subInstructions);

        ArrayList<RouteStepItem> items = new ArrayList<>();
        // Each step becomes one row; a step of an unlisted type gets a row with null text.
        for (RouteStep step : steps) {
            String text = null;
            if (step instanceof DrivingRouteLine.DrivingStep) {
                text = ((DrivingRouteLine.DrivingStep) step).getInstructions();
            } else if (step instanceof WalkingRouteLine.WalkingStep) {
                text = ((WalkingRouteLine.WalkingStep) step).getInstructions();
            } else if (step instanceof TransitRouteLine.TransitStep) {
                text = ((TransitRouteLine.TransitStep) step).getInstructions();
            } else if (step instanceof BikingRouteLine.BikingStep) {
                text = ((BikingRouteLine.BikingStep) step).getInstructions();
            }
            items.add(new RouteStepItem(text));
        }

        routeAdapter.setItems(items);

        // Added last so the task area appears over the newly drawn route after map.clear() removed
        // it.
        if (areaOverlay != null) {
            mMapView.getMap().addOverlay(areaOverlay);
        }
    }


    /**
     * This subclass and the three below it only supply the shared start and end icons; drawing,
     * marker clicks and zoomToSpan come from the base overlays.
     */
    private class DrivingRouteOverlayView extends BaseDrivingRouteOverlay {
        public DrivingRouteOverlayView(BaiduMap baiduMap) {
            super(baiduMap);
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

    private class WalkingRouteOverlayView extends BaseWalkingRouteOverlay {
        public WalkingRouteOverlayView(BaiduMap baiduMap) {
            super(baiduMap);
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

    private class TransitRouteOverlayView extends BaseTransitRouteOverlay {
        public TransitRouteOverlayView(BaiduMap baiduMap) {
            super(baiduMap);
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

    private class BikingRouteOverlayView extends BaseBikingRouteOverlay {
        public BikingRouteOverlayView(BaiduMap baiduMap) {
            super(baiduMap);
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

    /**
     * One row of the step list, holding a single step's instruction text.
     */
    class RouteStepItem {
        String text;

        public RouteStepItem(String text) {
            this.text = text;
        }
    }

    class RouteStepAdapter extends CommonAdapter<RouteStepItem> {

        public RouteStepAdapter(Context context) {
            super(context, R.layout.layout_route_list_item);
        }

        @Override
        public void convert(CommonViewHolder helper, RouteStepItem item) {
            // Each row shows only the instruction text, in the row layout's title view.
            helper.setText(R.id.title, item.text);
        }
    }

}
