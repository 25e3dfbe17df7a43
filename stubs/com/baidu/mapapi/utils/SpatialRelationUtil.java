// Stands in for the Baidu map SDK's com.baidu.mapapi.utils.SpatialRelationUtil (vendor SDK, not on
// Maven Central). Computes for real: point-in-polygon (ray casting, edges count as inside) and
// point-in-circle (great-circle distance).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Treats latitude and longitude as plane coordinates: a polygon test counts edge crossings of a
 * ray towards greater longitude, with points on an edge inside and under three vertices false; a
 * circle uses great-circle distance.
 */
public class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng point) {
        if (polygon == null || point == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        int n = polygon.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if (a == null || b == null) {
                continue;
            }
            if (onSegment(a, b, point)) {
                return true;
            }
            boolean crosses = (a.latitude > point.latitude) != (b.latitude > point.latitude);
            if (crosses) {
                double x = (b.longitude - a.longitude) * (point.latitude - a.latitude)
                        / (b.latitude - a.latitude) + a.longitude;
                if (point.longitude < x) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        if (center == null || point == null || radius < 0) {
            return false;
        }
        return DistanceUtil.getDistance(center, point) <= radius;
    }

    private static boolean onSegment(LatLng a, LatLng b, LatLng p) {
        double cross = (b.longitude - a.longitude) * (p.latitude - a.latitude)
                - (b.latitude - a.latitude) * (p.longitude - a.longitude);
        if (Math.abs(cross) > 1e-12) {
            return false;
        }
        return p.longitude >= Math.min(a.longitude, b.longitude) - 1e-12
                && p.longitude <= Math.max(a.longitude, b.longitude) + 1e-12
                && p.latitude >= Math.min(a.latitude, b.latitude) - 1e-12
                && p.latitude <= Math.max(a.latitude, b.latitude) + 1e-12;
    }
}
