/*
 * Wraps a Mapbox map behind the AbsIxtetoMap interface and turns that interface's calls into
 * Mapbox camera, projection, style and annotation calls. The wrapper exists before any style, and
 * most of its work depends on a style being loaded. setMapboxView must come first. setMapStyle
 * then loads the style, and its callback runs initManagers, which records the style, builds the
 * four annotation managers and registers the shared marker icons. After that, the add, update and
 * delete methods for each shape type go through the matching manager. Map clicks and long clicks
 * are copied into inherited state and handed to inherited handlers, while pinch gestures report
 * the current zoom to one camera-change listener.
 */
package com.ixteto.map.ixtetoMap.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapStyle;
import com.ixteto.map.ixtetoMap.map.model.IxtetoArcOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCameraPosition;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCircle;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCircleOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarker;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarkerOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolyLine;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolygon;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolygonOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolylineOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoUISettings;
import com.ixteto.map.ixtetoMap.map.model.IxtetoVisibleRegion;
import com.ixteto.map.ixtetoMap.map.model.interfaces.IIxtetoArc;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.map.unit.data.FindMyDroneBean;
import com.ixteto.map.ixtetoMap.map.unit.util.MapMarkerIconUtils;
import com.ixteto.map.ixtetoMap.utils.MapboxUtils;
import com.ixteto.ui.R;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.CircleManager;
import com.mapbox.mapboxsdk.plugins.annotation.FillManager;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.List;
import java.util.Locale;

/**
 * Adapts a Mapbox map to AbsIxtetoMap. Markers, lines, circles and polygons live in four annotation
 * managers, which exist only after setMapStyle has loaded a style. Until then the
 * add methods return null and update and delete do nothing.
 */
public class IxtetoMapboxMap extends AbsIxtetoMap implements MapboxMap.OnMapClickListener {

    /**
     * The Mapbox map that every camera, projection, style and listener call goes to; it is fixed
     * at construction.
     */
    private final MapboxMap mMap;
    /**
     * Must be set through setMapboxView before the first setMapStyle. initManagers passes it to
     * each of the four managers and reads its Context to decode the marker icons.
     */
    private MapView mMapView;
    private final IxtetoUISettings mUISettings = new IxtetoUISettings();

    /**
     * The four managers stay null until initManagers creates them. Each is created only once and
     * kept across later style loads, and each add, update, delete and getter call depends on them
     * existing.
     */
    private FillManager mFillManager;
    private CircleManager mCircleManager;
    private SymbolManager mSymbolManager;
    private LineManager mLineManager;
    /**
     * The latest loaded style, set only inside initManagers or the listener overload of
     * setMapStyle just before managers are built. A non-null value therefore means the managers
     * have been created.
     */
    private Style mStyle;
    /**
     * Notified only from the pinch-scale callback registered in the constructor. Camera moves
     * caused by animateCamera, rotate or panning do not reach it.
     */
    private OnCameraChangeListener mOnCameraChangeListener;

