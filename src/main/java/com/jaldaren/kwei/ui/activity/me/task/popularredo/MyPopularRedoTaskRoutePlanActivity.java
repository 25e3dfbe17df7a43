/*
 * Shows a route on a Baidu map from the user's current location to a task event's coordinates,
 * lets the user switch among four travel modes, and lists the route's steps. A mode change clears
 * the map and starts an asynchronous RoutePlanSearch. The matching result callback passes the
 * first route line to drawRouteLine, which adds an overlay, fills the title and summary, and
 * refills the step list. Location fixes arrive in onLocationReceived and recenter the map. The
 * arrive button checks the distance to the event and either reruns the search in the current mode
 * or moves on to the upload screen, carrying taskDetail along.
 */
package com.jaldaren.kwei.ui.activity.me.task.popularredo;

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
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseBikingRouteOverlay;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseDrivingRouteOverlay;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseTransitRouteOverlay;
import com.jaldaren.kwei.ui.activity.me.task.overlay.BaseWalkingRouteOverlay;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

public class MyPopularRedoTaskRoutePlanActivity extends BaseLocationActivity implements OnGetRoutePlanResultListener {
    /**
     * Created in initListeners and released in onDestroy. This activity receives its results.
     */
    RoutePlanSearch routeSearch;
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

    /**
     * Same map object as mMapView.getMap(). It is used for clearing, for overlays and for
     * recentering after a route is drawn.
     */
    BaiduMap baiduMap;

    /**
     * previousMode and selectedMode both start at 0 and hold the last mode passed to
     * configureLocationOption. previousMode tells that method which mode view to deselect.
     */
    private int previousMode;
    private View[] modeViews;
    private int selectedMode;

