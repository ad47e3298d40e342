/*
 * Declares a map facade that is not tied to one map SDK. Callers add markers, circles, polylines,
 * polygons and arcs through option objects and get wrapper objects back, which the update, delete
 * and click-listener methods then take. Camera, zoom, style, snapshot and screen-projection calls
 * work in IxtetoLatLng and IxtetoCameraPosition rather than SDK types. Alongside these, it exposes
 * an AMap side and a Mapbox side directly, through view setters, map getters and Mapbox
 * annotation-manager getters, so callers can bypass the wrappers. Events reach callers through the
 * nested single-method listener interfaces.
 */
package com.ixteto.map.ixtetoMap.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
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
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.annotation.CircleManager;
import com.mapbox.mapboxsdk.plugins.annotation.FillManager;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;

import java.util.List;
import java.util.Locale;

public interface IIxtetoMap {

    /**
     * Unlike the other add methods, this returns the interface IIxtetoArc rather than a concrete
     * wrapper class, so callers hold an arc only through that interface.
     */
    IIxtetoArc addArc(IxtetoArcOptions arcOptions);

    IxtetoCircle addCircle(IxtetoCircleOptions options);

    /**
     * Takes an existing marker plus the View to show for it. The marker returned here is what
     * updateFindDroneInfoWindow and hideFindDroneInfoWindow later receive, and hide reports its
     * outcome as a boolean.
     */
    IxtetoMarker addFindDroneInfoWindow(FindMyDroneBean findMyDroneBean,View view,IxtetoMarker marker);

    void updateFindDroneInfoWindow(IxtetoMarker marker,View view);

    boolean hideFindDroneInfoWindow(IxtetoMarker marker);

    /**
     * The only add method that needs a Context; the first animateCamera overload is the only other
     * member that takes one.
     */
    IxtetoMarker addMarker(Context context, IxtetoMarkerOptions options);

    IxtetoPolygon addPolygon(IxtetoPolygonOptions centerPointsOptions);

    IxtetoPolyLine addPolyline(IxtetoPolylineOptions polylineOptions);

    void animateCamera(Context context, IxtetoCameraPosition ixtetoCameraPosition);

    /**
     * This overload works from a list of path points plus an int, rather than from a single camera
     * position.
     */
    void animateCamera(List<IxtetoLatLng> paths, int screen);

    void deleteCircle(IxtetoCircle ixtetoCircle);

    void deleteCircles(List<IxtetoCircle> ixtetoCircles);

    void deleteAllCircles();

    void deleteMarker(IxtetoMarker ixtetoMarker);

    void deleteMarkers(List<IxtetoMarker> ixtetoMarkers);

    void deleteAllMarkers();

    void deletePolygon(IxtetoPolygon polygon);

    void updateMarker(IxtetoMarker marker);

    void updateMarkers(List<IxtetoMarker> markers);

    void updatePolygon(IxtetoPolygon polygon);

    void updatePolygons(List<IxtetoPolygon> polygons);

    void deletePolygons(List<IxtetoPolygon> centerPoints);

    void deleteAllPolygons();

    void addOnPolygonClickListener(IxtetoPolygonClickListener listener);

    void setOnPolygonClickListener(IxtetoPolygonClickListener listener);

    void updatePolyline(IxtetoPolyLine centerPoint);

    void updatePolylines(List<IxtetoPolyLine> polylines);

    void updateCircle(IxtetoCircle circle);

    void updateCircles(List<IxtetoCircle> circles);

    void deletePolyline(IxtetoPolyLine ixtetoPolyline);

    void deletePolylines(List<IxtetoPolyLine> polylines);

    void deleteAllPolylines();

    void addOnPolylineClickListener(IxtetoPolylineClickListener listener);

    void setOnPolylineClickListener(IxtetoPolylineClickListener listener);

    void addOnCircleClickListener(IxtetoCircleClickListener listener);

    void setOnCircleClickListener(IxtetoCircleClickListener listener);

    void addOnMarkerClickListener(IxtetoMarkerClickListener listener);

    void setOnMarkerClickListener(IxtetoMarkerClickListener listener);

    void addOnInfoWindowClickListener(IxtetoInfoWindowClickListener listener);

    void setOnInfoWindowClickListener(IxtetoInfoWindowClickListener listener);

    void addOnInfoWindowLongClickListener(IxtetoInfoWindowLongClickListener listener);

    void setOnInfoWindowLongClickListener(IxtetoInfoWindowLongClickListener listener);

    /**
     * Map clicks have only set and remove forms, and removeOnMapClickListener takes no argument;
     * long clicks have only a set form.
     */
    void setOnMapClickListener(IxtetoMapClickListener listener);

    void removeOnMapClickListener();

    void setOnMapLongClickListener(IxtetoMapLongClickListener listener);

