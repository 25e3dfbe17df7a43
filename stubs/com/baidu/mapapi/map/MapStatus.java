// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatus (vendor SDK, not on Maven
// Central): the map camera (centre, zoom level 3-21, rotation, overlook).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float rotate;
    public final float overlook;

    // Which parts a Builder was given; newMapStatus keeps the map's own centre and zoom otherwise.
    final boolean hasTarget;
    final boolean hasZoom;

    MapStatus(LatLng target, float zoom, float rotate, float overlook) {
        this(target, zoom, rotate, overlook, true, true);
    }

    private MapStatus(LatLng target, float zoom, float rotate, float overlook, boolean hasTarget,
            boolean hasZoom) {
        this.hasTarget = hasTarget && target != null;
        this.hasZoom = hasZoom;
        this.target = target;
        this.zoom = Math.max(3f, Math.min(21f, zoom));
        this.rotate = rotate;
        this.overlook = overlook;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", rotate: " + rotate
                + ", overlook: " + overlook;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private float rotate;
        private float overlook;

        public Builder() {
        }

        public Builder(MapStatus previous) {
            this.target = previous.target;
            this.zoom = previous.zoom;
            this.rotate = previous.rotate;
            this.overlook = previous.overlook;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        /** A status; what the builder was not given is taken from the map's status when applied. */
        public MapStatus build() {
            boolean hasZoom = !Float.isNaN(zoom);
            return new MapStatus(target, hasZoom ? zoom : 12f, rotate, overlook, target != null,
                    hasZoom);
        }
    }
}
