// Stand-in for the Mapbox Maps SDK's MapView (a native map renderer, not served here): a plain view that
// draws the style's background colour with the annotation managers' shapes over it, keeps one MapboxMap
// and turns touches into its clicks, long clicks, pans and pinch zooms (gesture detection by the served
// mapbox-android-gestures).
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.StandardGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "mapbox_camera";

    private MapboxMap map;
    private boolean ready;
    private boolean destroyed;
    private final List<OnMapReadyCallback> readyCallbacks = new ArrayList<>();
    private AndroidGesturesManager gestures;
    private boolean moved;
    private final List<Consumer<Canvas>> layers = new CopyOnWriteArrayList<>();

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Ignores the options, whereas the SDK's view applies the camera, gesture and UI settings they
     * carry.
     */
    public MapView(Context context, MapboxMapOptions options) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        map = new MapboxMap(this);
        setBackgroundColor(Color.rgb(0xEA, 0xE6, 0xDA));
        setClickable(true);
        gestures = new AndroidGesturesManager(context);
        gestures.setStandardGestureListener(new StandardGestureDetector.SimpleStandardOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return map.onTap(new PointF(e.getX(), e.getY()));
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(new PointF(e.getX(), e.getY()));
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!map.getUiSettings().isDoubleTapGesturesEnabled()) return false;
                CameraPosition now = map.getCameraPosition();
                // Zooms in by one at once, about the current centre; the SDK animates the zoom
                // about the tapped point.
                map.setCamera(new CameraPosition(now.target, now.zoom + 1, now.tilt, now.bearing, now.padding));
                moved = true;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!map.getUiSettings().isScrollGesturesEnabled()) return false;
                CameraPosition now = map.getCameraPosition();
                LatLng target = map.getProjection().fromScreenLocation(
                        new PointF(getWidth() / 2f + distanceX, getHeight() / 2f + distanceY));
                map.setCamera(new CameraPosition(target, now.zoom, now.tilt, now.bearing, now.padding));
                moved = true;
                return true;
            }
        });
        // Only tap, long press, double tap, scroll and pinch are handled here; rotation, tilt and
        // fling gestures, which the SDK's view supports, do nothing in this stub.
        gestures.setStandardScaleGestureListener(new StandardScaleGestureDetector.SimpleStandardOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(StandardScaleGestureDetector detector) {
                if (!map.getUiSettings().isZoomGesturesEnabled()) return false;
                for (MapboxMap.OnScaleListener listener : map.scaleListeners) listener.onScaleBegin(detector);
                return true;
            }

            @Override
            public boolean onScale(StandardScaleGestureDetector detector) {
                CameraPosition now = map.getCameraPosition();
                double zoom = now.zoom + Math.log(detector.getScaleFactor()) / Math.log(2) * map.getUiSettings().getZoomRate();
                map.setCamera(new CameraPosition(now.target, zoom, now.tilt, now.bearing, now.padding));
                moved = true;
                for (MapboxMap.OnScaleListener listener : map.scaleListeners) listener.onScale(detector);
                return true;
            }

            @Override
            public void onScaleEnd(StandardScaleGestureDetector detector, float velocityX, float velocityY) {
                for (MapboxMap.OnScaleListener listener : map.scaleListeners) listener.onScaleEnd(detector);
            }
        });
        // The map is ready once the view has been set up, on the next turn of the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            ready = true;
            List<OnMapReadyCallback> callbacks = new ArrayList<>(readyCallbacks);
            readyCallbacks.clear();
            for (OnMapReadyCallback callback : callbacks) callback.onMapReady(map);
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (ready) {
            callback.onMapReady(map);
        } else {
            readyCallbacks.add(callback);
        }
    }

    /** The annotation managers' layers, drawn over the map in the order they were made. */
    public void addLayer(Consumer<Canvas> layer) {
        layers.add(layer);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Consumer<Canvas> layer : layers) layer.accept(canvas);
        super.dispatchDraw(canvas);
    }

    /** Fills the room it is given, wrap_content too, as the SDK's render surface inside it does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getMeasuredWidth(), widthMeasureSpec),
                getDefaultSize(getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) return false;
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moved) {
            moved = false;
            map.notifyIdle();
        }
        return true;
    }

    /** Restores the camera that onSaveInstanceState kept. */
    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (saved != null) {
            map.setCamera(new CameraPosition(new LatLng(saved[0], saved[1]), saved[2], saved[3], saved[4], new double[4]));
        }
    }

    /**
     * Keeps only target, zoom, tilt and bearing, so padding comes back as zeros in onCreate; the
     * SDK saves the whole camera position and the UI settings.
     */
    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.getLatitude(), camera.target.getLongitude(),
                camera.zoom, camera.tilt, camera.bearing});
    }

    /**
     * These lifecycle calls do nothing here, whereas the SDK's view forwards them to its map and
     * renderer.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        readyCallbacks.clear();
    }
}
