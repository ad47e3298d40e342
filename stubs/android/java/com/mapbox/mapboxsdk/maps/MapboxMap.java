// Stand-in for the Mapbox Maps SDK's MapboxMap (part of the map renderer stand-in): the camera, the
// projection, the style and the listeners of one map view. Camera changes apply at once (an animation
// ends where it would end) and tell the move listeners, then the idle listeners. A style loads on the
// next turn of the main looper, as a downloaded one would.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnScaleListener {
        void onScaleBegin(StandardScaleGestureDetector detector);

        void onScale(StandardScaleGestureDetector detector);

        void onScaleEnd(StandardScaleGestureDetector detector);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;

    private final MapView view;
    final float pixelRatio;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(), MIN_ZOOM, 0, 0, new double[4]);
    private double minZoom = MIN_ZOOM;
    private double maxZoom = MAX_ZOOM;
    private Style style;
    private final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();

    private final List<OnMapClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> longClickListeners = new CopyOnWriteArrayList<>();
    final List<OnScaleListener> scaleListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new CopyOnWriteArrayList<>();

    MapboxMap(MapView view) {
        this.view = view;
        this.pixelRatio = view.getResources().getDisplayMetrics().density;
    }

    // ---------------------------------------------------------------- listeners

    public void addOnMapClickListener(OnMapClickListener listener) { clickListeners.add(listener); }
    public void removeOnMapClickListener(OnMapClickListener listener) { clickListeners.remove(listener); }
    public void addOnMapLongClickListener(OnMapLongClickListener listener) { longClickListeners.add(listener); }
    public void addOnScaleListener(OnScaleListener listener) { scaleListeners.add(listener); }
    public void addOnCameraMoveListener(OnCameraMoveListener listener) { moveListeners.add(listener); }
    public void addOnCameraIdleListener(OnCameraIdleListener listener) { idleListeners.add(listener); }

    /** A tap at a screen point: the click listeners in turn, until one consumes it. */
    boolean onTap(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : clickListeners) {
            if (listener.onMapClick(latLng)) return true;
        }
        return false;
    }

    boolean onLongPress(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapLongClickListener listener : longClickListeners) {
            if (listener.onMapLongClick(latLng)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.getCameraPosition(this));
        notifyIdle();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Sets the camera (zoom kept within the zoom range) and tells the move listeners. */
    void setCamera(CameraPosition position) {
        double zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing, position.padding);
        for (OnCameraMoveListener listener : moveListeners) listener.onCameraMove();
        view.invalidate();
    }

    void notifyIdle() {
        for (OnCameraIdleListener listener : idleListeners) listener.onCameraIdle();
    }

    public double getMinZoomLevel() { return minZoom; }
    public double getMaxZoomLevel() { return maxZoom; }
    public void setMinZoomPreference(double zoom) { minZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)); }
    public void setMaxZoomPreference(double zoom) { maxZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)); }

    public float getWidth() { return view.getWidth(); }
    public float getHeight() { return view.getHeight(); }

    public Projection getProjection() {
        return projection;
    }

    // ---------------------------------------------------------------- style

    public void setStyle(String uri) {
        setStyle(uri, null);
    }

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        Style next = new Style(uri);
        style = next;
        handler.post(() -> {
            if (style != next) return;
            next.fullyLoaded = true;
            view.setBackgroundColor(next.backgroundColor());
            List<Style.OnStyleLoaded> waiting = new ArrayList<>(styleWaiters);
            styleWaiters.clear();
            if (callback != null) callback.onStyleLoaded(next);
            for (Style.OnStyleLoaded waiter : waiting) waiter.onStyleLoaded(next);
        });
    }

    /** The style once it has fully loaded, else null. */
    public Style getStyle() {
        return style != null && style.fullyLoaded ? style : null;
    }

    /** Calls back now with a loaded style, else once the style being set has loaded. */
    public void getStyle(Style.OnStyleLoaded callback) {
        if (getStyle() != null) {
            callback.onStyleLoaded(style);
        } else {
            styleWaiters.add(callback);
        }
    }

    /** Would remove the annotations of the old marker API; the app keeps all of its own in the annotation managers. */
    public void clear() {
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void snapshot(SnapshotReadyCallback callback) {
        handler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }
}
