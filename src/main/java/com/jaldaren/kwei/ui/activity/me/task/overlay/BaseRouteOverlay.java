package com.jaldaren.kwei.ui.activity.me.task.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one planned route on a Baidu map: the line through the way points of all steps, and a
 * start and an end marker whose icons the subclass gives (none when it returns null).
 * Call {@link #setData} with the route, then {@link #addToMap()}; {@link #zoomToSpan()} fits the
 * map to the drawn route. As the map's marker click listener it reports whether the tapped marker
 * is one of this route's (start or end), which it leaves at that.
 */
public abstract class BaseRouteOverlay<T extends RouteLine> implements BaiduMap.OnMarkerClickListener {
    private static final int LINE_COLOR = Color.argb(178, 0, 78, 255);
    private static final int LINE_WIDTH = 10;

    protected final BaiduMap baiduMap;
    private T routeLine;
    private final List<Overlay> overlays = new ArrayList<>();

    protected BaseRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(T routeLine) {
        this.routeLine = routeLine;
    }

    public BitmapDescriptor getStartIcon() {
        return null;
    }

    public BitmapDescriptor getEndIcon() {
        return null;
    }

    /**
     * Removes what this overlay drew before, then draws the current route.
     */
    public void addToMap() {
        removeFromMap();
        if (baiduMap == null || routeLine == null) {
            return;
        }
        for (OverlayOptions options : getOverlayOptions()) {
            overlays.add(baiduMap.addOverlay(options));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /**
     * Moves and zooms the map so that the whole route is in view.
     */
    public void zoomToSpan() {
        if (baiduMap == null) {
            return;
        }
        List<LatLng> points = getPoints();
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }

    private List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        List<LatLng> points = getPoints();
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(LINE_WIDTH).color(LINE_COLOR));
        }
        if (routeLine.getStarting() != null && getStartIcon() != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartIcon()));
        }
        if (routeLine.getTerminal() != null && getEndIcon() != null) {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getEndIcon()));
        }
        return options;
    }

    /**
     * Start, the way points of every step in order, end.
     */
    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine == null) {
            return points;
        }
        if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
            points.add(routeLine.getStarting().getLocation());
        }
        List<?> steps = routeLine.getAllStep();
        if (steps != null) {
            for (Object step : steps) {
                List<LatLng> wayPoints = ((RouteStep) step).getWayPoints();
                if (wayPoints != null) {
                    points.addAll(wayPoints);
                }
            }
        }
        if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
            points.add(routeLine.getTerminal().getLocation());
        }
        return points;
    }
}