    /**
     * Both map click listeners get the clicked point already as IxtetoLatLng, so they never handle
     * SDK coordinate types.
     */
    interface IxtetoMapClickListener{
        boolean onMapClick(IxtetoLatLng latLng);
    }

    interface IxtetoMapLongClickListener{
        boolean onMapLongClick(IxtetoLatLng latLng);
    }

    /**
     * Registers a Bitmap under a string id; IxtetoMapConstant holds string constants whose names
     * end in _IMAGE.
     */
    public boolean addImage(String markerID, Bitmap bitmap);

    void clear();

    IxtetoUISettings getUiSettings();

    void setMapStyle(IxtetoMapStyle style);

    void snapshot(IxtetoSnapshotReadyCallback snapshotReadyCallback);

    void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener);

    float getScalePerPixel();

    float getMinZoomLevel();

    float getMaxZoomLevel();

    float getHeight();

    float getWidth();

    IxtetoVisibleRegion getVisibleRegion();

    IxtetoCameraPosition getCameraPosition();

    /**
     * toScreenLocation and fromScreenLocation convert in opposite directions between IxtetoLatLng
     * and a screen PointF.
     */
    PointF toScreenLocation(IxtetoLatLng ixtetoLatLng);

    IxtetoLatLng fromScreenLocation(PointF pointF);

    void setMapLanguage(Locale locale);

    void setOnMapTouchListener(IxtetoMapTouchListener listener);

    void addOnMapTouchListener(IxtetoMapTouchListener listener);

    /**
     * setMapboxView and getMapboxMap form the Mapbox pair, and setAMapView and getAMap form the
     * AMap pair.
     */
    void setMapboxView(com.mapbox.mapboxsdk.maps.MapView mapboxView);

    MapboxMap getMapboxMap();

    void setAMapView(MapView amapView);

    AMap getAMap();

    void setOnCameraMoveListener(IxtetoCameraMoveListener listener);

    void addOnCameraMoveListener(IxtetoCameraMoveListener listener);

    void setOnCameraIdleListener(IxtetoCameraIdleListener listener);

    void addOnCameraIdleListener(IxtetoCameraIdleListener listener);

    void setOnICheckNfzListener(ICheckNfzListener listener);

    /**
     * These getters hand out Mapbox annotation managers directly. Annotations made through them
     * are not IxtetoMarker, IxtetoCircle, IxtetoPolyLine or IxtetoPolygon objects, so the update and
     * delete methods here, typed on those wrappers, cannot take them.
     */
    LineManager getLineManagerMapbox();

    SymbolManager getSymbolManagerMapbox();

    CircleManager getCircleManagerMapbox();

    FillManager getFillManagerMapbox();

    /**
     * Every click listener here returns a boolean, as the map click listeners do, while the
     * info-window long-click listener returns void.
     */
    interface IxtetoPolylineClickListener {
        boolean onPolylineClick(IxtetoPolyLine polyline);
    }

    interface IxtetoPolygonClickListener {
        boolean onPolygonClick(IxtetoPolygon polygon);
    }

    interface IxtetoMarkerClickListener {
        boolean onMarkerClick(IxtetoMarker marker);
    }

    interface IxtetoInfoWindowClickListener {
        boolean onInfoWindowClick(IxtetoMarker marker);
    }

    interface IxtetoInfoWindowLongClickListener {
        void onInfoWindowLongClick(IxtetoMarker marker);
    }

    /**
     * Taken only by the two-argument setMapStyle, and it receives an IxtetoMapStyle.
     */
    interface IxtetoStyleLoadedListener{
        void onStyleLoaded(IxtetoMapStyle mapStyle);
    }

    /**
     * Reports only the zoom level as a float, not the full camera position; getCameraPosition
     * gives the rest.
     */
    interface OnCameraChangeListener {
        void onCameraChange(float zoomLevel);
    }

    interface IxtetoCircleClickListener {
        boolean onCircleClick(IxtetoCircle ixtetoCircle);
    }

    public interface IxtetoSnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    /**
     * Hands over the raw Android MotionEvent, not a converted map coordinate.
     */
    interface IxtetoMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    interface IxtetoCameraMoveListener{
        void onCameraMove();
    }

    interface IxtetoCameraIdleListener{
        void onCameraIdle();
    }

    public void setMapStyle(IxtetoMapStyle style, IxtetoStyleLoadedListener ixtetoStyleLoadedListener);

    /**
     * Setters for the bounds that getMinZoomLevel and getMaxZoomLevel read back.
     */
    void setMinZoomLevel(float zoomLevel);

    void setMaxZoomLevel(float zoomLevel);

    void rotate(float angle);

    /**
     * The returned IxtetoMapStyle can be UNKNOWN, the enum's constant for codes it does not map.
     */
    IxtetoMapStyle getMapStyle();
}
