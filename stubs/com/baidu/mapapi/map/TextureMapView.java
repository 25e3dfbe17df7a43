// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.map.TextureMapView (vendor SDK with
// native code and map tiles, not on Maven Central). A renderer without tiles: a FrameLayout whose
// first child is the map surface, which draws what its BaiduMap keeps (polygons, lines, markers, the
// my-location dot) over a plain background, and turns a tap into a marker or map click and a drag
// into a camera move. An info window's view is shown as a child placed above its point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map;
    private final MapSurface surface;
    private boolean zoomControlsShown = true;
    private View infoWindowView;
    private InfoWindow shownInfoWindow;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the Baidu SDK, whose map view fails when SDKInitializer.initialize was not called
        // first, this stub initialises the SDK itself with the view's context.
        if (SDKInitializer.getContext() == null) {
            // Marker pictures are decoded with this context when the app has not initialised.
            SDKInitializer.initialize(context);
        }
        map = new BaiduMap(this);
        surface = new MapSurface(context);
        addView(surface, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        surface.setVisibility(VISIBLE);
    }

    /**
     * Does nothing in this stub, whereas the Baidu map view pauses its map rendering here.
     */
    public void onPause() {
    }

    /**
     * In this stub only the overlays are cleared and the view can still be drawn; the Baidu map
     * view releases the map's resources here.
     */
    public void onDestroy() {
        map.clear();
    }

    /**
     * The flag is only stored and no zoom buttons are ever drawn, whereas the Baidu map view shows
     * or hides its zoom controls.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    int mapWidth() {
        if (getWidth() > 0) {
            return getWidth();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels > 0 ? metrics.widthPixels : 1080;
    }

    int mapHeight() {
        if (getHeight() > 0) {
            return getHeight();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels > 0 ? metrics.heightPixels : 1920;
    }

    void invalidateMap() {
        surface.invalidate();
        if (infoWindowView != null) {
            requestLayout();
        }
    }

    void showInfoWindowView(InfoWindow window) {
        hideInfoWindowView(shownInfoWindow);
        shownInfoWindow = window;
        infoWindowView = window.view;
        if (infoWindowView.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoWindowView.getParent()).removeView(infoWindowView);
        }
        addView(infoWindowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void hideInfoWindowView(InfoWindow window) {
        if (window != null && window == shownInfoWindow && infoWindowView != null) {
            removeView(infoWindowView);
            infoWindowView = null;
            shownInfoWindow = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindowView != null && shownInfoWindow != null) {
            Point p = map.getProjection().toScreenLocation(shownInfoWindow.position);
            if (p != null) {
                int w = infoWindowView.getMeasuredWidth();
                int h = infoWindowView.getMeasuredHeight();
                int l = p.x - w / 2;
                int t = p.y + shownInfoWindow.yOffset - h;
                infoWindowView.layout(l, t, l + w, t + h);
            }
        }
    }

    /** The drawing and touch surface of the map (child 0 of the map view). */
    private final class MapSurface extends View {
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        MapSurface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFEDEAE2);
            Projection projection = map.getProjection();
            for (Overlay overlay : map.overlaysForDrawing()) {
                if (!overlay.visible) {
                    continue;
                }
                if (overlay instanceof Polygon) {
                    drawPolygon(canvas, projection, (Polygon) overlay);
                } else if (overlay instanceof Polyline) {
                    drawPolyline(canvas, projection, (Polyline) overlay);
                }
            }
            for (Overlay overlay : map.overlaysForDrawing()) {
                if (overlay.visible && overlay instanceof Marker) {
                    drawMarker(canvas, projection, (Marker) overlay);
                }
            }
            MyLocationData data = map.locationDataForDrawing();
            if (data != null) {
                drawMyLocation(canvas, projection, data);
            }
        }

        private Path path(Projection projection, List<LatLng> points, boolean close) {
            Path path = new Path();
            boolean first = true;
            for (LatLng point : points) {
                Point p = projection.toScreenLocation(point);
                if (first) {
                    path.moveTo(p.x, p.y);
                    first = false;
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            if (close) {
                path.close();
            }
            return path;
        }

        private void drawPolygon(Canvas canvas, Projection projection, Polygon polygon) {
            Path path = path(projection, polygon.points, true);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(polygon.fillColor);
            canvas.drawPath(path, fill);
            if (polygon.stroke != null) {
                line.setStyle(Paint.Style.STROKE);
                line.setColor(polygon.stroke.color);
                line.setStrokeWidth(polygon.stroke.strokeWidth);
                canvas.drawPath(path, line);
            }
        }

        private void drawPolyline(Canvas canvas, Projection projection, Polyline polyline) {
            line.setStyle(Paint.Style.STROKE);
            line.setColor(polyline.color);
            line.setStrokeWidth(polyline.width);
            canvas.drawPath(path(projection, polyline.points, false), line);
        }

        private void drawMarker(Canvas canvas, Projection projection, Marker marker) {
            Point p = projection.toScreenLocation(marker.position);
            Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(),
                        null);
            } else {
                fill.setStyle(Paint.Style.FILL);
                fill.setColor(0xFFE53935);
                canvas.drawCircle(p.x, p.y - 24, 16, fill);
            }
        }

        private void drawMyLocation(Canvas canvas, Projection projection, MyLocationData data) {
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            float radius = (float) (data.accuracy / Projection.metresPerPixel(
                    map.getMapStatus().zoom));
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(0x332196F3);
            canvas.drawCircle(p.x, p.y, radius, fill);
            MyLocationConfiguration configuration = map.locationConfigurationForDrawing();
            Bitmap custom = configuration == null || configuration.customMarker == null ? null
                    : configuration.customMarker.getBitmap();
            if (custom != null) {
                canvas.drawBitmap(custom, p.x - custom.getWidth() / 2f,
                        p.y - custom.getHeight() / 2f, null);
            } else {
                fill.setColor(0xFF2196F3);
                canvas.drawCircle(p.x, p.y, 12, fill);
            }
        }

        /**
         * Only one-finger taps and drags are handled here; the pinch and double-tap zoom gestures
         * of the Baidu map view have no effect in this stub.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && (Math.abs(event.getX() - downX) > touchSlop
                            || Math.abs(event.getY() - downY) > touchSlop)) {
                        dragging = true;
                        map.onDragStart();
                    }
                    if (dragging) {
                        map.onDrag(event.getX() - lastX, event.getY() - lastY);
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        map.onDrag(event.getX() - lastX, event.getY() - lastY);
                        map.onDragEnd();
                    } else {
                        map.onTap(event.getX(), event.getY());
                    }
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        map.onDragEnd();
                    }
                    dragging = false;
                    return true;
                default:
                    return true;
            }
        }
    }
}
