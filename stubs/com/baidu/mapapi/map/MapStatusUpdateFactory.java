// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory (vendor SDK,
// not on Maven Central): camera changes (move the centre, set a status, zoom, fit a rectangle).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Each factory returns a camera change that runs only when BaiduMap applies it, computing a new
 * MapStatus from the current one. A null centre, status or bounds keeps the current value, and
 * every result clamps zoom to 3-21. Only newLatLngBounds uses the view's width and height.
 */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(final LatLng latLng) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                if (latLng == null) {
                    return current;
                }
                return new MapStatus(latLng, current.zoom, current.rotate, current.overlook);
            }
        });
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(latLng == null ? current.target : latLng, zoom,
                        current.rotate, current.overlook);
            }
        });
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                if (status == null) {
                    return current;
                }
                return new MapStatus(status.hasTarget ? status.target : current.target,
                        status.hasZoom ? status.zoom : current.zoom, status.rotate,
                        status.overlook);
            }
        });
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(current.target, zoom, current.rotate, current.overlook);
            }
        });
    }

    /** Centres the rectangle and picks the largest zoom at which it fits in the map view. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                if (bounds == null) {
                    return current;
                }
                LatLng center = bounds.getCenter();
                double spanX = Projection.metresBetweenLongitudes(bounds.northeast.longitude,
                        bounds.southwest.longitude, center.latitude);
                double spanY = Projection.metresBetweenLatitudes(bounds.northeast.latitude,
                        bounds.southwest.latitude);
                float zoom = Projection.zoomToFit(spanX, spanY, width, height);
                return new MapStatus(center, zoom, current.rotate, current.overlook);
            }
        });
    }
}
