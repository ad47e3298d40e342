// Stand-in for the AMap (Gaode) Android SDK's AMap (a native map renderer, not served here): the camera,
// projection, map type, overlays and listeners of one map view. Camera changes apply at once and tell the
// camera listener (change, then change finished). The map view draws the overlays as plain shapes at
// their projected positions: polygons, circles and lines in the order added, then markers by z-index.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final double TILE_SIZE = 256;
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 3, 0, 0);
    private float minZoom = 3;
    private float maxZoom = 20;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean mapText = true;
    private OnCameraChangeListener cameraChangeListener;
    OnMapClickListener mapClickListener;
    OnMapLongClickListener mapLongClickListener;
    OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(MapView view) {
        this.view = view;
    }

    int viewWidth() { return view.getWidth(); }
    int viewHeight() { return view.getHeight(); }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.resolve(this);
        camera = new CameraPosition(next.target, Math.max(minZoom, Math.min(maxZoom, next.zoom)), next.tilt, next.bearing);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * The camera jumps at once, with no animation, whereas the AMap SDK animates the move over
     * time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public float getMinZoomLevel() { return minZoom; }
    public void setMinZoomLevel(float zoom) { minZoom = zoom; }
    public float getMaxZoomLevel() { return maxZoom; }
    public void setMaxZoomLevel(float zoom) { maxZoom = zoom; }

    /** Metres per screen pixel at the camera target. */
    public float getScalePerPixel() {
        return (float) (Math.cos(Math.toRadians(camera.target.latitude)) * EARTH_CIRCUMFERENCE / (TILE_SIZE * Math.pow(2, camera.zoom)));
    }

    public int getMapType() { return mapType; }

    public void setMapType(int type) {
        mapType = type;
        // Only this background colour changes with the type, and no base map or satellite imagery
        // is ever drawn.
        view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? 0xFF26331F : 0xFFEAE6DA);
    }

    /**
     * The switch is only stored: no map labels are drawn whatever its value.
     */
    public void showMapText(boolean show) { mapText = show; }

    public Projection getProjection() { return projection; }

    public Polyline addPolyline(PolylineOptions options) { return new Polyline(options, overlays); }
    public Polygon addPolygon(PolygonOptions options) { return new Polygon(options, overlays); }
    public Circle addCircle(CircleOptions options) { return new Circle(options, overlays); }
    public Marker addMarker(MarkerOptions options) { return new Marker(options, overlays); }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    /**
     * The map never reads these settings, so they neither show controls nor turn gestures on or
     * off.
     */
    public UiSettings getUiSettings() { return uiSettings; }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }

    /**
     * The adapter is kept but never called, so tapping a marker opens no info window, unlike in
     * the AMap SDK.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
    public void setOnMapLongClickListener(OnMapLongClickListener listener) { mapLongClickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        List<Marker> markers = new ArrayList<>();
        for (Object overlay : new ArrayList<>(overlays)) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            } else if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                stroke(canvas, paint, path(line.getPoints(), false), line.getColor(), line.getWidth());
            } else if (overlay instanceof Polygon) {
                Polygon polygon = (Polygon) overlay;
                Path path = path(polygon.getPoints(), true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(polygon.getFillColor());
                canvas.drawPath(path, paint);
                stroke(canvas, paint, path, polygon.getStrokeColor(), polygon.getStrokeWidth());
            } else if (overlay instanceof Circle) {
                Circle circle = (Circle) overlay;
                Point p = projection.toScreenLocation(circle.getCenter());
                float radius = (float) (circle.getRadius() / getScalePerPixel());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(p.x, p.y, radius, paint);
                Path path = new Path();
                path.addCircle(p.x, p.y, radius, Path.Direction.CW);
                stroke(canvas, paint, path, circle.getStrokeColor(), circle.getStrokeWidth());
            }
        }
        markers.sort(Comparator.comparingDouble(Marker::getZIndex));
        for (Marker marker : markers) {
            if (marker.getPosition() == null || marker.getIcons().isEmpty()) continue;
            // Only the first icon is drawn, whereas the AMap SDK cycles through a marker's icon
            // list as an animation.
            Bitmap icon = marker.getIcons().get(0).getBitmap();
            Point p = projection.toScreenLocation(marker.getPosition());
            float left = -icon.getWidth() * marker.getAnchorU(), top = -icon.getHeight() * marker.getAnchorV();
            canvas.save();
            canvas.translate(p.x, p.y);
            canvas.rotate(-marker.getRotateAngle());
            paint.setAlpha(Math.round(255 * marker.getAlpha()));
            canvas.drawBitmap(icon, null, new RectF(left, top, left + icon.getWidth(), top + icon.getHeight()), paint);
            canvas.restore();
        }
    }

    private Path path(List<LatLng> points, boolean closed) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
        }
        if (closed) path.close();
        return path;
    }

    private static void stroke(Canvas canvas, Paint paint, Path path, int color, float width) {
        if (width <= 0) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    /** A tap: the topmost marker within 24 px of it, else the map. */
    void onTap(Point point) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i) instanceof Marker && markerClickListener != null) {
                Point p = projection.toScreenLocation(((Marker) overlays.get(i)).getPosition());
                if (Math.hypot(p.x - point.x, p.y - point.y) <= 24 && markerClickListener.onMarkerClick((Marker) overlays.get(i))) {
                    return;
                }
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(point));
    }
}
