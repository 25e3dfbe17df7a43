// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection (vendor SDK, not on Maven
// Central). Computes for real between screen pixels of the map view and coordinates, for the
// current camera: the centre of the view is the status target, and a pixel is 2^(18 - zoom)
// metres (rotation and overlook are not drawn by this renderer).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private static final double METRES_PER_DEGREE = 111319.49;

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null || status.target == null) {
            return null;
        }
        double metresPerPixel = metresPerPixel(status.zoom);
        double dx = (point.x - width / 2.0) * metresPerPixel;
        double dy = (height / 2.0 - point.y) * metresPerPixel;
        double lat = status.target.latitude + dy / METRES_PER_DEGREE;
        double lng = status.target.longitude
                + dx / (METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude)));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null || status.target == null) {
            return null;
        }
        double metresPerPixel = metresPerPixel(status.zoom);
        double dy = (latLng.latitude - status.target.latitude) * METRES_PER_DEGREE;
        double dx = (latLng.longitude - status.target.longitude)
                * METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude));
        return new Point((int) Math.round(width / 2.0 + dx / metresPerPixel),
                (int) Math.round(height / 2.0 - dy / metresPerPixel));
    }

    static double metresPerPixel(float zoom) {
        return Math.pow(2, 18 - zoom);
    }

    /** The zoom at which the span (in metres) fits in the given pixels. */
    static float zoomToFit(double spanXMetres, double spanYMetres, int width, int height) {
        double need = Math.max(spanXMetres / Math.max(1, width), spanYMetres / Math.max(1, height));
        if (need <= 0) {
            return 18f;
        }
        return (float) Math.max(3, Math.min(21, Math.floor(18 - Math.log(need) / Math.log(2))));
    }

    static double metresBetweenLongitudes(double lngA, double lngB, double latitude) {
        return Math.abs(lngA - lngB) * METRES_PER_DEGREE * Math.cos(Math.toRadians(latitude));
    }

    static double metresBetweenLatitudes(double latA, double latB) {
        return Math.abs(latA - latB) * METRES_PER_DEGREE;
    }
}
