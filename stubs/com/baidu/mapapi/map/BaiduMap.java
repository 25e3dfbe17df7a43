// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (vendor SDK with native
// code, not on Maven Central): the map controller of a TextureMapView. It keeps what it is given
// (overlays, the camera status, the my-location layer, the info window, the listeners), has the
// view draw it, and calls the listeners back: status changes after setMapStatus/animateMapStatus
// (on the main thread) and after a drag, marker and map clicks after a tap on the view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.DevicePosition;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** Marker size used for hit-testing when its picture is not known. */
    private static final int DEFAULT_MARKER_SIZE = 48;

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private InfoWindow infoWindow;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(TextureMapView view) {
        this.view = view;
        this.status = new MapStatus(new LatLng(DevicePosition.latitude(),
                DevicePosition.longitude()), 12f, 0f, 0f);
    }

    // Overlays

    /** Draws what the options describe; a MarkerOptions gives a Marker. */
    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidateMap();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions option : options) {
                Overlay overlay = addOverlay(option);
                if (overlay != null) {
                    added.add(overlay);
                }
            }
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidateMap();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        view.invalidateMap();
    }

    /** What is on the map now, in the order it was added (a stand-in accessor for inspection). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** The markers on the map now, in the order they were added (stand-in accessor). */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    // Camera

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    private void changeStatus(MapStatusUpdate update, final int reason) {
        if (update == null) {
            return;
        }
        status = update.applyTo(status, view.mapWidth(), view.mapHeight());
        view.invalidateMap();
        final MapStatus reached = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(reached);
                    listener.onMapStatusChangeStart(reached, reason);
                    listener.onMapStatusChange(reached);
                    listener.onMapStatusChangeFinish(reached);
                }
            }
        });
    }

    public Projection getProjection() {
        return new Projection(status, view.mapWidth(), view.mapHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // My-location layer

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        view.invalidateMap();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
        view.invalidateMap();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
        if (configuration != null && locationData != null
                && configuration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            setMapStatus(MapStatusUpdateFactory.newLatLng(
                    new LatLng(locationData.latitude, locationData.longitude)));
        }
        view.invalidateMap();
    }

    public MyLocationConfiguration getLocationConfigeration() {
        return locationConfiguration;
    }

    // Info window

    public void showInfoWindow(InfoWindow window) {
        if (window == null) {
            return;
        }
        hideInfoWindow();
        infoWindow = window;
        view.showInfoWindowView(window);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.hideInfoWindowView(infoWindow);
            infoWindow = null;
        }
    }

    /** The info window shown now, or null (stand-in accessor). */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    // Listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    // Gestures, called by the view

    /** A tap at view pixel (x, y): the top marker under it is clicked, else the map. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        // Later-added overlays of the same z are drawn on top, so they are looked at first.
        List<Overlay> topFirst = new ArrayList<>();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            topFirst.add(overlays.get(i));
        }
        Collections.sort(topFirst, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return b.zIndex - a.zIndex;
            }
        });
        for (Overlay overlay : topFirst) {
            if (!(overlay instanceof Marker) || !overlay.visible) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Point p = projection.toScreenLocation(marker.position);
            if (p == null) {
                continue;
            }
            int w = DEFAULT_MARKER_SIZE;
            int h = DEFAULT_MARKER_SIZE;
            Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap();
            if (bitmap != null) {
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            // The picture stands on its point: centred across, bottom edge at the point.
            if (x >= p.x - w / 2f && x <= p.x + w / 2f && y >= p.y - h && y <= p.y) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            LatLng latLng = projection.fromScreenLocation(new Point(Math.round(x), Math.round(y)));
            mapClickListener.onMapClick(latLng);
        }
    }

    /** Start of a drag. */
    void onDragStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChangeStart(status,
                    OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    /** The finger moved by (dx, dy) pixels: the map moves with it. */
    void onDrag(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) {
            return;
        }
        Projection projection = getProjection();
        int cx = view.mapWidth() / 2;
        int cy = view.mapHeight() / 2;
        LatLng target = projection.fromScreenLocation(new Point(Math.round(cx - dx),
                Math.round(cy - dy)));
        if (target != null) {
            status = new MapStatus(target, status.zoom, status.rotate, status.overlook);
            view.invalidateMap();
        }
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    /** End of a drag. */
    void onDragEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    // Drawing state, read by the view

    List<Overlay> overlaysForDrawing() {
        return overlays;
    }

    MyLocationData locationDataForDrawing() {
        return myLocationEnabled ? locationData : null;
    }

    MyLocationConfiguration locationConfigurationForDrawing() {
        return locationConfiguration;
    }

    InfoWindow infoWindowForDrawing() {
        return infoWindow;
    }
}