    /**
     * Registers three Mapbox listeners at once: a click listener, a long-click listener and a
     * scale listener. They stay registered for the life of the map, so click handling works before
     * any style is loaded.
     */
    public IxtetoMapboxMap(MapboxMap mMap) {
        this.mMap = mMap;
        mMap.addOnMapClickListener(new MapboxMap.OnMapClickListener() {
            @Override
            public boolean onMapClick(@androidx.annotation.NonNull LatLng latLng) {
                // The clicked point is written into the inherited mapClickLatlng before
                // responseMapClick runs, so the handler reads this click's coordinates. The
                // boolean it returns tells Mapbox whether the click was consumed.
                mapClickLatlng.setLatitude(latLng.getLatitude());
                mapClickLatlng.setLongitude(latLng.getLongitude());
                return responseMapClick();
            }
        });
        mMap.addOnMapLongClickListener(new MapboxMap.OnMapLongClickListener() {
            @Override
            public boolean onMapLongClick(@androidx.annotation.NonNull LatLng latLng) {
                // Same as the click path, but the stored point is handed to responseMapLongClick.
                // The shared mapClickLatlng therefore holds whichever click or long click came
                // last.
                mapClickLatlng.setLatitude(latLng.getLatitude());
                mapClickLatlng.setLongitude(latLng.getLongitude());
                return responseMapLongClick();
            }
        });
        mMap.addOnScaleListener(new MapboxMap.OnScaleListener() {
            @Override
            public void onScaleBegin(@androidx.annotation.NonNull StandardScaleGestureDetector detector) {

            }

            @Override
            public void onScale(@androidx.annotation.NonNull StandardScaleGestureDetector detector) {
                // Reports the zoom on every scale step of the gesture. The listener is read on
                // each call, so a later setOnCameraChangeListener takes effect mid-gesture. Any
                // exception from it is caught and printed, so a failing listener cannot break
                // gesture handling.
                if (mOnCameraChangeListener != null) {
                    try {
                        mOnCameraChangeListener.onCameraChange((float) mMap.getCameraPosition().zoom);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScaleEnd(@androidx.annotation.NonNull StandardScaleGestureDetector detector) {

            }
        });
    }

    /**
     * Animates only the bearing, to the given number of degrees. Target, zoom and tilt stay as
     * they are.
     */
    @Override
    public void rotate(float rotate) {
        mMap.animateCamera(CameraUpdateFactory.bearingTo(rotate));
    }

    @Override
    public void setMapboxView(MapView mapView){
        mMapView = mapView;
    }

    /**
     * Draws the given view into a bitmap and stores it as a style image. It then creates a symbol
     * that shows that image at the drone's latitude and longitude. Returns null when no style is
     * loaded yet. The ixtetoMarker argument is not read.
     */
    @Override
    public IxtetoMarker addFindDroneInfoWindow(FindMyDroneBean findMyDroneBean, View view, IxtetoMarker ixtetoMarker) {

        if (mStyle == null) {
            return null;
        }

        Bitmap bitmap = SymbolGenerator.generate(view);

        if (bitmap == null)
            return null;

        // Every info window uses this one key. Adding a second window replaces the image shown by
        // any earlier one that is still on the map.
        mStyle.addImage(KEY_STYLE_FIND_DRONE_INFO_WINDOW_IMAGE_NAME, bitmap);

        SymbolOptions symbolOptions = new SymbolOptions();
        symbolOptions.withIconImage(KEY_STYLE_FIND_DRONE_INFO_WINDOW_IMAGE_NAME);
        // The icon offset comes from the bean's x and y offsets, which shift the drawn view
        // relative to the drone position.
        symbolOptions.withLatLng(new LatLng(findMyDroneBean.getDroneLatitude(), findMyDroneBean.getDroneLongitude()))
                .withIconOffset(new Float[]{findMyDroneBean.getxOffset(), findMyDroneBean.getyOffset()});

        // mSymbolManager is not checked here. It exists because mStyle is non-null, and both are
        // set by the same style-loaded path.
        Symbol symbol = mSymbolManager.create(symbolOptions);
        return new IxtetoMarker(symbol);
    }

    /**
     * Deletes the symbol through deleteMarker and returns true even when no manager exists yet and
     * nothing was removed. The image stays in the style under its key.
     */
    @Override
    public boolean hideFindDroneInfoWindow(IxtetoMarker ixtetoMarker) {
        deleteMarker(ixtetoMarker);
        return true;
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, at density 2.75,
     * 10 dp gives 27.5 + 0.5 = 28.0, so the result is 28.
     */
    public int dp2px(android.content.Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void updateFindDroneInfoWindow(IxtetoMarker ixtetoMarker, View view) {
        if (mStyle == null) {
            return;
        }

        Bitmap bitmap = SymbolGenerator.generate(view);

        if (bitmap == null)
            return;

        // Replaces the image under the same key, so the existing symbol shows the new content
        mStyle.addImage(KEY_STYLE_FIND_DRONE_INFO_WINDOW_IMAGE_NAME, bitmap);
    }

    /**
     * Renders a view that is not attached to any window into a bitmap, so a layout can be shown as
     * a map symbol image.
     */
    private static class SymbolGenerator {

        static Bitmap generate(View view) {
            // UNSPECIFIED lets the view pick its own preferred size. The bitmap is then exactly as
            // large as the content, with no parent constraints. A view that measures to zero width
            // or height makes Bitmap.createBitmap throw.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            view.measure(widthMeasureSpec, heightMeasureSpec);

            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();

            // Layout must follow measure so the view and its children have bounds before draw. The
            // view is placed at the origin to match the bitmap's top-left corner.
            view.layout(0, 0, measuredWidth, measuredHeight);
            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            // Clearing to transparent leaves any area the view does not paint see-through on the
            // map.
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
    }


    /**
     * Replaces any earlier listener. Passing null stops the zoom reports from pinch gestures.
     */
    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    @Override
    public float getWidth() {
        return mMap.getWidth();
    }

    @Override
    public float getHeight() {
        return mMap.getHeight();
    }

    @Override
    public float getMinZoomLevel() {
        return (float) mMap.getMinZoomLevel();
    }

    @Override
    public void setMinZoomLevel(float minZoomLevel) {
        mMap.setMinZoomPreference(minZoomLevel);
    }

    @Override
    public float getMaxZoomLevel() {
        return (float) mMap.getMaxZoomLevel();
    }

    @Override
    public void setMaxZoomLevel(float maxZoomLevel) {
        mMap.setMaxZoomPreference(maxZoomLevel);
    }

    /**
     * Returns ground meters per screen pixel at the latitude of the camera target. The value
     * changes with zoom and with how far the target is from the equator.
     */
    @Override
    public float getScalePerPixel() {
        return (float) mMap.getProjection().getMetersPerPixelAtLatitude(mMap.getCameraPosition().target.getLatitude());
    }

    /**
     * Falls back to NORMAL while the map has no style yet. Otherwise the loaded Mapbox style is
     * converted back to the matching enum.
     */
    @Override
    public IxtetoMapStyle getMapStyle() {
        if (mMap.getStyle() != null) {
            return com.ixteto.map.ixtetoMap.utils.MapboxUtils.convertToIxtetoStyle(mMap.getStyle());
        } else {
            return IxtetoMapStyle.NORMAL;
        }

    }

    /**
     * Loads the Mapbox style that matches the enum. initManagers runs when the style finishes
     * loading, so managers and icons are ready only after that callback.
     */
    @Override
    public void setMapStyle(IxtetoMapStyle mapType) {
        mMap.setStyle(MapboxUtils.convertToMBStyle(mapType), this::initManagers);
    }

    @Override
    public void setMapStyle(IxtetoMapStyle styleEnum, IxtetoStyleLoadedListener styleLoadedListener) {
        // Records the style and sets up the managers, like the overload without a listener, and
        // then notifies the listener.
        mMap.setStyle(MapboxUtils.convertToMBStyle(styleEnum), style -> {
            mStyle = style;
            initManagers(style);
            styleLoadedListener.onStyleLoaded(MapboxUtils.convertToIxtetoStyle(style));
        });
    }

    /**
     * Any locale whose language matches Locale.CHINA's (for example zh_TW as well as zh_CN) gets
     * Simplified Chinese labels, and every other language gets English. getStyle defers the change
     * until a style is loaded.
     */
    @Override
    public void setMapLanguage(Locale locale) {
        if (locale.getLanguage().equals(Locale.CHINA.getLanguage())) {
            mMap.getStyle(style -> resetLanguage(style, "name_zh-Hans"));
        } else {
            mMap.getStyle(style -> resetLanguage(style, "name_en"));
        }
    }

    /**
     * Points the text of twelve named label layers at the given name property. A layer missing
     * from the current style comes back null and is skipped in setLayer.
     */
    private void resetLanguage(Style style, String name) {
        setLayer((SymbolLayer) style.getLayerAs("country-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("poi-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("settlement-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("settlement-subdivision-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("road-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("airport-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("water-point-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("water-line-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("natural-point-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("waterway-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("natural-line-label"), name);
        setLayer((SymbolLayer) style.getLayerAs("state-label"), name);
    }

    private void setLayer(Layer layer, String langName) {
        if (layer != null) {
            // coalesce uses the localized property when a feature has it and otherwise falls back
            // to its plain name. Labels without a translation still show text instead of going
            // blank.
            layer.setProperties(PropertyFactory.textField(Expression.format(Expression.formatEntry(Expression.coalesce(Expression.get(langName), Expression.get("name"))))));
        }
    }

    /**
     * Runs on every style load. It records the style, creates whichever managers are still null
     * and turns on symbol overlap. When the style is fully loaded, it also adds the shared marker
     * icons that are not already present.
     */
    private void initManagers(Style style) {
        mStyle = style;

        // Managers are only created when absent. After a second setMapStyle, the managers made
        // with the first style are kept, and only mStyle moves to the new one.
        if (mFillManager == null) {
            mFillManager = new FillManager(mMapView, mMap, style);
        }

        if (mCircleManager == null) {
            mCircleManager = new CircleManager(mMapView, mMap, style);
        }

        if (mLineManager == null) {
            mLineManager = new LineManager(mMapView, mMap, style);
        }

        if (mSymbolManager == null) {
            mSymbolManager = new SymbolManager(mMapView, mMap, style);
        }

        // Overlap is allowed so that nearby markers, such as drone, home and remote, are all drawn
        // and not hidden by collision checks.
        mSymbolManager.setIconAllowOverlap(true);
        mSymbolManager.setTextAllowOverlap(true);

        // Without a fully loaded style, images are not added here. The managers above still exist,
        // so markers can be created, but they may reference icons that are not yet registered.
        if (!style.isFullyLoaded()) {
            return;
        }

        // Each icon is decoded and added only when its key is missing. Reloading the same style
        // does not decode again, and images already in the style are not replaced.
        if (style.getImage("drone_marker_image") == null) {
            Bitmap dronePurple = MapMarkerIconUtils.getBitmap(mMapView.getContext(), R.mipmap.icon_drone_mission, 1.0f);
            style.addImage("drone_marker_image", dronePurple);
            // The decoded bitmap is recycled right after addImage and must not be used again.
            dronePurple.recycle();
        }

        if (style.getImage("drone_marker_orange_image") == null) {
            Bitmap dronePurple = MapMarkerIconUtils.getBitmap(mMapView.getContext(), R.mipmap.icon_drone_mission, 1.0f);
            style.addImage("drone_marker_orange_image", dronePurple);
            dronePurple.recycle();
        }

        if (style.getImage("drone_marker_red_image") == null) {
            Bitmap dronePurple = MapMarkerIconUtils.getBitmap(mMapView.getContext(), R.mipmap.icon_drone_mission, 1.0f);
            style.addImage("drone_marker_red_image", dronePurple);
            dronePurple.recycle();
        }

        if (style.getImage("home_marker_image") == null) {
            Bitmap commonMarker = MapMarkerIconUtils.getBitmap(mMapView.getContext(), R.mipmap.icon_home_marker, 1.0f);
            style.addImage("home_marker_image", commonMarker);
            commonMarker.recycle();
        }

        if (style.getImage("HOME_MARKER_SELECT_IMAGE") == null) {
            Bitmap selectMarker = MapMarkerIconUtils.getBitmap(mMapView.getContext(), R.mipmap.ic_select_home_marker, 1.0f);
            style.addImage("HOME_MARKER_SELECT_IMAGE", selectMarker);
            selectMarker.recycle();
        }

        if (style.getImage("remote_marker_image") == null) {
            Bitmap commonMarker = MapMarkerIconUtils.getBitmap(mMapView.getContext(), R.mipmap.icon_remote_location, 1.0f);
            style.addImage("remote_marker_image", commonMarker);
            commonMarker.recycle();
        }

        if (style.getImage("find_drone_location") == null) {
            Bitmap commonMarker = MapMarkerIconUtils.getBitmap(mMapView.getContext(), R.drawable.find_air_plane, 0.5f);
            style.addImage("find_drone_location", commonMarker);
            commonMarker.recycle();
        }

        if (style.getImage("no_fly_area_click") == null) {
            Bitmap noFlyAreaClickBg = MapMarkerIconUtils.getBitmap(mMapView.getContext(), R.drawable.no_fly_area_click, 1.0f);
            style.addImage("no_fly_area_click", noFlyAreaClickBg);
            noFlyAreaClickBg.recycle();
        }
    }

    /**
     * Adds the image only when a style is both present and fully loaded. On success it recycles
     * the caller's bitmap, so the caller must not draw or reuse it. On false the bitmap is left
     * untouched.
     */
    @Override
    public boolean addImage(String name, Bitmap bitmap) {
        if (mStyle != null && mStyle.isFullyLoaded()) {
            mStyle.addImage(name, bitmap);
            bitmap.recycle();
            return true;
        }
        return false;
    }

    private final IxtetoLatLng fromScreenLatlng = new IxtetoLatLng();

    /**
     * Converts a screen pixel position into a new latitude/longitude using the current camera
     * projection. The result is only valid for the camera state at the time of the call.
     */
    @Override
    public IxtetoLatLng fromScreenLocation(PointF point) {
        return new IxtetoLatLng(mMap.getProjection().fromScreenLocation(point).getLatitude(), mMap.getProjection().fromScreenLocation(point).getLongitude());
    }

    /**
     * One scratch LatLng is reused by every toScreenLocation call. Its coordinates are overwritten
     * each time, and the object is never handed out.
     */
    private final LatLng toScreenLatlng = new LatLng();

    @Override
    public PointF toScreenLocation(IxtetoLatLng latLng) {

        toScreenLatlng.setLatitude(latLng.getLatitude());
        toScreenLatlng.setLongitude(latLng.getLongitude());
        return mMap.getProjection().toScreenLocation(toScreenLatlng);
    }

    /**
     * Animates to the converted camera position. The context argument is not used by this map.
     */
    @Override
    public void animateCamera(Context context, IxtetoCameraPosition cameraPosition) {
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(MapboxUtils.convertToMBCameraPosition(cameraPosition)));
    }

    /**
     * Lists that are null or hold fewer than two points are ignored. Otherwise the camera is
     * fitted to the bounds of all points with the given padding on each side, using moveCamera, so
     * the change is applied at once.
     */
    @Override
    public void animateCamera(List<IxtetoLatLng> listLatLng, int padding) {
        if (listLatLng == null || listLatLng.size() < 2) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (IxtetoLatLng latLng : listLatLng) {
            builder.include(MapboxUtils.convertToMBLatlng(latLng));
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    /**
     * Returns a converted snapshot of the current camera; later camera moves do not change it.
     */
    @Override
    public IxtetoCameraPosition getCameraPosition() {
        return MapboxUtils.convertToIxtetoCameraPosition(mMap.getCameraPosition());
    }

    /**
     * Returns null until the line manager exists. The returned wrapper holds the created Mapbox
     * line, and that line is what updatePolyline and deletePolyline later pass back to the
     * manager.
     */
    @Override
    public IxtetoPolyLine addPolyline(IxtetoPolylineOptions options) {
        if (mLineManager != null) {
            return new IxtetoPolyLine(mLineManager.create(MapboxUtils.convertToMBLineOptions(options)));
        }
        return null;
    }

    @Override
    public MapboxMap getMapboxMap(){
        return mMap;
    }

    @Override
    public AMap getAMap(){
        return null;
    }

    @Override
    public IxtetoVisibleRegion getVisibleRegion() {
        return null;
    }

    @Override
    public void setAMapView(com.amap.api.maps.MapView view) {
    }

    /**
     * Pushes changes made to the wrapped line back to the map. Null wrappers and wrappers without
     * a Mapbox line are ignored.
     */
    @Override
    public void updatePolyline(IxtetoPolyLine polyLine) {
        if (mLineManager != null && polyLine != null && polyLine.getMapboxLine() != null) {
            mLineManager.update(polyLine.getMapboxLine());
        }
    }

    /**
     * Unlike the single-item method, list elements are not checked for null, so every element must
     * be non-null.
     */
    @Override
    public void updatePolylines(List<IxtetoPolyLine> polyLineList) {
        if (mLineManager != null && polyLineList != null) {
            for (IxtetoPolyLine polyLine : polyLineList) {
                mLineManager.update(polyLine.getMapboxLine());
            }
        }
    }

    @Override
    public void deletePolyline(IxtetoPolyLine polyLine) {
        if (mLineManager != null && polyLine != null && polyLine.getMapboxLine() != null) {
            mLineManager.delete(polyLine.getMapboxLine());
        }
    }

    @Override
    public void deletePolylines(List<IxtetoPolyLine> polyLineList) {
        if (mLineManager != null && polyLineList != null) {
            for (IxtetoPolyLine polyLine : polyLineList) {
                mLineManager.delete(polyLine.getMapboxLine());
            }
        }
    }

    @Override
    public void deleteAllPolylines() {
        if (mLineManager != null) {
            mLineManager.deleteAll();
        }
    }

    /**
     * Returns null until the fill manager exists; the wrapper keeps the created Mapbox fill for
     * later updates and deletes.
     */
    @Override
    public IxtetoPolygon addPolygon(IxtetoPolygonOptions options) {
        if (mFillManager != null) {
            return new IxtetoPolygon(mFillManager.create(MapboxUtils.convertToMBPolygonOptions(options)));
        }
        return null;
    }

    @Override
    public void updatePolygon(IxtetoPolygon polygon) {
        if (mFillManager != null && polygon != null && polygon.getMapboxPolygon() != null) {
            mFillManager.update(polygon.getMapboxPolygon());
        }
    }

    /**
     * Only the manager is checked, so both the list and each element must be non-null here.
     */
    @Override
    public void updatePolygons(List<IxtetoPolygon> polygonList) {
        if (mFillManager != null) {
            for (IxtetoPolygon polygon : polygonList) {
                mFillManager.update(polygon.getMapboxPolygon());
            }
        }
    }

    @Override
    public void deletePolygon(IxtetoPolygon polygon) {
        if (mFillManager != null && polygon != null && polygon.getMapboxPolygon() != null) {
            mFillManager.delete(polygon.getMapboxPolygon());
        }
    }

    /**
     * The same precondition as updatePolygons applies: a non-null list with non-null elements.
     */
    @Override
    public void deletePolygons(List<IxtetoPolygon> polygonList) {
        if (mFillManager != null) {
            for (IxtetoPolygon polygon : polygonList) {
                mFillManager.delete(polygon.getMapboxPolygon());
            }
        }
    }

    @Override
    public void deleteAllPolygons() {
        if (mFillManager != null) {
            mFillManager.deleteAll();
        }
    }

    /**
     * Returns null until the circle manager exists; the wrapper keeps the created Mapbox circle
     * for later updates and deletes.
     */
    @Override
    public IxtetoCircle addCircle(IxtetoCircleOptions options) {
        if (mCircleManager != null) {
            return new IxtetoCircle(mCircleManager.create(MapboxUtils.convertToMBCircleOptions(options)));
        }
        return null;
    }

    @Override
    public void updateCircle(IxtetoCircle ixtetoCircle) {
        if (mCircleManager != null && ixtetoCircle != null && ixtetoCircle.getMapboxCircle() != null) {
            mCircleManager.update(ixtetoCircle.getMapboxCircle());
        }
    }

    @Override
    public void updateCircles(List<IxtetoCircle> ixtetoCircleList) {
        if (mCircleManager != null && ixtetoCircleList != null) {
            for (IxtetoCircle ixtetoCircle : ixtetoCircleList) {
                mCircleManager.update(ixtetoCircle.getMapboxCircle());
            }
        }
    }


    @Override
    public void deleteCircle(IxtetoCircle ixtetoCircle) {
        if (mCircleManager != null && ixtetoCircle != null && ixtetoCircle.getMapboxCircle() != null) {
            mCircleManager.delete(ixtetoCircle.getMapboxCircle());
        }
    }

    @Override
    public void deleteCircles(List<IxtetoCircle> ixtetoCircleList) {
        if (mCircleManager != null && ixtetoCircleList != null) {
            for (IxtetoCircle ixtetoCircle : ixtetoCircleList) {
                mCircleManager.delete(ixtetoCircle.getMapboxCircle());
            }
        }
    }

    @Override
    public void deleteAllCircles() {
        if (mCircleManager != null) {
            mCircleManager.deleteAll();
        }
    }

    /**
     * Returns null until the symbol manager exists. Unlike info windows and click wrappers, this
     * marker keeps the options it was built from.
     */
    @Override
    public IxtetoMarker addMarker(Context context, IxtetoMarkerOptions options) {
        if (mSymbolManager == null) {
            return null;
        }
        Symbol symbol = mSymbolManager.create(MapboxUtils.convertToMBMarkerOptions(options));
        return new IxtetoMarker(symbol, options);
    }

    @Override
    public IIxtetoArc addArc(IxtetoArcOptions options) {
        return null;
    }

    @Override
    public void updateMarker(IxtetoMarker marker) {
        if (mSymbolManager != null && marker != null && marker.getMapboxMarker() != null) {
            mSymbolManager.update(marker.getMapboxMarker());
        }
    }

    @Override
    public void updateMarkers(List<IxtetoMarker> markerList) {
        if (mSymbolManager != null && markerList != null) {
            for (IxtetoMarker marker : markerList) {
                mSymbolManager.update(marker.getMapboxMarker());
            }
        }
    }

    /**
     * Only the wrapper is checked for null; its Mapbox symbol is passed to the manager as is.
     */
    @Override
    public void deleteMarker(IxtetoMarker marker) {
        if (mSymbolManager != null && marker != null) {
            mSymbolManager.delete(marker.getMapboxMarker());
        }
    }

    @Override
    public void deleteMarkers(List<IxtetoMarker> markerList) {
        if (mSymbolManager != null && markerList != null) {
            for (IxtetoMarker marker : markerList) {
                mSymbolManager.delete(marker.getMapboxMarker());
            }
        }
    }

    @Override
    public void deleteAllMarkers() {
        if (mSymbolManager != null) {
            mSymbolManager.deleteAll();
        }
    }

    /**
     * Empties all four managers, then also calls MapboxMap.clear. The managers themselves stay
     * alive and can be used again at once.
     */
    @Override
    public void clear() {
        if (mSymbolManager != null) {
            mSymbolManager.deleteAll();
        }
        if (mLineManager != null) {
            mLineManager.deleteAll();
        }
        if (mCircleManager != null) {
            mCircleManager.deleteAll();
        }
        if (mFillManager != null) {
            mFillManager.deleteAll();
        }
        mMap.clear();
    }

    /**
     * Returns one shared settings object and points it at the map's current Mapbox UI settings on
     * each call. Every caller gets the same instance.
     */
    @Override
    public IxtetoUISettings getUiSettings() {
        mUISettings.setMapboxSettings(mMap.getUiSettings());
        return mUISettings;
    }

    /**
     * The bitmap is passed to the callback as is when Mapbox finishes the snapshot.
     */
    @Override
    public void snapshot(IxtetoSnapshotReadyCallback ixtetoSnapshotReadyCallback) {
        mMap.snapshot(bitmap -> ixtetoSnapshotReadyCallback.onSnapshotReady(bitmap));
    }

    /**
     * Each of these four getters returns null until initManagers has run.
     */
    @Override
    public SymbolManager getSymbolManagerMapbox() {
        return mSymbolManager;
    }

    @Override
    public LineManager getLineManagerMapbox() {
        return mLineManager;
    }

    @Override
    public CircleManager getCircleManagerMapbox() {
        return mCircleManager;
    }

    @Override
    public FillManager getFillManagerMapbox() {
        return mFillManager;
    }

    /**
     * Adds a new Mapbox move listener on every call, even though this method is named set. Calling
     * it twice leaves both listeners active.
     */
    @Override
    public void setOnCameraMoveListener(IxtetoCameraMoveListener ixtetoCameraMoveListener) {
        mMap.addOnCameraMoveListener(() -> ixtetoCameraMoveListener.onCameraMove());
    }

    @Override
    public void addOnCameraMoveListener(IxtetoCameraMoveListener ixtetoCameraMoveListener) {
        mMap.addOnCameraMoveListener(() -> ixtetoCameraMoveListener.onCameraMove());
    }

    @Override
    public void addOnCameraIdleListener(IxtetoCameraIdleListener ixtetoCameraIdleListener) {
        mMap.addOnCameraIdleListener(() -> ixtetoCameraIdleListener.onCameraIdle());
    }

    /**
     * Like setOnCameraMoveListener, this adds a listener and never replaces an earlier one.
     */
    @Override
    public void setOnCameraIdleListener(IxtetoCameraIdleListener ixtetoCameraIdleListener) {
        mMap.addOnCameraIdleListener(() -> ixtetoCameraIdleListener.onCameraIdle());
    }

    /**
     * Called before a style has loaded, this returns without registering anything. It must
     * therefore be called after setMapStyle's callback. The listener's boolean is returned to
     * Mapbox as the consumed flag.
     */
    @Override
    public void setOnMarkerClickListener(IxtetoMarkerClickListener markerClickListener) {
        if (mSymbolManager == null) return;
        // The wrapper is built from the symbol alone, so it carries no IxtetoMarkerOptions, and it
        // is a new object for every click.
        mSymbolManager.addClickListener((OnSymbolClickListener) symbol -> markerClickListener.onMarkerClick(new IxtetoMarker(symbol)));
    }


    @Override
    public void addOnMarkerClickListener(IxtetoMarkerClickListener markerClickListener) {
    }

    @Override
    public void setOnPolylineClickListener(IxtetoPolylineClickListener polylineClickListener) {
    }

    @Override
    public void addOnPolylineClickListener(IxtetoPolylineClickListener polylineClickListener) {
    }

    @Override
    public void setOnPolygonClickListener(IxtetoPolygonClickListener polygonClickListener) {
    }

    @Override
    public void addOnPolygonClickListener(IxtetoPolygonClickListener polygonClickListener) {
    }

    @Override
    public void setOnCircleClickListener(IxtetoCircleClickListener circleClickListener) {
    }

    @Override
    public void addOnCircleClickListener(IxtetoCircleClickListener circleClickListener) {
    }

    @Override
    public void setOnMapTouchListener(IxtetoMapTouchListener mapTouchListener) {
    }

    @Override
    public void addOnMapTouchListener(IxtetoMapTouchListener mapTouchListener) {
    }

    @Override
    public void setOnInfoWindowClickListener(IxtetoInfoWindowClickListener infoWindowClickListener) {
    }

    @Override
    public void addOnInfoWindowClickListener(IxtetoInfoWindowClickListener infoWindowClickListener) {
    }

    @Override
    public void setOnInfoWindowLongClickListener(IxtetoInfoWindowLongClickListener infoWindowLongClickListener) {
    }

    @Override
    public void addOnInfoWindowLongClickListener(IxtetoInfoWindowLongClickListener infoWindowLongClickListener) {
    }

    @Override
    public void setOnMapClickListener(IxtetoMapClickListener ixtetoMapClickListener) {
        // The click listener added in the constructor hands every click to this listener, after
        // the no-fly-zone check.
        super.setOnMapClickListener(ixtetoMapClickListener);
    }

    /**
     * Clears the inherited listener and removes this object from Mapbox's click listeners. The
     * anonymous listeners added in the constructor are separate objects and stay registered.
     */
    @Override
    public void removeOnMapClickListener() {
        super.removeOnMapClickListener();
        mMap.removeOnMapClickListener(this);
    }

    /**
     * Converts the Mapbox point into a new IxtetoLatLng and forwards it to the inherited listener.
     * It returns false, so the click is not consumed, when no listener is set.
     */
    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        if (ixtetoMapClickListener != null) {
            return ixtetoMapClickListener.onMapClick(new IxtetoLatLng(point.getLatitude(), point.getLongitude()));
        }
        return false;
    }

    /**
     * The single style image key shared by addFindDroneInfoWindow and updateFindDroneInfoWindow.
     * Updating the image under this key changes every symbol that uses it.
     */
    public static final String KEY_STYLE_FIND_DRONE_INFO_WINDOW_IMAGE_NAME = "find_drone_info_window_image_name";

}