    /**
     * Read from the extra_task_route_plan extra. Its task.event lat and lng strings give the
     * destination, and its task ids are passed on when leaving.
     */
    private MyPopularRedoTaskDetailOutEntity taskDetail;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_task_route_plan);
    }

    @Override
    protected void initViews() {
        // The cast assumes the extra holds this entity type. A missing extra leaves taskDetail
        // null, and later reads of its fields would then throw.
        taskDetail = (MyPopularRedoTaskDetailOutEntity) getIntent().getSerializableExtra("extra_task_route_plan");
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("路线规划", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));

        // 0: driving, 1: transit, 2: walking, 3: biking
        modeViews = new View[4];
        modeViews[0] = findViewById(R.id.drive);
        modeViews[1] = findViewById(R.id.transit);
        modeViews[2] = findViewById(R.id.walk);
        modeViews[3] = findViewById(R.id.bike);

        // Walking is marked selected up front, matching the walking search started at the end of
        // this method.
        modeViews[2].setSelected(true);

        routeAdapter = new RouteStepAdapter(this);
        mListView.setAdapter(routeAdapter);

        baiduMap = mMapView.getMap();
        // Initial zoom only; zoomToSpan in drawRouteLine changes it once a route is drawn.
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));
        mMapView.getMap().setMyLocationEnabled(true);
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        // The first search uses walking mode and whatever location LocationUtil holds at this
        // moment.
        configureLocationOption(2);
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Map view lifecycle calls are forwarded here, in onResume and in onDestroy. Location
        // requests stop while paused and restart in onResume with an argument of 15000.
        mMapView.onPause();
        stopBaiduLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        startBaiduLocation(15000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search before the map view, then drops the map view reference.
        routeSearch.destroy();
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    protected void initData() {
        // Needs modeViews filled by initListeners first. Each view's tag must parse to its own
        // index, 0 to 3, for modeClickListener to pick the right mode.
        for (View view : modeViews) {
            view.setOnClickListener(modeClickListener);
        }
    }

    /**
     * Shows the ll_down panel and hides the route summary; onDown does the reverse.
     */
    @OnClick(R.id.up)
    void onUp() {
        mLlDown.setVisibility(View.VISIBLE);
        mRoute.setVisibility(View.GONE);
    }

    @OnClick(R.id.down)
    void onDown() {
        mLlDown.setVisibility(View.GONE);
        mRoute.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.arrived)
    void onArrived() {
        // The destination comes from the event's lat and lng strings. Double.parseDouble throws on
        // null or non-numeric text, whereas configureLocationOption reads such text as 0.
        double dis = LocationUtil.getDistanceTo(new LatLng(Double.parseDouble(taskDetail.task.event.lat),
                Double.parseDouble(taskDetail.task.event.lng)));
        // Above 100 the dialog is shown, and its button reruns the search in the current mode from
        // the latest location. At 100 or less the user goes straight to upload.
        if (dis > 100) {
            AppDialogs.showNotHappyDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    configureLocationOption(selectedMode);
                }
            }).show();
        } else {
            navigateToUpload();
        }
    }

    private void navigateToUpload() {
        // Hands the same taskDetail to the upload screen, then finishes so this screen is not kept
        // in the back stack.
        startIntent(new Intent(context, MyPopularRedoTaskEventUploadActivity.class)
                .putExtra("extra_popular_redo_task", taskDetail));
        finish();
    }

    RouteStepAdapter routeAdapter;


    /**
     * For example, a view tagged "3" selects mode 3, biking. A tag that is not an integer makes
     * parseInt throw, and one outside 0 to 3 makes the modeViews lookup throw.
     */
    private View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            configureLocationOption(Integer.parseInt(String.valueOf(v.getTag())));
        }
    };

    /**
     * Clears all overlays first so the old route disappears before the new result is drawn. The
     * start is LocationUtil's current location and the end is the event's coordinates, with
     * unparsable text read as 0. Only modes 0 to 3 start a search, and the selection update below
     * indexes modeViews with mode, so any other value throws there.
     */
    void configureLocationOption(int mode) {
        baiduMap.clear();
        PlanNode startNode = PlanNode.withLocation(LocationUtil.getLocation());
        PlanNode endNode = PlanNode.withLocation(new LatLng(DecimalUtil.parseDoubleOrZero(taskDetail.task.event.lat), DecimalUtil.parseDoubleOrZero(taskDetail.task.event.lng)));
        if (mode == 0) {
            routeSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(startNode)
                    .to(endNode));
        } else if (mode == 1) {
            // Transit planning needs a city, and here it is always the same fixed city name,
            // whatever the endpoints.
            routeSearch.transitSearch((new TransitRoutePlanOption())
                    .city("大连")
                    .from(startNode)
                    .to(endNode));
        } else if (mode == 2) {
            routeSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(startNode)
                    .to(endNode));
        } else if (mode == 3) {
            routeSearch.bikingSearch((new BikingRoutePlanOption())
                    .from(startNode)
                    .to(endNode));
        }

        // Deselects the previous mode's view before selecting the new one. When the mode is
        // unchanged, both calls hit the same view and it ends up selected.
        modeViews[previousMode].setSelected(false);
        modeViews[mode].setSelected(true);
        selectedMode = mode;
        previousMode = mode;
    }


    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // A null result or any error other than NO_ERROR is dropped silently. The map stays
        // cleared, and the title, summary and step list keep their old contents.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        // Only the first route line returned is drawn; the other three route callbacks do the
        // same.
        drawRouteLine(result.getRouteLines().get(0));
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        drawRouteLine(result.getRouteLines().get(0));
    }

    /**
     * Mass-transit and indoor searches are never started here, so this callback and the indoor one
     * do nothing.
     */
    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }


    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        drawRouteLine(result.getRouteLines().get(0));
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        drawRouteLine(result.getRouteLines().get(0));
    }


    /**
     * Picks the overlay class, and the way to read step text, from the class of the first step,
     * because each RouteLine subtype has its own step type. getAllStep must be non-empty or get(0)
     * throws. If the first step matches none of the four types or has no instructions, at most an
     * overlay is drawn and the text views and list stay as they were.
     */
    private void drawRouteLine(RouteLine routeLine) {
        List<RouteStep> allSteps = routeLine.getAllStep();
        String text;
        RouteStep firstStep = allSteps.get(0);
        LatLng startLatlng = null;
        String instructions = null;
        if (firstStep instanceof DrivingRouteLine.DrivingStep) {
            startLatlng = ((DrivingRouteLine.DrivingStep) firstStep).getEntrance().getLocation();
            instructions = ((DrivingRouteLine.DrivingStep) firstStep).getInstructions();

            DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
            // The overlay becomes the marker click listener, replacing the one from any earlier
            // draw.
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData((DrivingRouteLine) routeLine);
            overlay.addToMap();
            overlay.zoomToSpan();
        } else if (firstStep instanceof WalkingRouteLine.WalkingStep) {
            startLatlng = ((WalkingRouteLine.WalkingStep) firstStep).getEntrance().getLocation();
            instructions = ((WalkingRouteLine.WalkingStep) firstStep).getInstructions();

            WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData((WalkingRouteLine) routeLine);
            overlay.addToMap();
            overlay.zoomToSpan();
        } else if (firstStep instanceof TransitRouteLine.TransitStep) {
            startLatlng = ((TransitRouteLine.TransitStep) firstStep).getEntrance().getLocation();
            instructions = ((TransitRouteLine.TransitStep) firstStep).getInstructions();

            TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData((TransitRouteLine) routeLine);
            overlay.addToMap();
            overlay.zoomToSpan();
        } else if (firstStep instanceof BikingRouteLine.BikingStep) {
            startLatlng = ((BikingRouteLine.BikingStep) firstStep).getEntrance().getLocation();
            instructions = ((BikingRouteLine.BikingStep) firstStep).getInstructions();

            BikingRouteOverlay overlay = new BikingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData((BikingRouteLine) routeLine);
            overlay.addToMap();
            overlay.zoomToSpan();
        }
        if (startLatlng == null || instructions == null) {
            return;
        }
        // zoomToSpan has already fitted the zoom to the route. This then centers the map on the
        // first step's entrance.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(startLatlng));
        int duration = routeLine.getDuration();
        int distance = routeLine.getDistance();

        mTitle.setText(instructions);
        // Integer division truncates. For example, a duration of 1250 and a distance of 3400 show
        // 20 minutes and 3 kilometres, and any distance under 1000 shows 0.
        text = String.format("剩余%s分钟", duration / 60) + "    " +
                String.format("%s公里", distance / 1000);
        mSub.setText(text);

        ArrayList<StepItem> items = new ArrayList<>();
        // Builds one list row per step, in route order. A step of an unmatched type gives a row
        // with null text.
        for (RouteStep step : allSteps) {
            String stepInstructions = null;
            if (step instanceof DrivingRouteLine.DrivingStep) {
                stepInstructions = ((DrivingRouteLine.DrivingStep) step).getInstructions();
            } else if (step instanceof WalkingRouteLine.WalkingStep) {
                stepInstructions = ((WalkingRouteLine.WalkingStep) step).getInstructions();

            } else if (step instanceof TransitRouteLine.TransitStep) {
                stepInstructions = ((TransitRouteLine.TransitStep) step).getInstructions();

            } else if (step instanceof BikingRouteLine.BikingStep) {
                stepInstructions = ((BikingRouteLine.BikingStep) step).getInstructions();
            }
            StepItem item = new StepItem(stepInstructions);
            items.add(item);
        }
        routeAdapter.setItems(items);

    }

    /**
     * 定制RouteOverly
     */
    private class DrivingRouteOverlay extends BaseDrivingRouteOverlay {
        public DrivingRouteOverlay(BaiduMap baiduMap) {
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
     * Each of the four overlay subclasses only supplies the same start and end marker images;
     * everything else comes from its base class.
     */
    private class WalkingRouteOverlay extends BaseWalkingRouteOverlay {

        public WalkingRouteOverlay(BaiduMap baiduMap) {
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


    private class TransitRouteOverlay extends BaseTransitRouteOverlay {

        public TransitRouteOverlay(BaiduMap baiduMap) {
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


    private class BikingRouteOverlay extends BaseBikingRouteOverlay {

        public BikingRouteOverlay(BaiduMap baiduMap) {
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

    @Override
    public void onLocationReceived(BDLocation location) {
        if (location == null) {
            return;
        }

        // Accuracy and direction are fixed at 100 rather than taken from the fix. Only latitude
        // and longitude come from location.
        MyLocationData locData = (new MyLocationData.Builder()).accuracy(100).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        mMapView.getMap().setMyLocationData(locData);
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        // This configuration and the animation below run on every fix, so each fix pulls the map
        // back to the user and away from the route start set by drawRouteLine.
        mMapView.getMap().setMyLocationConfigeration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        mMapView.getMap().animateMapStatus(
                MapStatusUpdateFactory.newMapStatus(builder.build()));

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first. For R.id.left, the task detail screen is reopened with the
        // task id, utid and a verify status of "0", and this screen finishes.
        if (v.getId() == R.id.left) {
            startIntent(new Intent(context, MyPopularRedoTaskDetailActivity.class).putExtra("extra_my_popular_redo_task_id", taskDetail.task.taskid)
                    .putExtra("extra_my_popular_redo_utid", taskDetail.task.utid)
                    .putExtra("extra_my_popular_redo_task_verifystatus", "0"));
            finish();
        }
    }

    /**
     * Fills each row's R.id.title with the step's instruction text.
     */
    class RouteStepAdapter extends CommonAdapter<StepItem> {


        public RouteStepAdapter(Context mContext) {
            super(mContext, R.layout.layout_route_list_item);
        }

        @Override
        public void convert(CommonViewHolder holder, StepItem item) {
            holder.setText(R.id.title, item.text);
        }
    }

    /**
     * Holds one step's instruction text, which may be null.
     */
    class StepItem {
        String text;

        public StepItem(String s) {
            this.text = s;
        }
    }
}
