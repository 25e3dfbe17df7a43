// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.RoutePlanSearch (vendor SDK,
// an online service, not on Maven Central). No road network behind it: each search answers, on the
// main thread, with one route of one straight step from the start to the end; its distance is the
// great-circle distance and its duration that distance at the mode's usual speed. A search without
// both ends finds nothing.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    // Usual speeds in metres per second.
    private static final double DRIVING_SPEED = 8.0;
    private static final double TRANSIT_SPEED = 5.0;
    private static final double WALKING_SPEED = 1.2;
    private static final double BIKING_SPEED = 4.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = location(option.from);
        LatLng to = location(option.to);
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
            step.setEntrance(RouteNode.location(from));
            step.setExit(RouteNode.location(to));
            // This stub uses one fixed sentence for the single step, where the real SDK gives each
            // step its own directions.
            step.setInstructions("驾车从起点前往终点");
            DrivingRouteLine line = new DrivingRouteLine();
            fill(line, step, from, to, DRIVING_SPEED);
            result.routeLines = Collections.singletonList(line);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final TransitRouteResult result = new TransitRouteResult();
        LatLng from = location(option.from);
        LatLng to = location(option.to);
        if (from == null || to == null || option.city == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep();
            step.setEntrance(RouteNode.location(from));
            step.setExit(RouteNode.location(to));
            step.setInstructions("乘坐公共交通从起点前往终点");
            TransitRouteLine line = new TransitRouteLine();
            fill(line, step, from, to, TRANSIT_SPEED);
            result.routeLines = Collections.singletonList(line);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final WalkingRouteResult result = new WalkingRouteResult();
        LatLng from = location(option.from);
        LatLng to = location(option.to);
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep();
            step.setEntrance(RouteNode.location(from));
            step.setExit(RouteNode.location(to));
            step.setInstructions("步行从起点前往终点");
            WalkingRouteLine line = new WalkingRouteLine();
            fill(line, step, from, to, WALKING_SPEED);
            result.routeLines = Collections.singletonList(line);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final BikingRouteResult result = new BikingRouteResult();
        LatLng from = location(option.from);
        LatLng to = location(option.to);
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            BikingRouteLine.BikingStep step = new BikingRouteLine.BikingStep();
            step.setEntrance(RouteNode.location(from));
            step.setExit(RouteNode.location(to));
            step.setInstructions("骑行从起点前往终点");
            BikingRouteLine line = new BikingRouteLine();
            fill(line, step, from, to, BIKING_SPEED);
            result.routeLines = Collections.singletonList(line);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetBikingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static LatLng location(PlanNode node) {
        return node == null ? null : node.getLocation();
    }

    private static <T extends RouteStep> void fill(RouteLine<T> line, T step, LatLng from,
            LatLng to, double speed) {
        // The real service measures the route along roads; this stub takes the straight-line
        // distance rounded to whole metres and divides it by the fixed speed of the mode. So 1000
        // m by car gives round(1000 / 8.0) = 125 s, and the same trip on foot gives round(1000 /
        // 1.2) = 833 s.
        int distance = (int) Math.round(DistanceUtil.getDistance(from, to));
        int duration = (int) Math.round(distance / speed);
        List<LatLng> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        step.setWayPoints(points);
        step.setDistance(distance);
        step.setDuration(duration);
        line.setStarting(RouteNode.location(from));
        line.setTerminal(RouteNode.location(to));
        line.setSteps(Collections.singletonList(step));
        line.setDistance(distance);
        line.setDuration(duration);
    }

    private void post(final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    callback.run();
                }
            }
        });
    }
}
